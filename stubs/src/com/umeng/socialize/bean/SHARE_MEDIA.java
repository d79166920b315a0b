// Stand-in for the Umeng social SDK (com.umeng.socialize.bean.SHARE_MEDIA): not the real library.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only five platforms; the real enum has many more.
	 */
	WEIXIN, WEIXIN_CIRCLE, QZONE, QQ, SINA
}
