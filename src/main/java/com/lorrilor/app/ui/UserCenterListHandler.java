/*
 * Completes a paged list load for one UserCenter tab. It passes the result to
 * UserCenter.handleResult, refreshes the adapter and ends the gesture on the pull-to-refresh
 * layout. A non-negative what counts as success and -1 as failure. arg1 0 marks a refresh and any
 * other value a load more, and arg2 is mapped through mapCategory before use.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.lorrilor.ca.comm.PullableToRefreshLayout;

class UserCenterListHandler extends Handler {
    final UserCenter center;
    private final int pageSize;
    private final BaseAdapter adapter;
    private final PullableToRefreshLayout refreshLayout;

    UserCenterListHandler(UserCenter center, int pageSize, BaseAdapter adapter, PullableToRefreshLayout refreshLayout) {
        this.center = center;
        this.pageSize = pageSize;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what >= 0) {
            // handleResult runs before notifyDataSetChanged, so the adapter sees the updated data.
            this.center.handleResult(msg.what, msg.obj, this.center.mapCategory(msg.arg2, false), msg.arg1);
            if(msg.what >= this.pageSize) {
                ;
            }

            this.adapter.notifyDataSetChanged();
            // arg1 == 0 means a refresh, otherwise loading more
            if(msg.arg1 == 0) {
                // Status 0 reports success to the layout; the failure branch below passes 1.
                this.refreshLayout.refreshFinish(0);
            } else {
                this.refreshLayout.loadMoreFinish(0);
            }
        } else if(msg.what == -1) {
            // Codes below -1 match neither branch, so the refresh or load-more gesture is not
            // finished.
            if(msg.arg1 == 0) {
                this.refreshLayout.refreshFinish(1);
            } else {
                this.refreshLayout.loadMoreFinish(1);
            }
        }
    }
}
