/*
 * Shares a Share object through the Umeng social SDK. onCreate closes at once if the extra is
 * missing, otherwise lists five platforms in ShareLayout. A platform tap builds one text line and
 * posts it, and a 200 result finishes the activity. onActivityResult passes results to the
 * platform's SSO handler so login-based sharing can complete.
 */
package com.lb.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.andriod.R;
import com.lb.android.entity.Share;
import com.lb.android.widget.ShareLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 分享：Bundle 中的 "extra_data" 是要分享的 Share，用户选择平台后通过友盟分享。
 */
public class SharedActivity extends BaseActivity {
	/**
	 * Obtained from UMServiceFactory when the activity object is built, before onCreate.
	 */
	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	public Share mShare;
	public ShareLayout mShareLayout;
	public TextView mCancelText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shared);
		setTitle("分享到");
		mShare = (Share) getIntent().getSerializableExtra("extra_data");
		if (mShare == null) {
			finish();
			return;
		}
		mShareLayout = (ShareLayout) findViewById(R.id.shared_layout);
		mCancelText = (TextView) findViewById(R.id.shared_cancel);
		mShareLayout.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
		mShareLayout.commit();
		mShareLayout.setOnShareListener(new ShareLayout.IShareItemClickListener() {
			@Override
			public void onItemClick(SHARE_MEDIA platform) {
				share(platform);
			}
		});
		mCancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void share(SHARE_MEDIA platform) {
		StringBuffer sb = new StringBuffer();
		sb.append(mShare.getTitle());
		// Content is added only when non-empty and different from the title, and the link only
		// when present; e.g. title "A", content "A", url "u" gives "A u".
		if (!TextUtils.isEmpty(mShare.getContent()) && !mShare.getContent().equals(mShare.getTitle())) {
			sb.append(" ").append(mShare.getContent());
		}
		if (!TextUtils.isEmpty(mShare.getUrl())) {
			sb.append(" ").append(mShare.getUrl());
		}
		mController.setShareContent(sb.toString());
		mController.postShare(mContext, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Only code 200 counts as success and closes the screen; on failure it stays open
				// so another platform can be tried.
				if (eCode == 200) {
					Toast.makeText(mContext, "分享成功", 200).show();
					finish();
				} else {
					Toast.makeText(mContext, "分享失败", 200).show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 授权回调交给对应平台
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
