/*
 * Feeds the prebuilt page views held in SplashScreenFirstIn.pageViews to a ViewPager. Each page
 * object is the View itself, which is why isViewFromObject compares by identity. A page is added
 * to the container when instantiated and removed when destroyed, and the adapter saves no state of
 * its own.
 */
package com.lorrilor.app.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FirstInPagerAdapter extends PagerAdapter {
    final SplashScreenFirstIn screen;

    FirstInPagerAdapter(SplashScreenFirstIn screen) {
        this.screen = screen;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)this.screen.pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return this.screen.pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * This is the View-typed overload, so the container is cast to ViewGroup and must be one.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewGroup)container).addView((View)this.screen.pageViews.get(position));
        return this.screen.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means nothing is written for this adapter when the pager saves its state.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
