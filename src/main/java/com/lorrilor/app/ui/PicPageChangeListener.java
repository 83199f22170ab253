/*
 * Keeps the picture viewer's state in step with the ViewPager: on each page change it updates
 * imageIndex, the counter and the caption.
 */
package com.lorrilor.app.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PicPageChangeListener implements OnPageChangeListener {
	final DuiDispActivity00 activity;
	
	PicPageChangeListener(DuiDispActivity00 activity) {
		this.activity = activity;
	}

	@Override  
    public void onPageScrollStateChanged(int state) {  
  
    }  
  
    @Override  
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
  
    }  
  
    @Override  
    public void onPageSelected(int position) {  
        // imageIndex is what PicOpenClickListener later opens at.
        activity.imageIndex = position;
        // The counter is one-based: position 0 of 4 images shows "1/4".
        activity.pageIndexText.setText((position + 1) + "/" + activity.imageCount);  
        activity.imageCaptionText.setText((CharSequence)activity.imageTexts.get(position));  
    }  
	
}
