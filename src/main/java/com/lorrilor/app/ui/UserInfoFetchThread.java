/*
 * Fetches the signed-in user's info from the getUserInfo web service on its own thread, then posts
 * it to UserActions.handler with code -2.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

class UserInfoFetchThread extends Thread {
    final UserActions actions;

    UserInfoFetchThread(UserActions actions) {
        this.actions = actions;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // what is set before the call, so success keeps -2; an exception overwrites it with -1
            // and obj ERROR, which UserActionsHandler only uses to reset its loading UI.
            msg.what = -2;
            Map params = new HashMap();
            params.put("uid", String.valueOf(this.actions.appContext.userId));
            msg.obj = NetUtils.callWebService(this.actions.getApplication(), "getUserInfo", params);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = "ERROR";
        }

        this.actions.handler.sendMessage(msg);
    }
}
