/*
 * Registers a user on a background thread and reports back through the given Handler. It first
 * asks the userCheck web service about the account, and only a reply of NONE leads to the
 * userRegister call. A reply other than ERROR is taken as the new user id and stored in AppContext
 * with the logged-in flag and the account details saved as settings. The Handler always gets
 * exactly one message: what 1 with the id, 0 with an error string, or -1 after an exception.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 用户注册
 */
class UserRegisterThread extends Thread {
    private final String account;
    private final String userName;
    private final String password;
    private final Handler handler;
    final UserRegister register;

    UserRegisterThread(UserRegister userRegister, String account, String userName, String password, Handler handler) {
        register = userRegister;
        this.account = account;
        this.userName = userName;
        this.password = password;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Map params = new HashMap();
            params.put("uacc", account);
            String checkResult = NetUtils.callWebService(register.getApplication(), "userCheck", params);

            // Any reply other than NONE counts as a failed check and produces what 0.
            if (checkResult.equals("NONE")) {
                params = new HashMap();
                params.put("uacc", account);
                params.put("uname", userName);
                params.put("upass", password);
                String registerResult = NetUtils.callWebService(register.getApplication(), "userRegister", params);
                if (!registerResult.equals("ERROR")) {
                    // A non-numeric reply makes parseInt throw, which lands in the catch and
                    // yields what -1.
                    register.appContext.userId = Integer.parseInt(registerResult);
                    register.appContext.loggedIn = true;
                    register.appContext.setSetting("user.uid", registerResult);
                    register.appContext.setSetting("user.account", account);
                    register.appContext.setSetting("user.name", userName);
                    register.appContext.setSetting("user.pwd", password);
                    msg.what = 1;
                    msg.obj = registerResult;
                } else {
                    msg.what = 0;
                    msg.obj = register.getString(2131427534);
                }
            } else {
                msg.what = 0;
                msg.obj = register.getString(2131427532);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = register.getString(2131427710);
        }
        handler.sendMessage(msg);
    }
}
