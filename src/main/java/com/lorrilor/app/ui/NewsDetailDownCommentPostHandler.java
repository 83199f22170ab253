/*
 * Handles the result of posting a comment from NewsDetail_down. A code of 1 means obj is a map for
 * Comment.fromMap; any other code carries a text message in obj. On success the input is reset and
 * hidden, the panel state is set, the comment goes to the top of the list and the comment badge
 * rises by one.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

import java.util.Map;

class NewsDetailDownCommentPostHandler extends Handler {
	
	final NewsDetail_down activity;
	
	private final View view;

	NewsDetailDownCommentPostHandler(NewsDetail_down activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is closed before either outcome is shown.
		if(activity.progressDialog != null)
			activity.progressDialog.dismiss();
		// obj is read as text, so a failure message must carry a non-null obj.
		if(msg.what != 1) {
			// On failure obj's text is shown as the message.
			AppHelper.showToast(view.getContext(), msg.obj.toString());
		}
		else {
			// 更新留言列表
			Comment comment = null;
			// A map that cannot be parsed leaves comment null, which leads to the error toast below
			// instead of a list update.
			try {
				comment = Comment.fromMap((Map)msg.obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(comment != null) {
				activity.inputSwitcher.setDisplayedChild(0);
				activity.commentEdit.clearFocus();
				activity.commentEdit.setText("");
				activity.commentEdit.setVisibility(View.GONE);
				// The panel state is set only after the input has been cleared and hidden.
				activity.setPanelState(1);
				// 新增留言
				activity.comments.add(0, comment);
				activity.commentAdapter.notifyDataSetChanged();
				activity.commentList.setSelection(0);
				// The count rises by one from the stored newsItem value, not from the list size: a
				// stored 10 becomes 11 and is shown on the badge.
				int count = activity.newsItem.commentCount + 1;
				activity.newsItem.commentCount = count;
				activity.badgeView.setText(String.valueOf(count));
				activity.badgeView.show();
			}
			else
				AppHelper.showToast(view.getContext(), activity.getString(2131427650));
		}
	}
}
