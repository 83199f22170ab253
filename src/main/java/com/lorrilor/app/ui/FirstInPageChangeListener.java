/*
 * Keeps the indicator dots of SplashScreenFirstIn in step with the ViewPager: the selected page's
 * dot gets one background and every other dot gets another.
 */
package com.lorrilor.app.ui;

import android.support.v4.view.ViewPager;

class FirstInPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashScreenFirstIn screen;

    FirstInPageChangeListener(SplashScreenFirstIn screen) {
        this.screen = screen;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes dotViews has one entry per page, so position is always a valid index into it.
        for(int i = 0; i < this.screen.dotViews.length; ++i) {
            this.screen.dotViews[position].setBackgroundResource(2130837848);
            if (position != i) {
                this.screen.dotViews[i].setBackgroundResource(2130837847);
            }
        }

    }
}
