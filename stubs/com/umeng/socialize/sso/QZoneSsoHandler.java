// Stand-in for the share SDK's sign-in handler of one platform.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId) {
        super(2);
    }
}
