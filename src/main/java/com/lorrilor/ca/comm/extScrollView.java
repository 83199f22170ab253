/*
 * ScrollView that leaves mostly horizontal drags to its children. It sums absolute movement on
 * each axis since the last touch-down and declines to intercept while horizontal travel exceeds
 * vertical; otherwise ScrollView decides as usual.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

// 扩展ScrollView
public class extScrollView extends ScrollView {
	private float lastY;
	private float lastX;
	private float totalDy;
	private float totalDx;

	public extScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the totals so earlier drags don't sway the decision.
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // 以横向滑动为主时不拦截，交给子视图处理
                if (totalDx > totalDy) {
                	return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
