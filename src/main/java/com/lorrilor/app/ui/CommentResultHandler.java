package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;

/**
 * msg.obj is the reply of setUpDown. Status 1 or 2 shows a toast only. Status 4 adds an up, and any
 * other value of 3 or more adds a down. what other than 1, or a status of 0 or less, shows the
 * generic error.
 */
class CommentResultHandler extends Handler {
	final CommentAdapter adapter;
	private final Comment comment;

	CommentResultHandler(CommentAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		// A reply that is not a number, such as "ERROR", or a failed call counts as 0.
		int status = DateTimeUtils.toInt(msg.obj);
		if ((msg.what == 1) && (status > 0)) {
			if (status < 3) {
				String msgStr = null;
				if (status == 1)
					msgStr = adapter.context.getString(R.string.point_up_2);
				else
					msgStr = adapter.context.getString(R.string.point_down_2);
				AppHelper.showToast(adapter.context, msgStr);
			} else {
				if (status == 4)
					comment.ups += 1;
				else
					comment.downs += 1;

				adapter.notifyDataSetChanged();
			}
		} else
			AppHelper.showToast(adapter.context, adapter.context.getString(R.string.ex));
	}
}
