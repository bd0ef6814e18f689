/*
 * A simple text page with a title, a body and a back button that closes it. onCreate fills the
 * shared setting_page layout from titleId() and text(), which subclasses override to show other
 * texts. The about text is formatted with the app name and the installed version name.
 */
package com.weldator.apps.kuphoto.app.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;

/**
 * The app's name and version. Help and recommend show their texts on the same page.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves this page and its subclasses.
        setContentView(R.layout.setting_page);
        ((TextView) findViewById(R.id.page_title)).setText(titleId());
        ((TextView) findViewById(R.id.page_text)).setText(text());
        findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    int titleId() {
        return R.string.setting_about;
    }

    CharSequence text() {
        // The about string takes two format arguments: the app name, then the version.
        return getString(R.string.setting_about_text, getString(R.string.app_name), version());
    }

    private String version() {
        try {
            // Flag 0 asks only for basic package info, which includes versionName.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the text shows an empty version.
            return "";
        }
    }
}
