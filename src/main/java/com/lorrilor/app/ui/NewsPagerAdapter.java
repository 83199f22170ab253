/*
 * Pages a ViewPager over the activity's prebuilt pageViews list, adding and removing those same
 * views as pages come and go.
 */
package com.lorrilor.app.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class NewsPagerAdapter extends PagerAdapter {
	
	final NewsActivity activity;
	
	NewsPagerAdapter(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}
	
	// Returns pointer of the view for the page specified.
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(activity.pageViews.get(position));
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return activity.pageViews.get(position);
	}
	
	// Removes the page from the container for the page specified.
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(activity.pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {} 

	@Override
	 public int getItemPosition(Object object) {
		 // Defers to the base class, which reports every page as unchanged, so data changes do not
		 // re-lay out pages.
		 return super.getItemPosition(object);
	 }
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}
	
	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to restore.
		return null;
	}
	
	@Override
	public void startUpdate(View container) {}
	
}
