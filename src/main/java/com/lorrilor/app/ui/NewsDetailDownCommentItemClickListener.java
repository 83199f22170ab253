/*
 * Starts CommentPost as a reply when a comment row in NewsDetail_down's list is clicked. The
 * clicked comment's ids, author and content go in as extras, and the activity receives the result.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.Comment;

class NewsDetailDownCommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewsDetail_down activity;
	
	NewsDetailDownCommentItemClickListener(NewsDetail_down activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Comment comment = null;
		// A row that is a plain TextView carries its comment in its own tag; other rows carry it
		// on the face image, which CommentAdapter tags.
		if(view instanceof TextView) {
			comment = (Comment)view.getTag();
		}else {
			ImageView imageView = (ImageView)view.findViewById(R.id.comment_face);
			comment = (Comment)imageView.getTag();		    	
		}
		// A null tag makes the click do nothing.
		if(comment != null) {
			// 启动评论发布页面
			Intent intent = new Intent(activity, CommentPost.class);
			// id carries comment.idTo, while reply_id below carries the clicked comment's own id.
			intent.putExtra("id", comment.idTo);
			// The catalog extra takes the activity's category.
			intent.putExtra("catalog", activity.category);
			intent.putExtra("reply_id", comment.id);
			// author_id, author and content are copied from the clicked comment as they stand.
			intent.putExtra("author_id", comment.authorId);
			intent.putExtra("author", comment.author);
			intent.putExtra("content", comment.content);
			// As in AppHelper.startCommentPost: category 2 uses request code 2 and any other value
			// 1, so the reply is inserted on top rather than written over the row at editPosition.
			if (activity.category == 2){
				// Started from the activity, so the result returns to NewsDetail_down under the
				// chosen request code.
				activity.startActivityForResult(intent, 2);
			}else{
				activity.startActivityForResult(intent, 1);
			}
		}
	}
}
