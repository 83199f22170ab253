/*
 * Slides the content sideways by scrolling itself, and passes every scroll to the CustomViewBehind
 * so the menus shift and show in step. setCurrentItem turns a page into a scroll x of minus the
 * menu width, 0 or plus the menu width, then either starts a 600 ms Scroller run that
 * computeScroll advances frame by frame, or jumps straight there. viewBehind must be assigned
 * before any scroll, touch or draw, since every method reads it without a null check. After the
 * children draw, dispatchDraw paints the shadow and fade over the strip the content has uncovered.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * The content above the menus. Its pages: 0 left menu open, 1 content, 2 right menu open; it
 * slides between them, drawing the shadow and the fade over the uncovered menu, and a tap on
 * the content's visible edge closes an open menu.
 */
class CustomViewAbove extends FrameLayout {
	CustomViewBehind viewBehind;
	// 1 全屏, 2 不响应触摸
	int touchMode;
	private int curItem = 1;
	private final PageChangeListener pageListener = new SlidingPageListener(this);
	private final Scroller scroller;
	private final Paint fadePaint = new Paint();

	CustomViewAbove(Context context) {
		super(context);
		scroller = new Scroller(context, new EaseOutQuintInterpolator());
	}

	void setContent(View v) {
		removeAllViews();
		addView(v);
	}

	int getCurrentItem() {
		return curItem;
	}

	void setCurrentItem(int item, boolean animate) {
		// Mode 1 has no left menu and mode 0 has no right one, so a page on the missing side falls
		// back to the content; mode 2 allows both.
		if ((item == 0 && viewBehind.mode == 1) || (item == 2 && viewBehind.mode == 0)) {
			item = 1;
		}
		curItem = item;
		// Example: width 1080 and offset 200 give a menu width of 880, so page 0 scrolls to -880
		// and moves the content 880 px right to show the left menu.
		int x = item == 0 ? -viewBehind.getMenuWidth() : item == 2 ? viewBehind.getMenuWidth() : 0;
		if (animate) {
			// The run starts from the current scroll and covers only the remaining distance, so a
			// slide interrupted midway carries on from where the content is.
			scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 600);
			invalidate();
		} else {
			scroller.abortAnimation();
			scrollTo(x, 0);
		}
		// The listener hears the new page at once, before an animated slide has finished.
		pageListener.onPageSelected(item);
	}

	@Override
	public void computeScroll() {
		// Each frame scrolls to the interpolated x and invalidates again, until the scroller
		// reports it has finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// Every scroll, animated or not, passes through here, which keeps the menus in step with
		// the content.
		viewBehind.scrollBehindTo(x);
	}

	private boolean isContentTap(MotionEvent ev) {
		// Adding the scroll turns the touch into content coordinates, where the content spans 0 to
		// getWidth, so only a touch on the visible strip of content counts, not one over the
		// uncovered menu.
		float x = ev.getX() + getScrollX();
		return curItem != 1 && touchMode != 2 && x >= 0 && x <= getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting while a menu is open keeps the content's own children from receiving the
		// tap.
		return isContentTap(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isContentTap(ev)) {
			return false;
		}
		// DOWN and MOVE are consumed so the gesture stays here, and the menu closes only on
		// release.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			setCurrentItem(1, true);
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int x = getScrollX();
		int h = getHeight();
		// 左侧菜单的阴影
		if (x < 0 && viewBehind.shadow != null) {
			// The bounds are in content coordinates, so the shadow lies just left of the content's
			// left edge, over the left menu only.
			viewBehind.shadow.setBounds(-viewBehind.shadow.getIntrinsicWidth(), 0, 0, h);
			viewBehind.shadow.draw(canvas);
		}
		// 渐入渐出: the menu darkens the more the content covers it
		if (x != 0 && viewBehind.fadeEnabled) {
			// Example: menu width 880 and x -440 give covered 0.5; a fadeDegree of 0.4 then gives
			// alpha 0.4*0.5*255 = 51, and with the menu fully open (x -880) alpha falls to 0.
			float covered = 1 - Math.abs(x) / (float) viewBehind.getMenuWidth();
			fadePaint.setColor(Color.argb((int) (viewBehind.fadeDegree * covered * 255), 0, 0, 0));
			if (x < 0)
				canvas.drawRect(x, 0, 0, h, fadePaint);
			else
				canvas.drawRect(getWidth(), 0, getWidth() + x, h, fadePaint);
		}
	}
}
