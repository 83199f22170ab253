package com.lorrilor.ca.comm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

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
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutId, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutId) {
		slidingMenu.setContent(getLayoutInflater().inflate(layoutId, null));
		super.setContentView(slidingMenu);
	}
}
