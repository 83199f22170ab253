/*
 * Opens NewsDetail_down for a tapped row and passes the item's u_toid, parsed to an int, as the
 * _id extra.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DownMineItemClickListener implements AdapterView.OnItemClickListener {
    final DownMineHandler handler;

    DownMineItemClickListener(DownMineHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions at or past items.size() start nothing.
        if (position < this.handler.mine.items.size()) {
            // u_toid must parse as an integer, or parseInt throws NumberFormatException.
            int itemId = Integer.parseInt(((Map) this.handler.mine.items.get(position)).get("u_toid").toString());
            intent.setClass(this.handler.mine, NewsDetail_down.class);
            intent.putExtra("_id", itemId);
            this.handler.mine.startActivity(intent);
        }
    }
}
