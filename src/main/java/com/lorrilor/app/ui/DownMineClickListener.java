/*
 * Starts an UpdateManager download for the item at the captured row position, using its u_url
 * value; that value must be non-null, or toString throws.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.comm.UpdateManager;

import java.util.Map;

class DownMineClickListener implements View.OnClickListener {
    private final int position;
    final DownMineAdapter adapter;

    DownMineClickListener(DownMineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        UpdateManager.getInstance().start(this.adapter.mine, true, ((Map) this.adapter.mine.items.get(this.position)).get("u_url").toString());
    }
}
