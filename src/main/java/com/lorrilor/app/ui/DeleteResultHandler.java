package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

/**
 * Applies a delete result; only the reply "OK" removes the row at activity.selectedPosition.
 */
class DeleteResultHandler extends Handler {
	
	private final int category;
	final NewsActivity activity;
	
	DeleteResultHandler(NewsActivity activity, int category) {
		this.activity = activity;
		this.category = category;
	}
	
	public void handleMessage(Message msg) {
		// Only the reply "OK" counts as deleted; any other reply, such as "ERROR", shows the error.
		if(msg.what == 1 && "OK".equals(msg.obj)) {
			activity.lists.get(category).remove(activity.selectedPosition);
			activity.adapters[activity.currentTab].notifyDataSetChanged();
			AppHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.news_delete_ok));
		} else { // 弹出错误消息
			AppHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.server_error));
		}
	}
}
