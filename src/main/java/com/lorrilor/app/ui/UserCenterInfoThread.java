/*
 * Fetches profile data for UserCenter.selectedId from the getUserInfo web service on its own
 * thread, then posts the result to center.handler.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class UserCenterInfoThread extends Thread {
    final UserCenter center;

    UserCenterInfoThread(UserCenter center) {
        this.center = center;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Map params = new HashMap();
            params.put("uid", String.valueOf(this.center.selectedId));
            msg.obj = NetUtils.callWebService(this.center.getApplication(), "getUserInfo", params);
            // what is set only after the call returns, so an exception leaves code -1 with obj
            // ERROR instead.
            msg.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = "ERROR";
        }

        // The message is sent on success and on failure alike.
        this.center.handler.sendMessage(msg);
    }
}
