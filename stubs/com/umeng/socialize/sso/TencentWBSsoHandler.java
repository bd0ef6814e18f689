// Stand-in for the share SDK's sign-in handler of one platform.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
    public TencentWBSsoHandler() {
        super(3);
    }
}
