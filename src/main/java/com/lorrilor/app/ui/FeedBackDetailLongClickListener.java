/*
 * Handles a long press on a comment row by opening the operation dialog for its Comment. Only the
 * comment's own author, matched by AppContext.userId, gets a delete thread wired to a
 * FeedBackDeleteCommentHandler; anyone else gets the dialog with null in its place.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class FeedBackDetailLongClickListener implements AdapterView.OnItemLongClickListener {
		final FeedBackDetail detail;

		FeedBackDetailLongClickListener(FeedBackDetail parent) {
			this.detail = parent;
		}

		@SuppressLint("HandlerLeak")
		public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
			// Returning false leaves the press unconsumed for the topic row and for rows with no
			// Comment tag, while true marks it handled.
			if (index == 0) {// 点击是第个topic
				return false;
			}
			// 获取长按的列表项
			Comment comment = null;
			// 判断是否是TextView
			if (view instanceof TextView) {
				comment = (Comment) view.getTag();
			} else {
				ImageView faceView = (ImageView) view.findViewById(R.id.comment_face);
				comment = (Comment) faceView.getTag();
			}
			if (comment == null) {
				return false;
			}
			 
				if (((AppContext) detail.getApplication()).userId == comment.authorId) {
					// 删除评论操作
					Handler deleteHandler = new FeedBackDeleteCommentHandler(this, comment);
					// The thread is only built here, not started; it is handed to the dialog.
					FeedBackDeleteCommentThread deleteThread = new FeedBackDeleteCommentThread(this,comment, deleteHandler);
					
					AppHelper.showOperationDialog(
							detail, detail.feedBackId, detail.category, comment, deleteThread);
				} else {
					AppHelper.showOperationDialog(
							detail, detail.feedBackId, detail.category, comment, null);
				}
				
			return true;
		}
	}
