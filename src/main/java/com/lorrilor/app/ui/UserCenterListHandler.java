package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.lorrilor.ca.comm.PullableToRefreshLayout;

class UserCenterListHandler extends Handler {
    final UserCenter center;
    private final int type;
    private final BaseAdapter adapter;
    private final PullableToRefreshLayout layout;

    UserCenterListHandler(UserCenter center, int type, BaseAdapter adapter, PullableToRefreshLayout layout) {
        this.center = center;
        this.type = type;
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Non-negative codes carry loaded data. handleResult stores it, then the list is redrawn.
        if(msg.what >= 0) {
            this.center.handleResult(msg.what, msg.obj, this.center.mapCategory(msg.arg2, false), msg.arg1);
            if(msg.what >= this.type) {
                ;
            }

            this.adapter.notifyDataSetChanged();
            // arg1 == 0 means a refresh, otherwise loading more
            if(msg.arg1 == 0) {
                this.layout.refreshFinish(0);
            } else {
                this.layout.loadMoreFinish(0);
            }
        } else if(msg.what == -1) {
            if(msg.arg1 == 0) {
                this.layout.refreshFinish(1);
            } else {
                this.layout.loadMoreFinish(1);
            }
        }

        this.adapter.getCount();
    }
}
