package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

// 处理长按列表的操作(删除)
class CommentDeleteHandler extends Handler {
		final NewsDetail2CommentLongClickListener listener;
		private final Comment comment;
		
		CommentDeleteHandler(NewsDetail2CommentLongClickListener listener, Comment comment) {
			this.listener = listener;
			this.comment = comment;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Only a literal "OK" removes the comment, lowers itemCount and shows the success toast.
			if(msg.what == 1 && "OK".equals(msg.obj)){
				if(((String) msg.obj).equals("OK")){
					listener.detailPost.itemCount--;
					listener.detailPost.comments.remove(comment);
					listener.detailPost.commentAdapter.notifyDataSetChanged();
				}
				AppHelper.showToast(listener.detailPost.getApplicationContext(), listener.detailPost.getString(R.string.delete_success));
			}
			else{
				// Any other reply, such as "ERROR", or the -1 sent on an exception shows the failure toast.
				AppHelper.showToast(listener.detailPost.getApplicationContext(), listener.detailPost.getString(R.string.delete_faile));
			}
		}
	}
