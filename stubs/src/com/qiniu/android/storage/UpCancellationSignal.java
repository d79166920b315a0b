// Stand-in for the Qiniu SDK (com.qiniu.android.storage.UpCancellationSignal): not the real
// library. Only here as the type of UploadOptions' last argument.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
}
