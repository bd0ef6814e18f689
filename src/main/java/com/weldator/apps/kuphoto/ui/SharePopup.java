/*
 * Full-screen popup of share buttons that posts the current image, or an app link, to social
 * platforms through a social-sharing service. The constructor inflates the layout, wires the
 * buttons to onClick, and configures SSO handlers and platform support once. show then applies
 * theme colors, loads the share content for the given type and displays the popup at the bottom of
 * the anchor's window. Each platform button posts the prepared content and dismisses the popup,
 * and SharePostListener reports the result. The hosting activity must forward onActivityResult so
 * that SSO logins can complete.
 */
package com.weldator.apps.kuphoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.ThemeResources;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socom.Log;

public class SharePopup implements View.OnClickListener {
	private LayoutInflater inflater;
	private View contentView;
	private PopupWindow popup;
	private View anchor;
	private View backgroundView;
	/**
	 * One service instance per popup; the content set by show stays on it until the next show.
	 */
	private UMSocialService shareService;

	/**
	 * Package-visible so that SharePostListener can show toasts on it.
	 */
	Activity activity;

	/**
	 * Last type passed to show: 0 loads web content and 1 loads an image; any other value loads
	 * nothing new.
	 */
	private int shareType;
	/**
	 * File path decoded when an image share is prepared.
	 */
	String shareImagePath;
	String shareUrl = "http://www.photos.example/app/";

	public SharePopup(Activity activity, View anchor) {
		this.activity = activity;
		this.anchor = anchor;
		initView();

		contentView.findViewById(R.id.share_bt_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.share_bt_sina).setOnClickListener(this);
		(backgroundView = contentView.findViewById(R.id.share_tmpview_bkg)).setOnClickListener(this);
		contentView.findViewById(R.id.share_bt_wechat).setOnClickListener(this);
		contentView.findViewById(R.id.share_bt_wechat_circle).setOnClickListener(this);
		contentView.findViewById(R.id.share_bt_qq).setOnClickListener(this);
		contentView.findViewById(R.id.share_bt_qq_zone).setOnClickListener(
				this);
		contentView.findViewById(R.id.share_bt_qq_weibo).setOnClickListener(
				this);
		contentView.findViewById(R.id.share_bt_sms_short).setOnClickListener(
				this);
		initShareService();
	}

	@Override
	public void onClick(View v) {
		// The background view returns early, so tapping it keeps the popup open; every other id,
		// unknown ones included, ends by dismissing.
		switch (v.getId()) {
			case R.id.share_bt_cancel:
				popup.dismiss();
				break;

			case R.id.share_bt_wechat_circle:
				postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;

			case R.id.share_bt_wechat:
				postShare(SHARE_MEDIA.WEIXIN);
				break;

			case R.id.share_bt_qq:
				postShare(SHARE_MEDIA.QQ);
				break;

			case R.id.share_bt_sina:
				postShare(SHARE_MEDIA.SINA);
				break;

			case R.id.share_bt_qq_zone:
				postShare(SHARE_MEDIA.QZONE);
				break;

			case R.id.share_bt_qq_weibo:
				postShare(SHARE_MEDIA.TENCENT);
				break;

			case R.id.share_bt_sms_short:
				postShare(SHARE_MEDIA.SMS);
				break;

			case R.id.share_tmpview_bkg:
				return;

			default:
				break;
		}
		this.dismiss();
	}

	private void initView() {
		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = this.inflater.inflate(
				R.layout.share_dialog, null);
		// MATCH_PARENT in both directions makes the popup cover the whole window, and the layout
		// places the buttons inside it.
		popup = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * The content is prepared before the popup appears, so a tap on a platform button can post at
	 * once.
	 */
	public void show(String path, int type) {
		this.applyTheme();
		this.shareImagePath = path;
		this.shareType = type;

		// Type 0 shares a text string and link with the launcher icon; type 1 shares the decoded
		// image file.
		if (type == 0) {
			this.shareWebContent();
		} else if (type == 1) {
			this.shareImageContent();
		}
		// Gravity.BOTTOM with zero offsets pins the popup to the bottom of the anchor's window.
		this.popup.showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
	}

	private void applyTheme() {
		// The background and each label's text color follow the current theme, so they are
		// reapplied on every show.
		this.backgroundView
				.setBackgroundResource(ThemeResources.getPopupBackgroundId());
		((TextView) (this.contentView
				.findViewById(2131427641)))
				.setTextColor(ThemeResources
						.getPrimaryColorStates(this.activity));
		((TextView) (this.contentView.findViewById(2131427643)))
				.setTextColor(ThemeResources
						.getPrimaryColorStates(this.activity));
		((TextView) (this.contentView.findViewById(2131427645)))
				.setTextColor(ThemeResources
						.getPrimaryColorStates(this.activity));
		((TextView) (this.contentView
				.findViewById(2131427647)))
				.setTextColor(ThemeResources
						.getPrimaryColorStates(this.activity));
		((TextView) (this.contentView.findViewById(2131427649)))
				.setTextColor(ThemeResources
						.getPrimaryColorStates(this.activity));
		((TextView) (this.contentView
				.findViewById(2131427651)))
				.setTextColor(ThemeResources
						.getPrimaryColorStates(this.activity));
		((TextView) (this.contentView
				.findViewById(2131427653)))
				.setTextColor(ThemeResources
						.getPrimaryColorStates(this.activity));
	}

	/**
	 * Registers SSO handlers for Sina, QZone and Tencent Weibo and enables WeChat, WeChat Moments
	 * and QQ with shareUrl as the target; onActivityResult later looks these handlers up by
	 * request code.
	 */
	private void initShareService() {
		Log.LOG = true;

		this.shareService = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		SocializeConfig config = this.shareService.getConfig();
		SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
		config.setSinaSsoHandler(sinaSsoHandler);
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				this.activity, "YOUR_QQ_APP_ID");
		config.setSsoHandler(qZoneSsoHandler);
		TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
		config.setSsoHandler(tencentWBSsoHandler);
		config.supportWXPlatform(this.activity, "YOUR_WEIXIN_APP_ID",
				shareUrl);
		config.supportWXCirclePlatform(this.activity, "YOUR_WEIXIN_APP_ID", shareUrl);

		config.supportQQPlatform(this.activity, true, shareUrl);
	}

	/**
	 * Decodes the file at full size and sets it with a caption as the general share; WeChat and
	 * Moments each get their own wrapper around the same image with no text.
	 */
	void shareImageContent() {
		Bitmap bitmap = BitmapFactory.decodeFile(shareImagePath);
		UMImage img = new UMImage(activity, bitmap);
		String caption = "分享自酷酷相册";
		shareService.setShareMedia(img);
		shareService.setShareContent(caption);

		WeiXinShareContent weixinContent = new WeiXinShareContent(img);
		weixinContent.setShareContent(null);
		shareService.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent(img);
		circleMedia.setShareContent(null);
		shareService.setShareMedia(circleMedia);
	}

	/**
	 * Shares a string-resource text with the launcher icon linked to shareUrl, repeating both for
	 * WeChat and Moments.
	 */
	void shareWebContent() {
		String content = activity.getString(2131689757);
		shareService.setShareContent(content);

		UMImage image = new UMImage(activity, R.drawable.ic_launcher);
		image.setTargetUrl(shareUrl);
		shareService.setShareMedia(image);

		WeiXinShareContent weixinContent = new WeiXinShareContent(image);
		weixinContent.setShareContent(content);
		shareService.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent(image);
		circleMedia.setShareContent(content);
		shareService.setShareMedia(circleMedia);
	}

	/**
	 * Each post gets a new listener that reports the result with toasts.
	 */
	private void postShare(SHARE_MEDIA media) {
		shareService.postShare(activity, media, new SharePostListener(this));
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public void dismiss() {
		popup.dismiss();
	}

	/**
	 * The request code selects the SSO handler that started the login; codes with no handler are
	 * ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
