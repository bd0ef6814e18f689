// Stand-in for the update SDK's answer: the newer version found.
package com.umeng.update;

public class UpdateResponse {
    final int versionCode;

    UpdateResponse(int versionCode) {
        this.versionCode = versionCode;
    }
}
