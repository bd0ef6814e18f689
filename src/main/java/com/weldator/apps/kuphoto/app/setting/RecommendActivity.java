package com.weldator.apps.kuphoto.app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;

/**
 * The recommended apps.
 */
public class RecommendActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.setting_recommend);
        ((TextView) findViewById(R.id.page_text)).setText(R.string.setting_recommend_text);
        findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
