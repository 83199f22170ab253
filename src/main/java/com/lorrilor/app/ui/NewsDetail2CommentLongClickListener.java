/*
 * Handles long presses on comment rows of the second detail screen by showing an operation dialog
 * for the row's comment, which is read from the row's tag or from its face image's tag.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

/**
	 * 长按列表操作事件Handler
	 * 
	 */
	class NewsDetail2CommentLongClickListener implements
			AdapterView.OnItemLongClickListener {
		final NewsDetail_post2 detailPost;
		
		NewsDetail2CommentLongClickListener(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
			// Position 1, like a row without a Comment, returns false and leaves the press
			// unhandled.
			if (position == 1) return false;
			
			Comment comment;
			if (view instanceof TextView) {
				comment = (Comment) view.getTag();
			}
			else {
				comment = (Comment) ((ImageView) view.findViewById(R.id.comment_face)).getTag();
			}
			
			if(comment == null) return false;
			
			// 操作(删除)Handler
			if(((AppContext)detailPost.getApplication()).userId == comment.authorId){
				CommentDeleteHandler operateHandler = new CommentDeleteHandler(this, comment);
				// 删除
				CommentDeleteThread operateThread = new CommentDeleteThread(this, comment, operateHandler);
				AppHelper.showOperationDialog(detailPost, detailPost.articleId, detailPost.category, comment, operateThread);
			}
			else
				AppHelper.showOperationDialog(detailPost, detailPost.articleId, detailPost.category, comment, null);
			return true;
		}
		
	}
