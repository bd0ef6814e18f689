/*
 * Turns a quota message into the capacity texts of the settings screen. SettingsProgressListener
 * posts a message with what 1 and a long array holding total bytes and then used bytes. This
 * handler converts both to gigabytes, computes the used percentage, fills the three text views and
 * only then makes the capacity layout visible.
 */
package com.weldator.apps.kuphoto.app.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;

import java.text.DecimalFormat;

class ProgressHandler extends Handler {
    final SettingsFragment owner;
    
    ProgressHandler(SettingsFragment owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                long[] quota = (long[]) msg.obj;
                float total = BaiduCloudManager.bytesToGigabytes(quota[0]);
                float used = BaiduCloudManager.bytesToGigabytes(quota[1]);
                String usedText = owner.context.getString(R.string.cloud_quotal_format, used);
                String totalText = owner.context.getString(R.string.cloud_quotal_format, total);
                // The percentage keeps at most two decimals and drops trailing zeros: used 2.5 of
                // total 10 gives 25%, and used 1 of 3 gives 33.33%.
                String progress = new DecimalFormat("###.##").format(used / total * 100) + "%";

                ((TextView)owner. rootView.findViewById(R.id.used)).setText(usedText);
                ((TextView)owner. rootView.findViewById(R.id.total)).setText(totalText);
                ((TextView)owner. rootView.findViewById(R.id.percentage)).setText(progress);
                owner.rootView.findViewById(R.id.capacityLayout).setVisibility(View.VISIBLE);
                break;
        }
    }
}
