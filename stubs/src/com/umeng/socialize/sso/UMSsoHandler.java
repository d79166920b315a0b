// Stand-in for the Umeng social SDK (com.umeng.socialize.sso.UMSsoHandler): not the real library.
// No platform is installed here, so SocializeConfig never hands one out.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
