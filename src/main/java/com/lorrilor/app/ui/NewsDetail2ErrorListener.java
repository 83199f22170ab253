/*
 * Receives media player errors and returns false, reporting them as unhandled, so the player then
 * calls its completion listener.
 */
package com.lorrilor.app.ui;

import android.media.MediaPlayer;

// 错误监听器
	class NewsDetail2ErrorListener implements MediaPlayer.OnErrorListener { 
		final NewsDetail_post2 detailPost;
		
		NewsDetail2ErrorListener(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) { 
			return false;
		} 
	}
