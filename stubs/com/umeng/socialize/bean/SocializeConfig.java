// Stand-in for the share SDK's configuration: it holds the sign-in handlers and platform settings
// the app sets, and does nothing else.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();

    public void setSinaSsoHandler(UMSsoHandler handler) {
        handlers.add(handler);
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.add(handler);
    }

    /** The handler whose sign-in screen was started with this request code, if any. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers) {
            if (handler.requestCode == requestCode) {
                return handler;
            }
        }
        return null;
    }

    public void supportWXPlatform(Context context, String appId, String url) {
    }

    public void supportWXCirclePlatform(Context context, String appId, String url) {
    }

    public void supportQQPlatform(Context context, boolean ssoFirst, String url) {
    }
}
