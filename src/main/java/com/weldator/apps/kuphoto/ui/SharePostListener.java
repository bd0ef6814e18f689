/*
 * Reports share progress with short toasts on the popup's activity, one at the start and one with
 * the outcome. A successful post to WeChat or Moments shows no toast. A failure shows its status
 * code, with an extra note when the code is -101.
 */
package com.weldator.apps.kuphoto.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
	final SharePopup owner;

	SharePostListener(SharePopup sharePopup) {
		owner = sharePopup;
	}

	@Override
	public void onStart() {
		Toast.makeText(owner.activity, "开始分享.", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		String showText = "";
		if (stCode == 200) {
			if (platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.WEIXIN) {
				return;
			} else {
				showText = "分享成功.";
			}
		} else {
			if (stCode == -101) {
				showText = "没有授权";
			}
			showText = "分享失败[" + stCode + "] " + showText;

		}
		Toast.makeText(owner.activity, showText, Toast.LENGTH_SHORT).show();

	}
}
