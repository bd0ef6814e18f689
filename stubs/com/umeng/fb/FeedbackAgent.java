// Stand-in for the feedback SDK: feedback is written as a mail.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }
}
