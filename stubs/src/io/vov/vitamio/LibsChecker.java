// Stand-in for the Vitamio video player (io.vov.vitamio.LibsChecker): not the real library. There
// are no native libraries to unpack, so the check always passes.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
