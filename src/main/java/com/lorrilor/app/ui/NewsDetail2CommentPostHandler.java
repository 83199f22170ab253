/*
 * Handles the reply to posting a comment from NewsDetail_post2. A code of 1 means obj is a map
 * that Comment.fromMap turns into a Comment. The handler writes straight to the activity's
 * submitDialog, commentSwitcher, commentInput, comments, commentAdapter, commentList and article
 * fields.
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
	class NewsDetail2CommentPostHandler extends Handler {
		/**
		 * view is used only as the source of a Context for toasts.
		 */
		private final View view;
		final NewsDetail_post2 detailPost;
		
		NewsDetail2CommentPostHandler(NewsDetail_post2 detailPost, View view) {
			this.detailPost = detailPost;
			this.view = view;
		}
		
		@Override
	 	@SuppressWarnings("unchecked")
	 	public void handleMessage(Message msg) {
	 		// The dialog is dismissed first, for every outcome.
	 		if(detailPost.submitDialog != null) {
				detailPost.submitDialog.dismiss();
			}
	 		// Any code other than 1 shows the text of msg.obj and returns early.
	 		if(msg.what != 1) {
	 			// toString is called on obj, so a failure message must carry a non-null obj.
	 			AppHelper.showToast(view.getContext(), msg.obj.toString());
				return;
	 		}
		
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
				detailPost.commentSwitcher.setDisplayedChild(0);
				
				// Clearing, emptying and hiding the input leaves it ready for the next comment.
				detailPost.commentInput.clearFocus();
				detailPost.commentInput.setText("");
				detailPost.commentInput.setVisibility(View.GONE);
				
				// The comment is prepended and scrolled to; answerCount rises locally, but no
				// count view is updated here.
				detailPost.comments.add(0, comment);
				detailPost.commentAdapter.notifyDataSetChanged();
				// setSelection(0) brings the new top row into view.
				detailPost.commentList.setSelection(0);
				detailPost.article.answerCount++;

			}
			else {
	 			AppHelper.showToast(view.getContext(), detailPost.getString(R.string.comment_publish_faile));
			}
		}
		
	}
