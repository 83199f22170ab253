package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.Comment;

/**
 * Opens CommentPost as a reply to the tapped comment. It passes the target id, catalog, reply id,
 * author id, author and content.
 */
class Disp00CommentItemClickListener implements AdapterView.OnItemClickListener {
	final DuiDispActivity00 activity;
	
	Disp00CommentItemClickListener(DuiDispActivity00 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Comment comment;
		// A row is either a bare TextView tagged with its Comment, or a layout whose
		// comment_face carries the tag.
		if(view instanceof TextView) {
			comment = (Comment)view.getTag();
		} else {
			ImageView imageView = (ImageView)view.findViewById(R.id.comment_face);
			comment = (Comment)imageView.getTag();
		}
		
		// Rows without a tagged Comment are ignored.
		if(comment == null) return;
		
		Intent intent = new Intent(activity, CommentPost.class);
		intent.putExtra("id", comment.idTo);
		intent.putExtra("catalog", activity.catalog);
		intent.putExtra("reply_id", comment.id);
		intent.putExtra("author_id", comment.authorId);
		intent.putExtra("author", comment.author);
		intent.putExtra("content", comment.content);
		// As in AppHelper.startCommentPost: request code 2 when catalog is 2, otherwise 1, so
		// the reply is added at the top of the list.
		if(activity.catalog == 2)
			activity.startActivityForResult(intent, 2);
		else
			activity.startActivityForResult(intent, 1);
	}	
}
