/*
 * Starts a reply when a row of the feedback detail list is tapped. Row 0 replies to the topic that
 * FeedBackDetailHandler parsed, and any other row replies to the Comment stored as the tag of the
 * row's text view or comment_face image.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.Comment;

class FeedBackDetailItemClickListener implements AdapterView.OnItemClickListener {
		final FeedBackDetail detail;

		FeedBackDetailItemClickListener(FeedBackDetail parent) {
			this.detail = parent;
		}

		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			if (index == 0) {// 如果选择的第一项，回复留言
				// topic must already be loaded and its id and k_uid must parse as integers, or
				// this throws.
				detail.startCommentPost(Integer.parseInt(detail.topic.get("id")
						.toString()), detail.category, 0, Integer
						.parseInt(detail.topic.get("k_uid").toString()), detail.topic.get("author")
						.toString(), detail.topic.get("k_content").toString(), 1);
			} else {
				Comment comment = null;
				// 判断是否是TextView
				if (view instanceof TextView) {
					comment = (Comment) view.getTag();
				} else {
					ImageView faceView = (ImageView) view.findViewById(R.id.comment_face);
					comment = (Comment) faceView.getTag();
				}
				// Rows without a Comment tag do nothing.
				if (comment == null) {
					return;
				} else {//回复评论
					 detail.startCommentPost(comment.idTo, detail.category, comment.id,
							comment.authorId, comment.author, comment.content, 0);
				}
			}
		}
	}
