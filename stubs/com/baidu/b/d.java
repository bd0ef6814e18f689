// Stand-in for the sign-in SDK's login listener (BaiduOAuth.OAuthListener).
package com.baidu.b;

public interface d {
    /** A failure, with its message. */
    void a(String message);

    /** Signed in. */
    void a(b response);

    /** Cancelled. */
    void a();
}
