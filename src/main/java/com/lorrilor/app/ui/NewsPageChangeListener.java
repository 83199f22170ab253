/*
 * Forwards page selection from NewsActivity's pager to selectTab. The scroll state and scroll
 * progress callbacks are left empty, so tab work runs once per selected page and not on every
 * scroll step.
 */
package com.lorrilor.app.ui;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab of the page the pager settles on, so that tab loads its list and shows its
 * action button.
 */
class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final NewsActivity activity;
	
	NewsPageChangeListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
