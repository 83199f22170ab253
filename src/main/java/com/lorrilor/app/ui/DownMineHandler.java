/*
 * Receives the loaded list on the handler's thread. A positive what with a non-null List in obj
 * appends it to mine.items, then installs a new DownMineAdapter and the row click listener. Other
 * messages are ignored.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class DownMineHandler extends Handler {
    final DownMine mine;

    DownMineHandler(DownMine mine) {
        this.mine = mine;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what > 0) {
            List list = (List) msg.obj;
            if (list != null) {
                this.mine.items.addAll(list);
                this.mine.listView.setAdapter(new DownMineAdapter(this.mine));
                this.mine.listView.setOnItemClickListener(new DownMineItemClickListener(this));
            }
        }
    }
}
