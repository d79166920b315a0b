// Stand-in for the Umeng social SDK (com.umeng.socialize.bean.SocializeConfig): not the real
// library. No sharing platform is installed here, so no SSO handler is ever registered and
// getSsoHandler answers null for every request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
