/*
 * Builds a SlidingMenu in onCreate and routes the content and menu layouts into it, and
 * setContentView makes the SlidingMenu the window's real content. onCreate must have run before
 * setBehindContentView, getSlidingMenu or setContentView, since all three use slidingMenu.
 */
package com.lorrilor.ca.comm;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A FragmentActivity whose content view sits in a SlidingMenu: setBehindContentView gives the
 * left menu, getSlidingMenu().setSecondaryMenu the right one.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	public void setBehindContentView(int layoutId) {
		// Inflated without a parent, so layout_ attributes on the layout's root are not applied.
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutId, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * The content takes the window's background, so that it covers the menus behind it.
	 */
	@Override
	public void setContentView(int layoutId) {
		View content = getLayoutInflater().inflate(layoutId, null);
		TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		// getResourceId returns 0 when the theme has no window background, and
		// setBackgroundResource(0) then leaves the content without a background.
		content.setBackgroundResource(a.getResourceId(0, 0));
		a.recycle();
		slidingMenu.setContent(content);
		super.setContentView(slidingMenu);
	}
}
