/*
 * Shows the recommendation text on the about page layout.
 */
package com.weldator.apps.kuphoto.app.setting;

import com.weldator.apps.kuphoto.R;

/**
 * The recommended apps.
 */
public class RecommendActivity extends AboutActivity {
    @Override
    int titleId() {
        return R.string.setting_recommend;
    }

    @Override
    CharSequence text() {
        // getText keeps any styling in the string resource.
        return getText(R.string.setting_recommend_text);
    }
}
