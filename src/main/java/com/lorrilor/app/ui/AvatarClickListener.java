/*
 * Opens the user info screen for the user whose integer id is stored as the tag of the clicked
 * view.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class AvatarClickListener implements View.OnClickListener {
    final ThreadListAdapter adapter;

    AvatarClickListener(ThreadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; ThreadListAdapter sets it from the row's uid before
        // attaching this listener.
        int uid = (Integer) view.getTag();
        AppHelper.startUserInfo(this.adapter.context, uid);
    }
}
