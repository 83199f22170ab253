/*
 * Smoothly scrolls UserCenter's tab strip horizontally to the x position fixed at construction,
 * with y held at 0.
 */
package com.lorrilor.app.ui;

class UserCenterScrollTask implements Runnable {
    final UserCenter center;
    private final int position;

    UserCenterScrollTask(UserCenter center, int position) {
        this.center = center;
        this.position = position;
    }

    @Override
    public void run() {
        this.center.tabScroll.smoothScrollTo(this.position, 0);
    }
}
