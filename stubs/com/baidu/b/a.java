// Stand-in for the sign-in SDK's client (BaiduOAuth). No sign-in service is rebuilt: login answers
// at once with a local account (this machine's user name and a new random token); logout succeeds.
package com.baidu.b;

import android.content.Context;

import java.util.UUID;

public class a {
    /** Signs in; the answer reaches the listener on the caller's (main) thread. */
    public void a(Context context, String apiKey, String[] scopes, d listener) {
        // Ignores apiKey and scopes; unlike the SDK, never reports failure or cancel.
        listener.a(new b(UUID.randomUUID().toString(), System.getProperty("user.name")));
    }

    /** Signs out, answering the listener. */
    public boolean a(String token, c listener) {
        listener.a(true);
        return true;
    }

    /** Signs out. */
    public boolean a(String token) {
        return true;
    }
}
