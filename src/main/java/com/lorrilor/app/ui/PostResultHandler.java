/*
 * Handles the posting result on the UI thread. It dismisses any progress dialog, converts a what-1
 * map into a Comment and puts it at the top of the list, then clears the input. Any other outcome,
 * including a failed conversion, shows an error toast.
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

class PostResultHandler extends Handler {
	final DuiDispActivity00 activity;
	private final View view;

	PostResultHandler(DuiDispActivity00 activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@SuppressLint("HandlerLeak")
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed first, whether the post succeeded or failed.
		if(activity.progressDialog != null) activity.progressDialog.dismiss();
		Comment comment = null;
		if(msg.what == 1) {
			try {
				// A conversion error is only printed: comment stays null and the error toast
				// follows.
				comment = Comment.fromMap((Map<String, Object>)msg.obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A new comment goes to index 0 and the list scrolls there, so it is seen at once.
		if(comment != null) {
			//更新评论列表
			activity.comments.add(0, comment);
			//更新数据集
			activity.commentAdapter.notifyDataSetChanged();
			//定位
			activity.commentList.setSelection(0);
			//焦点
			activity.inputEdit.clearFocus();
			//清空输入内容
			activity.commentText = "";
			// commentText and the field are cleared together, so the saved text and the visible
			// input stay in step.
			activity.inputEdit.setText("");				
		} else {
			// The view given at construction supplies the toast's context.
			AppHelper.showToast(view.getContext(), activity.getString(R.string.message_error));
		}
	}
}
