/*
 * ViewPager adapter for DispPic that builds a fresh ZoomImageView for each page from the
 * BitmapHolder at that position. It removes the view when the pager discards the page, and the
 * page view itself serves as the key object.
 */
package com.lorrilor.app.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class DispPicPagerAdapter extends PagerAdapter {

	final DispPic activity;
	
	private List items;
	
	public DispPicPagerAdapter(DispPic host, List items) {
		activity = host;
		this.items = items;
	}
	
	public View createPage(ViewGroup container, int position) {
		ZoomImageView imageView = new ZoomImageView(container.getContext());
		
		// A null entry still yields a page, just with no image set.
		BitmapHolder bitmap = (BitmapHolder)items.get(position); 
		
		if (bitmap != null) {
			imageView.setImage(bitmap.getBitmap());
		}
		
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		// The page count comes from the activity's picItems, not from items, so the two lists must
		// line up position for position.
		return activity.picItems.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity comparison is enough.
		return (view == object);
	}

}
