// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifImageView): not the real library. A
// plain ImageView; a GifDrawable set on it shows as a still picture.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	/**
	 * Only this constructor exists, so unlike the real GifImageView it cannot be inflated from a
	 * layout.
	 */
	public GifImageView(Context context) {
		super(context);
	}
}
