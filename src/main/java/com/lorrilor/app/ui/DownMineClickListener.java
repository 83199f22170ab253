package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.comm.UpdateManager;

import java.util.Map;

class DownMineClickListener implements View.OnClickListener {
    private final int position;
    final DownMineAdapter adapter;

    DownMineClickListener(DownMineAdapter paramDownMineAdapter, int paramInt) {
        this.adapter = paramDownMineAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        UpdateManager.getInstance().start(this.adapter.mine, true, ((Map) this.adapter.mine.items.get(this.position)).get("u_url").toString());
    }
}
