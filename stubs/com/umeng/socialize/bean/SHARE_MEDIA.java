// Stand-in for the share SDK's platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, QZONE, TENCENT, SMS
}
