/*
 * Tracks whether the user is dragging the pager and passes only drag-driven page changes to
 * UserCenter by clicking the tab view at the new position.
 */
package com.lorrilor.app.ui;

import android.support.v4.view.ViewPager;

/**
 * Follows a swipe of the user centre's pager with a tap on the matching tab, which moves the
 * marker, recolours the tabs and loads that tab's list. Pages selected by a tap itself (no drag)
 * are left alone, so the tab does not load twice.
 */
class UserCenterPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserCenter center;
    /**
     * Set when a drag starts and cleared only at idle. It stays set while the pager settles, so a
     * page chosen as a drag settles still counts.
     */
    private boolean dragging;

    UserCenterPageChangeListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.dragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The current tab is never clicked again, and tabViews needs an entry for every page
        // index.
        if (this.dragging && position != this.center.currentIndex) {
            this.center.tabViews[position].performClick();
        }
    }
}
