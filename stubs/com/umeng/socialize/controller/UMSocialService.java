// Stand-in for the share SDK's service. No platform is reached: postShare hands the content (the
// text, and the image as a file) to the system's share chooser, and reports success (200).
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String text;
    private UMImage image;
    private WeiXinShareContent weixin;
    private CircleShareContent circle;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        text = content;
    }

    public void setShareMedia(UMImage media) {
        image = media;
    }

    public void setShareMedia(WeiXinShareContent media) {
        weixin = media;
    }

    public void setShareMedia(CircleShareContent media) {
        circle = media;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        String content = text;
        UMImage media = image;
        if (platform == SHARE_MEDIA.WEIXIN && weixin != null) {
            content = weixin.text;
            media = weixin.image;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE && circle != null) {
            content = circle.text;
            media = circle.image;
        }
        listener.onStart();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        String url = media == null ? null : media.targetUrl;
        if (content != null || url != null) {
            send.putExtra(Intent.EXTRA_TEXT, content == null ? url : url == null ? content : content + " " + url);
        }
        Uri file = media == null ? null : media.toFile(context);
        if (file != null) {
            send.setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, file);
        }
        context.startActivity(Intent.createChooser(send, null));
        // Reported as soon as the chooser opens, whether or not anything is sent, unlike the SDK,
        // which answers after the platform does.
        listener.onComplete(platform, 200, new SocializeEntity());
    }
}
