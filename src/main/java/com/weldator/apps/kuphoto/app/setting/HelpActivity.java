/*
 * Shows the help text on the about page layout.
 */
package com.weldator.apps.kuphoto.app.setting;

import com.weldator.apps.kuphoto.R;

/**
 * How to use the tabs and the cloud.
 */
public class HelpActivity extends AboutActivity {
    @Override
    int titleId() {
        return R.string.setting_help;
    }

    @Override
    CharSequence text() {
        // getText keeps any styling in the string resource.
        return getText(R.string.setting_help_text);
    }
}
