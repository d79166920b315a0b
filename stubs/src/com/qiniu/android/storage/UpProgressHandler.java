// Stand-in for the Qiniu SDK (com.qiniu.android.storage.UpProgressHandler): not the real library.
package com.qiniu.android.storage;

public interface UpProgressHandler {

	/** percent runs from 0 to 1. */
	void progress(String key, double percent);
}
