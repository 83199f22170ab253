/*
 * Receives the outcome of posting a comment on the thread of the CommentPost activity. It first
 * dismisses the progress dialog. For what 1 it turns the map in obj into a Comment and returns it
 * to the caller as the activity result; any other what shows obj as a toast.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

import java.util.Map;

class CommentPostHandler extends Handler{

	final CommentPost postActivity;
	private final View		anchorView;
	
	CommentPostHandler(
			CommentPost postActivity,
			View anchorView) {
		
		this.postActivity = postActivity;
		this.anchorView = anchorView;
	}
	
	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {

		// This runs before the branch, so the dialog closes on both success and error.
		if (postActivity.progressDialog != null) {
			postActivity.progressDialog.dismiss();
		}

		if (msg.what == 1) {
			Comment result = null;

			try {
				result = Comment.fromMap((Map) msg.obj);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If fromMap throws or returns null, the activity stays open and no toast is shown.
			if (result != null) {
				Intent intent = new Intent();
				intent.putExtra(
						"COMMENT_SERIALIZABLE", 
						result);
				
				postActivity.setResult(Activity.RESULT_OK, intent);
				postActivity.finish();
			}

		} else {
			// On failure obj must be non-null; its toString text is the message shown.
			AppHelper.showToast(anchorView.getContext(), msg.obj.toString());
		}
	}
}
