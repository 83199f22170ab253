package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class DownMineHandler extends Handler {
    final DownMine mine;

    DownMineHandler(DownMine paramDownMine) {
        this.mine = paramDownMine;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        if (paramMessage.what > 0) {
            List list = (List) paramMessage.obj;
            if (list != null) {
                this.mine.items.addAll(list);
                this.mine.listView.setAdapter(new DownMineAdapter(this.mine));
                this.mine.listView.setOnItemClickListener(new DownMineItemClickListener(this));
            }
        }
    }
}
