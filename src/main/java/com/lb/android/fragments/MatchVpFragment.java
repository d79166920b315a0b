/*
 * Sets up a two-tab match screen, school and ranking, and fills its header through
 * GetMatchInfoTask. The task uses a request list of user id, page number and page size, built once
 * in onSetupTabAdapter. The same list is reused when the header is refreshed by swipe and when the
 * handler reloads it. onActivityResult takes an image either from a bitmap in the result extras
 * (request 1) or from a gallery Uri (request 2) and resolves it to a file path. It hands that path
 * to uploadImgth, which fetches a token on a background thread and then posts a message to
 * handler.
 */
package com.lb.android.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.lb.android.adapter.VpFragmentAdapter;
import com.lb.android.entity.School;
import com.lb.android.fragments.match.UserSchoolFragment;
import com.lb.android.fragments.match.UserSchoolRankFragment;
import com.lb.android.http.HttpToolkit;
import com.lb.android.task.school.GetMatchInfoTask;
import com.lb.android.util.UserUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MatchVpFragment extends BaseMacthFragment {
	/**
	 * Tab titles: index 0 is the school tab and index 1 the ranking tab.
	 */
	public static final String[] mTabs = new String[] { "学校", "排行榜" };
	public boolean isHaveShcool = false;
	public int pageNo = 1;
	/**
	 * Request parameters shared by every GetMatchInfoTask here; they are filled in
	 * onSetupTabAdapter, so setSwipeListener and the handler rely on that having run first.
	 */
	private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

	/**
	 * Chooses its action by the message's arg1: 3 reloads the header with the shared list, 2 shows
	 * an upload-failure toast, and any other value does nothing.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 3) {
				GetMatchInfoTask task = new GetMatchInfoTask(getActivity(),
						mTitleText, mInfoText, mImageView, list);
				task.execute(null, null, null);
			} else if (msg.arg1 == 2) {
				Toast.makeText(getActivity(), "图片上传失败..", 200).show();
			}
		}
	};
	School school = new School();

	@Override
	protected void onSetupTabAdapter(VpFragmentAdapter adapter) {
		adapter.addTab(mTabs[0], mTabs[0], UserSchoolFragment.class,
				getBundle(0));
		adapter.addTab(mTabs[1], mTabs[1], UserSchoolRankFragment.class,
				getBundle(1));
		// Filled here rather than in the field initializer because the user id needs
		// getActivity(), which is only available once the fragment is attached.
		list.add(new BasicNameValuePair("userId", UserUtil.getUserId(
				getActivity()) + ""));
		list.add(new BasicNameValuePair("pageNo", pageNo + ""));
		list.add(new BasicNameValuePair("pageSize", "10"));
		GetMatchInfoTask task = new GetMatchInfoTask(getActivity(),
				mTitleText, mInfoText, mImageView, list);
		task.execute(null, null, null);
	}

	/**
	 * Each tab receives only its position, under "index".
	 */
	private Bundle getBundle(int newType) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", newType);
		return bundle;
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				String sdStatus = Environment.getExternalStorageState();
				// Without mounted external storage the image is neither saved nor uploaded.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					Log.i("TestFile",
							"SD card is not avaiable/writeable right now.");
					return;
				}

				// The name joins a formatted local timestamp with the current milliseconds and
				// ".jpg", so two captures in the same second still get distinct names.
				String name = "" + new DateFormat().format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA))
						+ System.currentTimeMillis() + ".jpg";
				// The image arrives as a Bitmap in the result extras under the key "data".
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");

				FileOutputStream fos = null;

				new File("/sdcard/myImage/").mkdirs();
				String fileName = "/sdcard/myImage/" + name;
				try {
					fos = new FileOutputStream(fileName);
					// Writes JPEG at quality 100, the maximum, into /sdcard/myImage/.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.flush();
							fos.close();
							// The upload starts only after the stream is flushed and closed, so
							// the file is complete when it is read. It does not start when the
							// stream could not be opened.
							uploadImgth(fileName, name);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == 2) {

				if (data == null) {
					Toast.makeText(getActivity(), "选择图片文件出错",
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// For a gallery pick, the content Uri is turned into a file path through the
					// MediaStore DATA column of the first cursor row.
					Uri uri = data.getData();
					ContentResolver cr = getActivity()
							.getContentResolver();
					try {
						MediaStore.Images.Media.getBitmap(cr, uri);

						String[] proj = { MediaStore.Images.Media.DATA };

						Cursor cursor = getActivity().managedQuery(uri, proj,
								null, null, null);

						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(column_index);

						File file = new File(path);
						// The upload name is prefixed with the current milliseconds; for example,
						// photo.jpg at time 123 becomes 123photo.jpg.
						uploadImgth(file.getAbsolutePath(),
								System.currentTimeMillis() + file.getName());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.d("1111", "选择的图片路径：" + uri.toString());
				}
			}
		}
	}

	public void uploadImgth(final String path, final String name) {
		new Thread() {
			public void run() {
				// retry until a token is obtained
				String token=null;
				// Calls getToken again and again, with no pause, until it returns a non-null
				// value; only then is the message posted.
				while (token == null) {
					token = HttpToolkit.getToken();
				}
				// The message goes to handler, which picks its action from arg1.
				handler.sendMessage(new Message());
			};
		}.start();
	}

	@Override
	protected void setSwipeListener() {
		// Reloads the header with the same parameters and also hands swipeRefreshLayout to the
		// task.
		GetMatchInfoTask task = new GetMatchInfoTask(getActivity(),
				mTitleText, mInfoText, mImageView, list,swipeRefreshLayout);
		task.execute(null, null, null);
	}
}
