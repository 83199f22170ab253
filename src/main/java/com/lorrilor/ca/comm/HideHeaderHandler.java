/*
 * Ignores the message content; every message sets the layout's state to 5 and then hides the
 * layout.
 */
package com.lorrilor.ca.comm;

import android.os.Handler;
import android.os.Message;

/**
 * 隐藏下拉头的操作
 */
class HideHeaderHandler extends Handler {
	final PullableToRefreshLayout layout;

	HideHeaderHandler(PullableToRefreshLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {

		layout.changeState(5);
		layout.hide();

	}
}
