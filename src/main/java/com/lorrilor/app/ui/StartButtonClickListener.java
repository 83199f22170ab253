/*
 * Launches MainActivity from SplashScreenFirstIn, then finishes the splash, so pressing back on
 * the main screen does not return to the welcome pages.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Start button on the last welcome page: opens MainActivity and closes the welcome pages.
 */
class StartButtonClickListener implements View.OnClickListener {
    final SplashScreenFirstIn screen;

    StartButtonClickListener(SplashScreenFirstIn screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.screen, MainActivity.class);
        this.screen.startActivity(intent);
        this.screen.finish();
    }
}
