/*
 * Supplies a fixed list of page views to UserCenter's ViewPager. Each page object is its View, so
 * isViewFromObject compares by identity. A page is added to the container on instantiate and
 * removed on destroy.
 */
package com.lorrilor.app.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class UserCenterPagerAdapter extends PagerAdapter {
    final UserCenter center;
    /**
     * The empty list is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    private List pages = new ArrayList();

    public UserCenterPagerAdapter(UserCenter center, List pages) {
        this.center = center;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)this.pages.get(position));
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View)this.pages.get(position));
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
