/*
 * Delete-result handler for one comment captured when the long press built it. It runs on the UI
 * thread that created it and updates DuiDispActivity00 through the listener's activity field.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

/**
 * Applies a delete result on the UI thread. Only what 1 with obj "OK" removes the comment, shows
 * the success toast and lowers commentTotal.
 */
class Disp00DeleteCommentHandler extends Handler {
	private final Comment comment;
	final Disp00CommentItemLongClickListener longClickListener;

	Disp00DeleteCommentHandler(Disp00CommentItemLongClickListener longClickListener, Comment comment) {
		this.longClickListener = longClickListener;
		this.comment = comment;		
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		// With what 1, obj is cast to String; any other what goes to the failure toast.
		if(msg.what == 1) {
			//判断是否删除成功
			if(((String)msg.obj).equals("OK")) {
				// commentTotal drops by one, and the captured object is removed by reference
				// rather than by editPosition.
				longClickListener.activity.commentTotal -= 1;
				longClickListener.activity.comments.remove(comment);
				longClickListener.activity.commentAdapter.notifyDataSetChanged();
				AppHelper.showToast(longClickListener.activity.getApplicationContext(),
						longClickListener.activity.getString(R.string.message_delete_success));
			} else {
				// An obj other than "OK" gives the same message as a failed what.
				AppHelper.showToast(longClickListener.activity.getApplicationContext(), 
						longClickListener.activity.getString(2131427652));
			}
		} else {
			AppHelper.showToast(longClickListener.activity.getApplicationContext(), 
					longClickListener.activity.getString(2131427652));
		}
	}
}
