/*
 * Handles the reply to posting a comment on NewsDetail_post. It always closes the progress dialog
 * first. On success it converts the reply map into a Comment, resets the comment input and puts
 * the new comment at the top of the list, then raises the answer badge.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

import java.util.Map;

// 提交评论
	class DetailCommentSendHandler extends Handler {
		/**
		 * Used only as the source of a Context for the toasts.
		 */
		private final View view;
		final NewsDetail_post detailPost;
		
		DetailCommentSendHandler(NewsDetail_post detailPost, View view) {
			this.detailPost = detailPost;
			this.view = view;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed for every outcome, before the result code is checked.
			if (detailPost.progressDialog != null)
				detailPost.progressDialog.dismiss();
			if(msg.what == 1) {
				Comment comment = null;
				try {
					// A map that fails to convert leaves comment null, which leads to the publish
					// failure toast.
					comment = Comment.fromMap((Map<String, Object>)msg.obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(comment != null) {
					// 表情输入切换为文字输入
					detailPost.inputSwitcher.setDisplayedChild(0);
					
					detailPost.etComment.clearFocus();
					detailPost.etComment.setText("");
					detailPost.etComment.setVisibility(View.GONE);
					// Runs after the input has been cleared and hidden, so the mode change starts
					// from an empty, gone edit box.
					NewsDetail_post.updateMode(detailPost, 1);
					// The new comment goes first in the list, and the list scrolls to it.
					detailPost.comments.add(0, comment);
					detailPost.commentAdapter.notifyDataSetChanged();
					detailPost.commentList.setSelection(0);
					// The count is raised locally rather than reloaded, and the badge is shown
					// even if it was hidden at zero.
					detailPost.newsInfo.answerCount++;
					detailPost.badge.setText(String.valueOf(detailPost.newsInfo.answerCount));
					detailPost.badge.show();
				}
				else {
					AppHelper.showToast(view.getContext(), detailPost.getString(R.string.comment_publish_faile));
				}
			}
			else {
				// For any other code, the text of msg.obj is shown as the error.
				AppHelper.showToast(view.getContext(), msg.obj.toString());
			}
		}
		
	}
