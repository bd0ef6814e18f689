// Stand-in for the update SDK's agent. No update server can be had: the check answers from the
// network state and this machine's setting, the manifest meta-data UMENG_LATEST_VERSION, against
// the package's versionCode.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Checks now; the answer reaches the listener on the main thread. */
    public static void forceUpdate(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        int status = 2;
        UpdateResponse response = null;
        if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {
            try {
                PackageManager pm = context.getPackageManager();
                int current = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
                int latest = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getInt("UMENG_LATEST_VERSION");
                status = latest > current ? 0 : 1;
                response = latest > current ? new UpdateResponse(latest) : null;
            } catch (PackageManager.NameNotFoundException e) {
                status = 3;
            }
        }
        final int answer = status;
        final UpdateResponse info = response;
        final UmengUpdateListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(answer, info);
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse info) {
        // Only a message with an OK button that does nothing; the SDK's dialog offers to download
        // the update.
        new AlertDialog.Builder(context).setMessage("Version " + info.versionCode + " is available.")
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
