package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.Comment;

class NewsDetail2CommentItemClickListener implements AdapterView.OnItemClickListener {
		final NewsDetail_post2 detailPost;
		
		NewsDetail2CommentItemClickListener(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		// 回复评论
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// Position 1 is skipped and never opens a reply.
			if (position == 1) return;
			
			Comment comment;
			// A TextView row holds the Comment in its own tag; other rows hold it on the face
			// image, which CommentAdapter tags.
			if (view instanceof TextView) {
				comment = (Comment)view.getTag();
			}
			else {
				comment = (Comment)((ImageView) view.findViewById(R.id.comment_face)).getTag();
			}
			
			if(comment != null) {
				Intent intent = new Intent(detailPost, CommentPost.class);
				intent.putExtra("id", comment.idTo);
				intent.putExtra("catalog", detailPost.category);
				intent.putExtra("reply_id", comment.id);
				intent.putExtra("author_id", comment.authorId);
				intent.putExtra("author", comment.author);
				intent.putExtra("content", comment.content);
				// The request code is 1 when the category is 2 and 2 otherwise.
				if (detailPost.category == 2) {
					detailPost.startActivityForResult(intent, 1);
				}
				else {
					detailPost.startActivityForResult(intent, 2);
				}
			}
		}
		
	}
