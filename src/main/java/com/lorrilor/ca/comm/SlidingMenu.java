/*
 * Owns the two layers and links them: the behind view is added first, so the above view draws over
 * it, and the above view gets a reference to it. The setters write the behind view's fields
 * directly, and both views read them at scroll, draw and layout time. Paging goes through
 * setCurrentItem, with page 0 the left menu, 1 the content and 2 the right menu.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 滑动菜单: the content (CustomViewAbove) over a left menu and a right (secondary) menu
 * (CustomViewBehind). The content slides aside to show a menu and back to hide it.
 */
public class SlidingMenu extends FrameLayout {
	private final CustomViewAbove viewAbove;
	private final CustomViewBehind viewBehind;

	public SlidingMenu(Context context) {
		super(context);
		viewBehind = new CustomViewBehind(context);
		addView(viewBehind);
		viewAbove = new CustomViewAbove(context);
		// Set before anything can scroll, touch or draw the above view, all of which read it.
		viewAbove.viewBehind = viewBehind;
		addView(viewAbove);
	}

	void setContent(View v) {
		viewAbove.setContent(v);
	}

	void setMenu(View v) {
		viewBehind.setMenu(v);
	}

	public void setSecondaryMenu(int layoutId) {
		viewBehind.setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutId, null));
	}

	/**
	 * 0 只有左侧菜单, 1 只有右侧菜单, 2 左右两侧都有
	 */
	public void setMode(int mode) {
		viewBehind.mode = mode;
	}

	/**
	 * How much of the content stays in view while a menu is open.
	 */
	public void setBehindOffsetRes(int resId) {
		viewBehind.offset = getResources().getDimensionPixelSize(resId);
		// requestLayout remeasures the menus at the new width; the above view derives its scroll
		// distances from the same offset.
		viewBehind.requestLayout();
	}

	/**
	 * How far the menu lags behind the content as it slides: 0 not at all, 1 as far.
	 */
	public void setBehindScrollScale(float scale) {
		// Takes effect on the next scroll, not at once.
		viewBehind.scrollScale = scale;
	}

	public void setFadeEnabled(boolean enabled) {
		viewBehind.fadeEnabled = enabled;
	}

	/**
	 * How dark a covered menu is: 0 not at all, 1 black.
	 */
	public void setFadeDegree(float degree) {
		viewBehind.fadeDegree = degree;
	}

	public void setShadowDrawable(int resId) {
		viewBehind.shadow = getResources().getDrawable(resId);
	}

	/**
	 * 2 keeps touches on the content from closing an open menu; any other mode lets a tap close it.
	 */
	public void setTouchModeAbove(int mode) {
		viewAbove.touchMode = mode;
	}

	/**
	 * Opens the menu (the right one in mode 1) when the content shows, else shows the content.
	 */
	public void toggle() {
		if (viewAbove.getCurrentItem() == 1) {
			// Mode 1 opens page 2 and every other mode page 0, so in mode 2 a toggle always opens
			// the left menu.
			viewAbove.setCurrentItem(viewBehind.mode == 1 ? 2 : 0, true);
		} else {
			showContent();
		}
	}

	public void showSecondaryMenu(boolean animate) {
		// In mode 0 setCurrentItem turns page 2 into 1, so this then shows the content.
		viewAbove.setCurrentItem(2, animate);
	}

	public void showContent() {
		viewAbove.setCurrentItem(1, true);
	}
}
