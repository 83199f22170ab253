package com.lorrilor.app.ui;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final DispPic pic;

	PhotoPageChangeListener(DispPic pic) {
		this.pic = pic;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int index) {
		// The page callback runs only while picCount is under 20; the counter is 1-based, so page
		// 0 shows "1".
		if(pic.picCount < 20) pic.onPageSelected(index);
		pic.startIndex = index;
		pic.indexView.setText(""+(index+1));
	}
}
