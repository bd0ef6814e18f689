// Stand-in for the share SDK's sign-in handler of one platform.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(1);
    }
}
