/*
 * Opens the detail screen for a thread row, reading the category and target id from the row's map,
 * which ThreadListAdapter stores as the container's tag.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

import java.util.Map;

class ThreadLinkClickListener implements View.OnClickListener {
    final ThreadListAdapter adapter;

    ThreadLinkClickListener(ThreadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Map item = (Map)view.getTag();
        // Both cat and toid must be present in the map, since each is converted with toString.
        AppHelper.openNewsDetail(this.adapter.context, item.get("cat").toString(), item.get("toid").toString());
    }
}
