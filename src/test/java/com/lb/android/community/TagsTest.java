/*
 * Drives the tag screens under Robolectric and checks them against the "Tags" preferences, whose
 * "tagJson" key holds the saved tags as a JSON array. AddTagActivity saves typed tags there, opens
 * TagListActivity for a result when the picture is touched, places the returned tag on the picture
 * and hands the array back from its title action. TagListActivity and TagsActivity read the same
 * array, so tests seed it with commit before building those screens.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.lb.andriod.R;
import com.lb.android.AddTagActivity;
import com.lb.android.BackendTest;
import com.lb.android.TagListActivity;
import com.lb.android.TagsActivity;
import com.lb.android.widget.TagLinearLayout;

/** Job 12: tagging a picture (AddTagActivity, TagListActivity) and picking a topic (TagsActivity). */
public class TagsTest extends BackendTest {

	static String saved() {
		// Returns the stored tag array as JSON text, which is the form the add screen writes and
		// the list screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Tags", Context.MODE_PRIVATE).getString("tagJson", "");
	}

	@Test
	public void tagPictureAndReturnSelection() {
		AddTagActivity a = Robolectric.buildActivity(AddTagActivity.class).setup().get();
		((EditText) a.findViewById(R.id.tag_add_edit)).setText("三分");
		a.findViewById(R.id.tag_add_button).performClick();
		// Adding a tag writes it as a one-element array and also puts it in the selected row's
		// mTags.
		assertEquals("[\"三分\"]", saved());
		assertEquals("[三分]", ((TagLinearLayout) a.findViewById(R.id.select_tag_lin)).mTags.toString());

		ViewGroup picture = (ViewGroup) a.findViewById(R.id.addtag_image_lin);
		int views = picture.getChildCount();
		// A down touch at (50, 60) on the picture starts TagListActivity for a result; feeding
		// back an intent with the "tag" extra must add exactly one view to the picture area.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		Intent list = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(TagListActivity.class.getName(), list.getComponent().getClassName());
		shadowOf(a).receiveResult(list, 0x42, new Intent().putExtra("tag", "三分"));
		assertEquals(views + 1, picture.getChildCount());

		a.findViewById(R.id.title_operation).performClick();
		// The title action finishes with result code 186 and puts the saved array under the
		// "tagJson" extra.
		assertEquals(186, shadowOf(a).getResultCode());
		assertEquals("[\"三分\"]", shadowOf(a).getResultIntent().getStringExtra("tagJson"));
	}

	@Test
	public void tagWiderThanTheScreenTakesARow() {
		AddTagActivity a = Robolectric.buildActivity(AddTagActivity.class).setup().get();
		// Sixty repeats make a tag wider than the screen, and it must still be kept whole in both
		// the selected row and the hot row.
		String tag = "超长的标签".repeat(60);
		((EditText) a.findViewById(R.id.tag_add_edit)).setText(tag);
		a.findViewById(R.id.tag_add_button).performClick();
		assertEquals("[" + tag + "]", ((TagLinearLayout) a.findViewById(R.id.select_tag_lin)).mTags.toString());
		assertEquals("[" + tag + "]", ((TagLinearLayout) a.findViewById(R.id.hot_tag_lin)).mTags.toString());
	}

	@Test
	public void showsThePictureBeingTagged() throws Exception {
		File file = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddTagActivity.class).putExtra("data", file.getPath());
		AddTagActivity a = Robolectric.buildActivity(AddTagActivity.class, i).setup().get();
		ImageView picture = (ImageView) a.findViewById(R.id.addtag_image_img);
		// The picture named by the "data" path loads asynchronously, so the test waits for a
		// drawable before checking the 40-pixel width of the 40 by 30 PNG.
		waitFor(() -> picture.getDrawable() != null);
		assertEquals(40, picture.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void savedTagIsPickedFromTheList() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Tags", Context.MODE_PRIVATE).edit()
				.putString("tagJson", "[\"三分\",\"扣篮\"]").commit();
		TagListActivity a = Robolectric.buildActivity(TagListActivity.class).setup().get();
		TagLinearLayout tags = (TagLinearLayout) a.findViewById(R.id.mytaglin);
		// The tags are stored as 三分 then 扣篮, and they are listed in the reverse of that order.
		assertEquals("[扣篮, 三分]", tags.mTags.toString());
		tags.mViews.get("三分").performClick();
		// A tap on a tag's view, looked up by its text in mViews, finishes with result code 66 and
		// that tag as the "tag" extra.
		assertEquals(66, shadowOf(a).getResultCode());
		assertEquals("三分", shadowOf(a).getResultIntent().getStringExtra("tag"));
	}

	@Test
	public void topicIsPickedOrAdded() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Tags", Context.MODE_PRIVATE).edit()
				.putString("tagJson", "[\"三分\",\"扣篮\"]").commit();
		TagsActivity a = Robolectric.buildActivity(TagsActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.taglist_listview);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Row 0 is 扣篮, which shows the reversed order again, and a picked topic comes back as
		// "#name# " with a trailing space.
		assertEquals("#扣篮# ", shadowOf(a).getResultIntent().getStringExtra("name"));

		TagsActivity b = Robolectric.buildActivity(TagsActivity.class).setup().get();
		((EditText) b.findViewById(R.id.add_tag_view_edit)).setText("#上篮 ");
		b.findViewById(R.id.addtag_button).performClick();
		// The typed "#上篮 " already has a hash and a space, yet the result is "#上篮# " with neither
		// doubled.
		assertEquals("#上篮# ", shadowOf(b).getResultIntent().getStringExtra("name"));
	}
}
