/*
 * Receives the locating result for the splash screen and stores it on the app context as the
 * user's location.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashScreen screen;

    SplashHandler(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 8 is read as a result, and its obj must be a String for the cast to succeed.
        if (msg.what == 8) {
            this.screen.appContext.userLocation = (String)msg.obj;
        } else {
            // fallback location when locating failed
            this.screen.appContext.userLocation = "西安";
        }

    }
}
