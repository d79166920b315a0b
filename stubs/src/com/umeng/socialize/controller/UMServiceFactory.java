// Stand-in for the Umeng social SDK (com.umeng.socialize.controller.UMServiceFactory): not the real
// library. Every descriptor gets a service whose config has no platform installed. A share is not
// sent anywhere: postShare logs the platform and the content and answers at once as a platform that
// is not installed here (a code other than 200, sent).
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMServiceFactory {
	/** The answer of a platform that is not installed. */
	public static final int NOT_INSTALLED = -1;

	public static UMSocialService getUMSocialService(String descriptor) {
		final SocializeConfig config = new SocializeConfig();
		return new UMSocialService() {
			private String mContent;

			@Override
			public void setShareContent(String content) {
				mContent = content;
			}

			@Override
			public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
				Log.i("UMSocialService", "share to " + platform + ": " + mContent);
				if (listener != null) {
					listener.onStart();
					listener.onComplete(platform, NOT_INSTALLED, new SocializeEntity());
				}
			}

			@Override
			public SocializeConfig getConfig() {
				return config;
			}
		};
	}
}
