/*
 * Each message advances the pull-to-refresh roll-back by one step. It computes a speed, and when
 * not touching in state 2 or 4 it snaps the offset to the refresh or load-more distance and
 * cancels the timer. It then moves the pulled offset toward zero and finally requests a layout
 * pass.
 */
package com.lorrilor.ca.comm;

import android.os.Handler;
import android.os.Message;

/**
 * 执行自动回滚的handler
 */
class PullAnimHandler extends Handler {
	final PullableToRefreshLayout layout;
	 PullAnimHandler(PullableToRefreshLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
		public void handleMessage(Message msg) {
			// Speed grows with the total pull. With a height of 1000 and 500 pulled, the angle is
			// pi/4 and its tangent is 1, so moveSpeed is 13; as the pull nears the full height,
			// the tangent grows without bound.
			layout.moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2
					/ layout.getMeasuredHeight()
					* (layout.pullDownY + Math.abs(layout.pullUpY))));
			if (!layout.isTouching) { // 正在拖动时，不执行下列代码
				if (layout.state == 2
						&& layout.pullDownY <= layout.refreshDist) {
					layout.pullDownY = layout.refreshDist;
					layout.timer.cancel();
				} else if (layout.state == 4
						&& -layout.pullUpY <= layout.loadMoreDist) {
					layout.pullUpY = -layout.loadMoreDist;
					layout.timer.cancel();
				}
			}
			if (layout.pullDownY > 0) {
				layout.pullDownY -= layout.moveSpeed;
			} else if (layout.pullUpY < 0) {
				layout.pullUpY += layout.moveSpeed;
			}
			// Overshoot past zero is clamped, the pull view's animation is cleared and the timer
			// is cancelled. States 2 and 4 are kept, and any other state returns to 0.
			if (layout.pullDownY < 0) {
				layout.pullDownY = 0;
				layout.pullView.clearAnimation();
				if (layout.state != 2
						&& layout.state != 4)
					layout.changeState(0);
				layout.timer.cancel();
			}
			if (layout.pullUpY > 0) {
				layout.pullUpY = 0;
				layout.pullUpView.clearAnimation();
				if (layout.state != 2
						&& layout.state != 4)
					layout.changeState(0);
				layout.timer.cancel();
			}
			layout.requestLayout();
		}
}
