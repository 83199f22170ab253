package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DownMineItemClickListener implements AdapterView.OnItemClickListener {
    final DownMineHandler handler;

    DownMineItemClickListener(DownMineHandler paramDownMineHandler) {
        this.handler = paramDownMineHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent intent = new Intent();
        if (paramInt < this.handler.mine.items.size()) {
            int i = Integer.parseInt(((Map) this.handler.mine.items.get(paramInt)).get("u_toid").toString());
            intent.setClass(this.handler.mine, NewsDetail_down.class);
            intent.putExtra("_id", i);
            this.handler.mine.startActivity(intent);
        }
    }
}
