package com.weldator.apps.kuphoto.app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;

/**
 * How to use the tabs and the cloud.
 */
public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.setting_help);
        ((TextView) findViewById(R.id.page_text)).setText(R.string.setting_help_text);
        findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
