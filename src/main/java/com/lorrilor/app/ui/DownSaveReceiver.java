/*
 * Broadcast receiver that logs the intent's "downsave" string extra and then has the news detail
 * screen check login and start its download.
 */
package com.lorrilor.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DownSaveReceiver extends BroadcastReceiver {
    final NewsDetail_down detail;

    DownSaveReceiver(NewsDetail_down detail) {
        this.detail = detail;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("from --downsave=", intent.getStringExtra("downsave"));

        detail.checkLoginThenDownload();
    }
}
