/*
 * Tracks the pager's selected page for DispPic: stores it in startIndex and shows it as a
 * one-based number, so index 0 shows "1".
 */
package com.lorrilor.app.ui;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final DispPic activity;

	PhotoPageChangeListener(DispPic activity) {
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int index) {
		// activity.onPageSelected runs only while picCount is under 20.
		if(activity.picCount < 20) activity.onPageSelected(index);
		activity.startIndex = index;
		activity.indexView.setText(""+(index+1));
	}
}
