/*
 * Starts locating with splashHandler as the result receiver, then calls goToNextScreen on the
 * splash screen.
 */
package com.lorrilor.app.ui;

class SplashStartTask implements Runnable {
    final SplashScreen screen;

    SplashStartTask(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.locationHelper.startLocating(this.screen.splashHandler);
        this.screen.goToNextScreen();
    }
}
