/*
 * Forwards a tap on a share list row to ShareActivity.dispatchShare with the row's position,
 * leaving the choice of action to the activity.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.dispatchShare(position);
    }
}
