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

		public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
			// Row 0 is the topic itself. Replies to it pass 1 as the last argument, and replies to
			// a comment pass 0.
			if (index == 0) {// 如果选择的第一项，回复留言
				detail.startCommentPost(Integer.parseInt(detail.pendingRequests.get("id")
						.toString()), detail.pageSize, 0, Integer
						.parseInt(detail.pendingRequests.get("k_uid").toString()), detail.pendingRequests.get("author")
						.toString(), detail.pendingRequests.get("k_content").toString(), 1);
			} else {
				Comment _item = null;
				// 判断是否是TextView
				if (arg1 instanceof TextView) {
					_item = (Comment) arg1.getTag();
				} else {
					ImageView iv = (ImageView) arg1.findViewById(R.id.comment_face);
					_item = (Comment) iv.getTag();
				}
				// Rows without a Comment tag are ignored.
				if (_item == null) {
					return;
				} else {//回复评论
					 detail.startCommentPost(_item.idTo, detail.pageSize, _item.id,
							_item.authorId, _item.author, _item.content, 0);
				}
			}
		}
	}
