/*
 * Worker thread that calls the delComments web service with the comment's id. It reports the
 * outcome to a handler as one Message: what 1 with the reply string, or what -1 with the thrown
 * exception.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class DownDeleteThread extends Thread {
    private final Comment comment;
    final NewsDetailDownLongClickListener parent;
    private final Handler handler;

    DownDeleteThread(NewsDetailDownLongClickListener parent, Comment comment,
                     Handler handler) {
        this.parent = parent;
        this.comment = comment;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(comment.id));
        try {
            String result = NetUtils.callWebService(parent.detail.getApplication(), "delComments", params);
            msg.what = 1;
            msg.obj = result;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        // Sent from both paths, so the handler always gets exactly one message per run.
        handler.sendMessage(msg);
    }
}
