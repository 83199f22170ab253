/*
 * Opens CommentPost to reply to the tapped comment and records the comment's index in
 * editPosition. It passes as extras the target id, the category, and the comment's id, author id,
 * author and content.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.Comment;

// 帖子评论单击事件监听器
class PostCommentClickListener implements AdapterView.OnItemClickListener {
	final NewsDetail_post activity;

	PostCommentClickListener(NewsDetail_post activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		Comment comment = null;
		if (view instanceof TextView) {
			comment = (Comment) view.getTag();
		} else {
			ImageView faceView = (ImageView) view
					.findViewById(R.id.comment_face);
			comment = (Comment) faceView.getTag();
		}
		if (comment != null) {
			Intent intent = new Intent(activity, CommentPost.class);
			intent.putExtra("id", comment.idTo);
			intent.putExtra("catalog", activity.category);
			intent.putExtra("reply_id", comment.id);

			intent.putExtra("author_id", comment.authorId);
			intent.putExtra("author", comment.author);
			intent.putExtra("content", comment.content);
			activity.editPosition = activity.comments.indexOf(comment);
			// Category 2 starts the reply screen with request code 1 and every other category with
			// request code 2; the result callback receives that code back.
			if (activity.category == 2) {
				activity.startActivityForResult(intent, 1);
			} else {
				activity.startActivityForResult(intent, 2);
			}
		}
	}
}
