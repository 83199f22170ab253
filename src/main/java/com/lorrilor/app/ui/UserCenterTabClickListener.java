package com.lorrilor.app.ui;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.lorrilor.ca.util.AppHelper;

class UserCenterTabClickListener implements View.OnClickListener {
    final UserCenter center;
    private int index;

    public UserCenterTabClickListener(UserCenter center, int index) {
        this.center = center;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // Slides the tab marker from its last x offset to tabWidth times the new index.
        // Fill-after keeps it there.
        TranslateAnimation translate = new TranslateAnimation(this.center.scrollOffset, (float)(this.center.tabWidth * this.index), 0.0F, 0.0F);
        animationSet.addAnimation(translate);
        animationSet.setFillAfter(true);
        animationSet.setDuration(100L);
        this.center.tabMarker.startAnimation(animationSet);
        this.center.viewPager.setCurrentItem(this.index);
        this.center.scrollOffset = (float)(this.center.tabWidth * this.index);
        // The scroll target is offset minus tabWidth, clamped so tabs 0 and 1 both scroll to x
        // 0. For example, tabWidth 100 and index 3 scroll to 200.
        if(this.center.scrollOffset < (float)this.center.tabWidth) {
            this.center.scrollOffset = (float)this.center.tabWidth;
        }

        this.center.tabScroll.smoothScrollTo((int)this.center.scrollOffset - this.center.tabWidth, 0);
        // The old tab's color is reset before currentIndex changes. Then the new tab's list is
        // requested.
        this.center.tabViews[this.center.currentIndex].setTextColor(this.center.getResources().getColor(2131230730));
        this.center.currentIndex = this.index;
        this.center.tabViews[this.center.currentIndex].setTextColor(this.center.getResources().getColor(2131230737));
        AppHelper.startListDataLoad(this.center.getApplicationContext(), this.center.mapCategory(this.center.currentIndex, true), this.center.refreshHandlers[this.center.currentIndex], 0, 1, this.center.selectedId);
    }
}
