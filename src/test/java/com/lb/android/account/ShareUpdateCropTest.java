/*
 * Covers three separate screens. SharedActivity is built with a Share extra; UpdateActivity is the
 * prompt MainActivity starts when IfUpdateAndroidVersion answers with a mode; ImageOpActivity
 * turns a picture file into JPEG bytes for ImageOptionActivity. The update test reuses one prompt
 * intent to build a new UpdateActivity for each of its three buttons, then checks that a dismissed
 * mode is not offered again.
 */
package com.lb.android.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.ImageOpActivity;
import com.lb.android.ImageOptionActivity;
import com.lb.android.MainActivity;
import com.lb.android.SharedActivity;
import com.lb.android.UpdateActivity;
import com.lb.android.entity.Share;

/** Jobs 13, 14, 15: sharing, the update prompt, cropping a picture. */
public class ShareUpdateCropTest extends BackendTest {

	@Test
	public void sharingToAPlatformThatIsNotInstalledFails() {
		// Title, content and url are filled so the share screen has a complete Share to show.
		Share share = new Share();
		share.setTitle("快来下载");
		share.setContent("快来下载");
		share.setUrl("http://www.app.example/d");
		Bundle b = new Bundle();
		b.putSerializable("extra_data", share);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SharedActivity.class).putExtras(b);
		SharedActivity a = Robolectric.buildActivity(SharedActivity.class, i).setup().get();
		LinearLayout platforms = (LinearLayout) a.findViewById(R.id.shared_layout);
		// The platforms are laid out in two rows, each row a LinearLayout of platform views.
		assertEquals(2, platforms.getChildCount());
		LinearLayout first = (LinearLayout) platforms.getChildAt(0);
		assertEquals("微信", ((TextView) first.getChildAt(0).findViewById(R.id.share_name)).getText().toString());
		// Clicking the first row's first platform must give a failure toast and leave the screen
		// open.
		first.getChildAt(0).performClick();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void newModeOpensUpdatePromptUntilDismissed() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		c.getSharedPreferences("userInfo", 0).edit().putString("userLogin", "12").commit();
		// The served mode is what the prompt gets as its "mode" extra.
		serve("review/lbutil/IfUpdateAndroidVersion", "{\"mode\":\"v2.8\",\"title\":\"新版本\",\"content\":\"修复问题\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// peek leaves the intent queued, so getNextStartedActivity can still take it on the next
		// line.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent prompt = shadowOf(main).getNextStartedActivity();
		assertEquals("v2.8", prompt.getStringExtra("mode"));
		UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
		assertEquals("新版本", ((TextView) u.findViewById(R.id.updata_title)).getText().toString());
		assertEquals("修复问题", ((TextView) u.findViewById(R.id.updata_content)).getText().toString());
		u.findViewById(R.id.updata_ok_button).performClick();
		// The OK button leaves for an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(u).getNextStartedActivity().getAction());
		UpdateActivity later = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
		// This button only closes the prompt; the Mode preference must stay unset.
		later.findViewById(R.id.updata_null_button).performClick();
		assertTrue(later.isFinishing());
		assertNull(c.getSharedPreferences("Mode", 0).getString("isMissUpdata", null));
		UpdateActivity miss = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
		miss.findViewById(R.id.updata_miss_button).performClick();
		// This button stores the prompt's mode under isMissUpdata.
		assertEquals("v2.8", c.getSharedPreferences("Mode", 0).getString("isMissUpdata", null));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second MainActivity asks again, making two version checks in all.
		waitFor(() -> requests().stream().filter(r -> r.contains("IfUpdateAndroidVersion")).count() == 2);
		// The sleep and the empty wait give the second reply time to be handled, so the null check
		// isn't made too early.
		Thread.sleep(300);
		waitFor(() -> true);
		// With isMissUpdata equal to the served mode, no prompt is started this time.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void croppedPictureGoesToImageOption() throws Exception {
		// A 40×40 JPEG written to the cache dir serves as the picture to crop.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageOpActivity.class)
				.putExtra("path", file.getAbsolutePath()).putExtra("adId", 7);
		ImageOpActivity a = Robolectric.buildActivity(ImageOpActivity.class, i).setup().get();
		a.findViewById(R.id.image_smt).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("adId", -1));
		byte[] jpeg = next.getByteArrayExtra("data");
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the data extra is a JPEG.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, new byte[] { jpeg[0], jpeg[1] });
		// The crop screen finishes as it hands the bytes on.
		assertTrue(a.isFinishing());
	}
}
