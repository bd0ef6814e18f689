// Stand-in for the sign-in SDK's answer (BaiduOAuth.BaiduOAuthResponse).
package com.baidu.b;

public class b {
    private final String token;
    private final String user;

    b(String token, String user) {
        this.token = token;
        this.user = user;
    }

    /** The access token. */
    public String a() {
        return token;
    }

    /** The user name. */
    public String b() {
        return user;
    }
}
