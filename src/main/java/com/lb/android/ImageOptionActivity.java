/*
 * Composes and publishes a post made of an optional image, text, one sticker, tags and a topic.
 * initData resolves the image path from the intent, initView wires the pickers and loads stickers,
 * and onActivityResult writes picker results back into path, mTags and the edit text. The right
 * title action runs send, which uploads the image through ImageUtil first and only then starts
 * AddDynamicTask. That task reads those same fields plus mStickerId, and on a non-empty reply
 * returns result code 222 and finishes.
 */
package com.lb.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.Task.GetStickerListTask;
import com.lb.android.entity.TagSumt;
import com.lb.android.http.HttpToolkit;
import com.lb.android.http.RequestUrl;
import com.lb.android.util.ImageUtil;
import com.lb.android.util.UserUtil;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表动态：图片、文字、贴纸、标签、话题
 */
public class ImageOptionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult matches TOPIC_CODE by request
	 * code but recognises tag and image results by result code.
	 */
	public static final int TAG_CODE = 0x11;
	public static final int TOPIC_CODE = 0x12;
	public static final int IMAGE_CODE = 0x13;

	/** 贴纸图片，由GetStickerListTask填充 */
	public ArrayList<ImageView> mImgs = new ArrayList<ImageView>();

	public ImageView mImageView;
	public EditText mEdit;
	public LinearLayout mStickerLin;
	public TextView mTagText;
	public TextView mTopicText;

	/**
	 * Optional context from the intent; adId and battleId default to -1 and are only sent when
	 * positive.
	 */
	public String mCircleId;
	public int adId;
	public int battleId;
	/**
	 * Local file path of the chosen image; null or empty means a text-only post.
	 */
	public String path;
	/**
	 * Id of the selected sticker, empty when none; it is sent as is.
	 */
	public String mStickerId = "";
	public ArrayList<TagSumt> mTags = new ArrayList<TagSumt>();
	public ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_option);
		setTitle("发表");
		mTitleLayout.setOperation("发布", 0);
		// Replaces the default listener set in BaseActivity.onCreate so the right action
		// publishes.
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

			@Override
			public void onRightClick() {
				send();
			}

			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
		// initData must run before initView, because initView's showImage displays path.
		initData();
		initView();
	}

	private void initData() {
		mCircleId = getIntent().getStringExtra("circleId");
		adId = getIntent().getIntExtra("adId", -1);
		battleId = getIntent().getIntExtra("battleId", -1);
		// The "data" extra may hold a file path string or raw image bytes; its runtime type
		// decides how path is set.
		Object data = getIntent().getExtras() == null ? null : getIntent().getExtras().get("data");
		if (data instanceof String) {
			path = (String) data;
		} else if (data instanceof byte[]) {
			// ImageOpActivity传来的是裁剪后的JPEG
			File file = new File(getCacheDir(), "_option.jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				out.write((byte[]) data);
				out.close();
				path = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (getIntent().getIntExtra("OptionType", 0) > 0 && getIntent().getData() != null) {
			path = getIntent().getData().getPath();
		}
	}

	private void initView() {
		mImageView = (ImageView) findViewById(R.id.option_image);
		mEdit = (EditText) findViewById(R.id.option_edit);
		mStickerLin = (LinearLayout) findViewById(R.id.option_sticker_lin);
		mTagText = (TextView) findViewById(R.id.option_tag);
		mTopicText = (TextView) findViewById(R.id.option_topic);
		mImageView.setOnClickListener(this);
		mTagText.setOnClickListener(this);
		mTopicText.setOnClickListener(this);
		showImage();
		// GetStickerListTask fills mStickerLin and, per the field note, mImgs; this override then
		// attaches selection handlers once loading ends.
		new GetStickerListTask(this, mStickerLin) {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// 点击贴纸选中，再点一次取消
				final ArrayList<ImageView> imgs = ImageOptionActivity.this.mImgs;
				// Index i pairs each image view with the sticker at the same position in mData;
				// the null check stops the loop when nothing was loaded.
				for (int i = 0; mData != null && i < imgs.size(); i++) {
					final String id = mData.get(i).stickerId;
					final ImageView img = imgs.get(i);
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the already selected sticker clears mStickerId, tapping
							// another switches to it; all backgrounds are then cleared and only
							// the current one tinted, so at most one is highlighted.
							mStickerId = id.equals(mStickerId) ? "" : id;
							for (ImageView other : imgs) {
								other.setBackgroundColor(Color.TRANSPARENT);
							}
							if (mStickerId.length() > 0) {
								img.setBackgroundColor(getResources().getColor(R.color.theme_color));
							}
						}
					});
				}
			}
		}.execute(null, null, null);
	}

	private void showImage() {
		// Nothing is shown until a path exists; the path is turned into a file URI for
		// ImageLoader.
		if (!TextUtils.isEmpty(path)) {
			ImageLoader.getInstance().displayImage(Uri.fromFile(new File(path)).toString(), mImageView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.option_image) {
			Intent i = new Intent(mContext, ImagesActivity.class);
			// Opens the picker with nothing preselected and a limit of one image.
			i.putExtra("images", "[]");
			i.putExtra("maxCount", 1);
			startActivityForResult(i, IMAGE_CODE);
		} else if (v.getId() == R.id.option_tag) {
			Intent i = new Intent(mContext, AddTagActivity.class);
			// The tag picker receives the current image path and ad id.
			i.putExtra("data", path);
			i.putExtra("adId", adId);
			startActivityForResult(i, TAG_CODE);
		} else if (v.getId() == R.id.option_topic) {
			startActivityForResult(new Intent(mContext, TagsActivity.class), TOPIC_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Tag results are recognised by result code 186 plus a tagJson extra, whatever the request
		// code; the names replace mTags and the label, e.g. ["a","b"] gives "#a #b ".
		if (resultCode == 186 && data != null && data.getStringExtra("tagJson") != null) {
			ArrayList<String> names = new Gson().fromJson(data.getStringExtra("tagJson"),
					new TypeToken<ArrayList<String>>() {}.getType());
			mTags.clear();
			StringBuilder text = new StringBuilder();
			for (String name : names) {
				TagSumt tag = new TagSumt();
				tag.tagName = name;
				mTags.add(tag);
				text.append("#").append(name).append(" ");
			}
			mTagText.setText(text.toString());
		} else if (requestCode == TOPIC_CODE && resultCode == RESULT_OK && data != null) {
			// 话题插在正文前面
			mEdit.getText().insert(0, data.getStringExtra("name"));
		} else if (resultCode == ImagesActivity.RESULT_IMAGES && data != null) {
			// Only the last returned path is kept, matching the one-image limit requested in
			// onClick.
			ArrayList<String> images = data.getStringArrayListExtra("images");
			if (images != null && images.size() > 0) {
				path = images.get(images.size() - 1);
				showImage();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 先上传图片，再发表动态
	 */
	private void send() {
		// A post needs an image or non-blank text; whitespace-only text with no image is refused.
		if (TextUtils.isEmpty(path) && mEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(mContext, "说点什么吧..", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog = new ProgressDialog(mContext);
		dialog.setMessage("发表中");
		dialog.show();
		// Text-only posts skip the upload and send an empty image key.
		if (TextUtils.isEmpty(path)) {
			new AddDynamicTask("").execute(null, null, null);
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(path);
		ImageUtil imageUtil = ImageUtil.getInstance();
		imageUtil.setUpdataImages(paths);
		// The callback reports uploaded and failed lists; any failure dismisses the dialog and
		// stops, otherwise the last uploaded key becomes the post image.
		imageUtil.updataImages(new ImageUtil.OnUpdataImageEnd() {

			@Override
			public void end(ArrayList<String> okupload, ArrayList<String> noupload) {
				if (noupload.size() > 0) {
					dialog.dismiss();
					Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
				} else {
					new AddDynamicTask(okupload.get(okupload.size() - 1)).execute(null, null, null);
				}
			}
		});
	}

	/**
	 * 发表动态
	 */
	private class AddDynamicTask extends BaseBhTask<String> {
		/**
		 * Key from the upload, or empty for a text-only post; it decides dynamicType 1 or 0.
		 */
		private String mImageKey;

		public AddDynamicTask(String imageKey) {
			mImageKey = imageKey;
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// Text, sticker and tags are read when the task runs, after any upload, not when send
			// was pressed.
			list.add(new BasicNameValuePair("userId", UserUtil.getUserId(mContext)));
			list.add(new BasicNameValuePair("text_content", mEdit.getText().toString()));
			list.add(new BasicNameValuePair("dynamicType", TextUtils.isEmpty(mImageKey) ? "0" : "1"));
			list.add(new BasicNameValuePair("dynamicImg", mImageKey));
			list.add(new BasicNameValuePair("city", UserUtil.getUserAddress(mContext).mCity));
			list.add(new BasicNameValuePair("stickerId", mStickerId));
			// Tags go out as a JSON array of TagSumt objects.
			list.add(new BasicNameValuePair("dynamicTag", new Gson().toJson(mTags)));
			if (!TextUtils.isEmpty(mCircleId)) {
				list.add(new BasicNameValuePair("circleId", mCircleId));
			}
			if (battleId > 0) {
				list.add(new BasicNameValuePair("battleId", battleId + ""));
			}
			// A positive ad id switches the request to ADD_DYNAMIC_AD and adds adId; circleId and
			// battleId are sent on either endpoint.
			if (adId > 0) {
				list.add(new BasicNameValuePair("adId", adId + ""));
				return HttpToolkit.HttpPost(RequestUrl.ADD_DYNAMIC_AD, list);
			}
			return HttpToolkit.HttpPost(RequestUrl.ADD_DYNAMIC, list);
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// Any non-empty reply counts as success; the body is not parsed.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(mContext, "发表失败..", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "发表成功", Toast.LENGTH_SHORT).show();
				// Hands the original intent back with result code 222.
				setResult(222, getIntent());
				finish();
			}
			super.onPostExecute(result);
		}
	}
}
