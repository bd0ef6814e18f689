// Stand-in for the share SDK's platform sign-in handler; no platform sign-in is rebuilt.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    /** The request code of the handler's sign-in screen. */
    public final int requestCode;

    UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
