/*
 * On a message with what 1, updates the like button icon from the article's favor value and shows
 * the matching message; other messages are ignored.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

	class NewsDetail2RefreshHandler extends Handler {
		final NewsDetail_post2 detailPost;
		
		NewsDetail2RefreshHandler(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				detailPost.appContext.setUserIcon(detailPost.article.favor, detailPost.likeButton);
				detailPost.appContext.showMessage(detailPost.article.favor);
			}
		}
	}
