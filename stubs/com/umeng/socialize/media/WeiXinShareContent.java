// Stand-in for the share SDK's content of one platform: an image and its own text.
package com.umeng.socialize.media;

public class WeiXinShareContent {
    public final UMImage image;
    public String text;

    public WeiXinShareContent(UMImage image) {
        this.image = image;
    }

    public void setShareContent(String content) {
        text = content;
    }
}
