/*
 * Lays the left menu flush left and the secondary menu flush right, each as wide as the view less
 * offset, and scrolls itself as CustomViewAbove reports its scroll. Only the menu on the uncovered
 * side is made visible. SlidingMenu writes the public fields directly, and they take effect on the
 * next scroll, measure or layout. Menu children receive touches only after
 * setChildrenEnabled(true).
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The menus behind the content: the left menu and the right (secondary) one, each as wide as
 * the screen less the behind offset. It follows the content's scroll and, while the content
 * covers it, keeps touches from its children.
 */
class CustomViewBehind extends ViewGroup {
	View menu;
	View secondaryMenu;
	// 0 左侧菜单, 1 右侧菜单, 2 左右两侧
	int mode;
	/**
	 * Pixels of content left showing while a menu is open; getMenuWidth, onMeasure and onLayout
	 * all subtract it.
	 */
	int offset;
	float scrollScale;
	boolean fadeEnabled;
	float fadeDegree;
	Drawable shadow;
	private boolean childrenEnabled;

	CustomViewBehind(Context context) {
		super(context);
	}

	void setMenu(View v) {
		menu = v;
		// Hidden until the content moves aside (scrollBehindTo).
		v.setVisibility(View.INVISIBLE);
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void setSecondaryMenu(View v) {
		secondaryMenu = v;
		v.setVisibility(View.INVISIBLE);
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	int getMenuWidth() {
		// Returns minus offset until the first layout, because getWidth is 0 before then.
		return getWidth() - offset;
	}

	void setChildrenEnabled(boolean enabled) {
		childrenEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While children are disabled, every touch is intercepted and consumed here, so the menus
		// get none.
		return !childrenEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}

	/**
	 * Shows the menu on the side the content has moved from (x < 0: left), shifted by the
	 * scroll scale of the part still covered.
	 */
	void scrollBehindTo(int x) {
		if (menu != null)
			menu.setVisibility(x < 0 ? View.VISIBLE : View.INVISIBLE);
		if (secondaryMenu != null)
			secondaryMenu.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		int w = getMenuWidth();
		// Example: menu width 880, scale 0.25 and content at -440 give scrollTo((-440+880)*0.25) =
		// 110, the left menu drawn 110 px left of its rest; at -880 it reaches 0 and sits in
		// place. The right side mirrors this with a negative scroll.
		scrollTo(x < 0 ? (int) ((x + w) * scrollScale) : x > 0 ? (int) ((x - w) * scrollScale) : 0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Each menu gets the width less offset but the full height.
		measureChildren(MeasureSpec.makeMeasureSpec(width - offset, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (menu != null)
			menu.layout(0, 0, r - l - offset, b - t);
		if (secondaryMenu != null)
			secondaryMenu.layout(offset, 0, r - l, b - t);
	}
}
