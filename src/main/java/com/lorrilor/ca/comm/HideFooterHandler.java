/*
 * On any message it sets the layout's state to 5 and then hides the layout; the message content is
 * ignored.
 */
package com.lorrilor.ca.comm;

import android.os.Handler;
import android.os.Message;

/**
 * 隐藏上拉头的操作
 */
class HideFooterHandler extends Handler {
	final PullableToRefreshLayout layout;

	HideFooterHandler(PullableToRefreshLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {

		layout.changeState(5);
		layout.hide();

	}
}
