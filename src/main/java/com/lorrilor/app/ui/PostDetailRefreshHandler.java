/*
 * Updates NewsDetail_post's favourite icon and message after a favourite change. It reads
 * newsInfo.favor, so newsInfo must be loaded and hold the new flag when what is 1.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

	class PostDetailRefreshHandler extends Handler {
		final NewsDetail_post detailPost;
		
		PostDetailRefreshHandler(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Only code 1 refreshes the favourite icon and shows the message; other codes are
			// ignored.
			if(msg.what == 1) {
				detailPost.appContext.setUserIcon(detailPost.newsInfo.favor, detailPost.ivFavor);
				detailPost.appContext.showMessage(detailPost.newsInfo.favor);
			}
		}
	}
