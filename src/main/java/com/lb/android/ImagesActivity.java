/*
 * Lets the user pick up to maxCount local images from the DCIM and Pictures folders. onCreate
 * restores preselected paths into mSelected, wires grid taps and the title button, then starts
 * GetImagesTask, which scans in the background and swaps in mData when done. The adapter draws
 * from both mData and mSelected, so every change to either is followed by notifyDataSetChanged,
 * and updateOperation keeps the title button's count in step.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lb.andriod.R;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.widget.TitleLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 本地图片选择：列出相册(DCIM、Pictures)中的图片，最多选 maxCount 张。
 * 传入 "images"(已选路径的JSON数组)、"maxCount"、"title"；
 * 点"完成"以结果码196返回 "images"(路径的ArrayList)。
 */
public class ImagesActivity extends BaseActivity {
	public static final int RESULT_IMAGES = 196;

	public GridView mGridView;
	public TextView mNoText;
	/**
	 * Selection limit; a value of 1 makes taps replace the choice instead of refusing extra picks.
	 */
	public int maxCount = 1;
	/**
	 * Scanned paths, newest first; empty until GetImagesTask finishes.
	 */
	public ArrayList<String> mData = new ArrayList<String>();
	/**
	 * Chosen paths in pick order; preselected paths from the intent need not appear in mData.
	 */
	public ArrayList<String> mSelected = new ArrayList<String>();
	public ImagesAdapter mImagesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		String title = getIntent().getStringExtra("title");
		setTitle(TextUtils.isEmpty(title) ? "选择图片" : title);
		maxCount = getIntent().getIntExtra("maxCount", 1);
		String images = getIntent().getStringExtra("images");
		if (!TextUtils.isEmpty(images)) {
			ArrayList<String> selected = new Gson().fromJson(images,
					new TypeToken<ArrayList<String>>() {
					}.getType());
			// Guards against Gson returning null for a JSON null literal.
			if (selected != null) {
				mSelected.addAll(selected);
			}
		}
		mGridView = (GridView) findViewById(R.id.images_grid);
		mNoText = (TextView) findViewById(R.id.images_no_text);
		mNoText.setText("加载中..");
		mImagesAdapter = new ImagesAdapter();
		mGridView.setAdapter(mImagesAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mData.get(position);
				// Tapping a selected image deselects it. With maxCount 1 a new tap replaces the
				// old pick; above 1, taps past the limit are refused, e.g. maxCount 3 with three
				// picked shows the limit message and changes nothing.
				if (mSelected.contains(path)) {
					mSelected.remove(path);
				} else if (maxCount == 1) {
					mSelected.clear();
					mSelected.add(path);
				} else if (mSelected.size() >= maxCount) {
					Toast.makeText(mContext, "最多选择" + maxCount + "张", 200).show();
				} else {
					mSelected.add(path);
				}
				updateOperation();
				mImagesAdapter.notifyDataSetChanged();
			}
		});
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {

			@Override
			public void onRightClick() {
				// An empty selection is refused, so the returned list always holds at least one
				// path.
				if (mSelected.size() == 0) {
					Toast.makeText(mContext, "还没有选择图片", 200).show();
					return;
				}
				Intent data = new Intent();
				data.putStringArrayListExtra("images", mSelected);
				setResult(RESULT_IMAGES, data);
				finish();
			}

			@Override
			public void onLeftOnClick() {
				onBackPressed();
			}
		});
		// Shows the starting count, e.g. 0/1 when nothing is preselected and maxCount is 1.
		updateOperation();
		new GetImagesTask().execute(null, null, null);
	}

	private void updateOperation() {
		mTitleLayout.setOperation("完成(" + mSelected.size() + "/" + maxCount + ")", 0);
	}

	/** 扫描相册目录中的图片，新的在前 */
	class GetImagesTask extends BaseBhTask<ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<File> files = new ArrayList<File>();
			File root = Environment.getExternalStorageDirectory();
			findImages(new File(root, Environment.DIRECTORY_DCIM), files);
			findImages(new File(root, Environment.DIRECTORY_PICTURES), files);
			// Compares b to a, so later modification times sort first.
			Collections.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
				}
			});
			ArrayList<String> paths = new ArrayList<String>();
			for (File f : files) {
				paths.add(f.getAbsolutePath());
			}
			return paths;
		}

		private void findImages(File dir, ArrayList<File> out) {
			// listFiles returns null for a missing or unreadable folder, which ends that branch
			// quietly.
			File[] list = dir.listFiles();
			if (list == null) {
				return;
			}
			for (File f : list) {
				// The extension test is case-insensitive, so IMG.JPG matches; subfolders are
				// searched recursively.
				String name = f.getName().toLowerCase();
				if (f.isDirectory()) {
					findImages(f, out);
				} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
					out.add(f);
				}
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// Replaces the list object rather than filling it, which is why the adapter and click
			// handler read mData on every call.
			mData = result;
			if (mData.size() > 0) {
				mNoText.setVisibility(View.GONE);
			} else {
				mNoText.setText("没有找到图片");
			}
			mImagesAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}

	class ImagesAdapter extends BaseBhAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodle;
			// Views are reused through the ViewHodler kept as the view tag, avoiding repeated
			// lookups.
			if (convertView == null) {
				hodle = new ViewHodler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.images_item_view, null);
				hodle.img = (ImageView) convertView.findViewById(R.id.images_item_img);
				hodle.check = (ImageView) convertView.findViewById(R.id.images_item_check);
				convertView.setTag(hodle);
			} else {
				hodle = (ViewHodler) convertView.getTag();
			}
			String path = mData.get(position);
			ImageLoader.getInstance().displayImage("file://" + path, hodle.img, mImageOptions);
			// The check mark follows current membership in mSelected, so recycled views are reset
			// on each bind.
			hodle.check.setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}

		class ViewHodler {
			ImageView img;
			ImageView check;
		}
	}
}
