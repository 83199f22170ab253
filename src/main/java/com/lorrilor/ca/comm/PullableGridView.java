/*
 * Tells PullableToRefreshLayout when the grid is at an edge, by the position and bounds of its
 * first and last visible children.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The GridView inside a PullableToRefreshLayout: pulls down at its top, up at its end.
 */
public class PullableGridView extends GridView implements Pullable {

	public PullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		// An empty grid can always be pulled down; otherwise the first item must show with its top
		// not above the view's top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean canPullUp() {
		// An empty grid never allows a pull-up, and getChildAt is reached only when the count is
		// above zero.
		return getCount() > 0 && getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight();
	}
}
