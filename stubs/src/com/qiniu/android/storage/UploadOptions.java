// Stand-in for the Qiniu SDK (com.qiniu.android.storage.UploadOptions): not the real library. Of
// the options, UploadManager uses the progress handler only.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
	final UpProgressHandler progressHandler;

	public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
			UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
		// The other arguments are dropped here, where the real UploadOptions keeps them as fields.
		this.progressHandler = progressHandler;
	}
}
