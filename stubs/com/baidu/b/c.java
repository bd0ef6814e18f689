// Stand-in for the sign-in SDK's logout listener (BaiduOAuth.ILogoutListener).
package com.baidu.b;

public interface c {
    void a(boolean success);
}
