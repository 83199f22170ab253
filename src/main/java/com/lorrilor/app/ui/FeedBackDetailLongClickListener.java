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

		/**
		 * Returns false for the topic row and for untagged rows, so the long press is not
		 * consumed. It returns true otherwise.
		 */
		@SuppressLint("HandlerLeak")
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
			if (index == 0) {// 点击是第个topic
				return false;
			}
			// 获取长按的列表项
			Comment _item = null;
			// 判断是否是TextView
			if (arg1 instanceof TextView) {
				_item = (Comment) arg1.getTag();
			} else {
				ImageView iv = (ImageView) arg1.findViewById(R.id.comment_face);
				_item = (Comment) iv.getTag();
			}
			if (_item == null) {
				return false;
			}
			 
				// Only the comment's author gets a delete action. The handler is created here on
				// the UI thread. The thread is built but not started, and goes to
				// showOperationDialog. Everyone else gets null.
				if (((AppContext) detail.getApplication()).userId == _item.authorId) {
					// 删除评论操作
					Handler deletehandler = new FeedBackDeleteCommentHandler(this, _item);
					FeedBackDeleteCommentThread deleteThread = new FeedBackDeleteCommentThread(this,_item, deletehandler);
					
					AppHelper.showOperationDialog(
							detail, detail.feedBackId, detail.pageSize, _item, deleteThread);
				} else {
					AppHelper.showOperationDialog(
							detail, detail.feedBackId, detail.pageSize, _item, null);
				}
				
			return true;
		}
	}
