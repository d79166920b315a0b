// Stand-in for the Umeng social SDK (com.umeng.socialize.controller.listener.SocializeListeners): not
// the real library. Only the share listener that SharedActivity uses.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 200 means the share was sent. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
