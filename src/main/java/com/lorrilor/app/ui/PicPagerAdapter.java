/*
 * Pager adapter over the activity's prebuilt imageViews list. Each page object is the stored view
 * itself, added to the pager on instantiate and removed on destroy.
 */
package com.lorrilor.app.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class PicPagerAdapter extends PagerAdapter  {
	final DuiDispActivity00 activity;
	
	PicPagerAdapter(DuiDispActivity00 activity) {
		this.activity = activity;
	}

	@Override  
    public void destroyItem(View container, int position, Object object) {  
        ((ViewPager)container).removeView((View)object);  
    }  
  
    @Override  
    public int getCount() {  
        // The count follows imageViews, so the pager needs notifyDataSetChanged after that list
        // changes.
        return activity.imageViews.size();  
    }  
  
    @Override  
    public Object instantiateItem(View container, int position) {  
        ((ViewPager)container).addView((View)activity.imageViews.get(position));  
        return activity.imageViews.get(position);  
    }  
  
    @Override  
    public boolean isViewFromObject(View container, Object object) {  
        // Because each page object is its view, identity comparison is enough.
        return container == object;  
    } 
}
