/*
 * Handles the reply to posting a comment on the DuiDispActivity screen. It closes the progress
 * dialog and, when what is 1, builds a Comment from the reply map. On success the comment goes to
 * the top of the list and the input is cleared. Otherwise a failure toast is shown using the
 * anchor view's context.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

import java.util.Map;

class DuiDispSendHandler extends Handler {
	final DuiDispActivity owner;
	private final View anchorView;

	DuiDispSendHandler(DuiDispActivity duiDispActivity,
			View anchorView) {
		super();
		this.owner = duiDispActivity;
		this.anchorView = anchorView;
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		// comment stays null for any what other than 1, and also when the cast or fromMap throws.
		// Both cases lead to the failure toast.
		Comment comment = null;
		if (msg.what == 1) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> jsonMap = (Map<String, Object>) msg.obj;
				comment = Comment.fromMap(jsonMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(comment != null) {
			owner.comments.add(0,comment);
			owner.commentAdapter.notifyDataSetChanged();
			// Scrolls to the first row, where the new comment now sits.
			owner.listView.setSelection(0);
			owner.commentInput.clearFocus();
			// commentText is cleared together with the input text.
			owner.commentText = "";
			owner.commentInput.setText("");
		} else {
			AppHelper.showToast(anchorView.getContext(), owner.getString(R.string.str_comment_failed));
		}
	}
}
