/*
 * Resets the video seek bar to zero when playback reaches the end, leaving the player itself
 * untouched.
 */
package com.lorrilor.app.ui;

import android.media.MediaPlayer;

// 播放后重置进度条
	class NewsDetail2CompletionListener implements MediaPlayer.OnCompletionListener { 
		final NewsDetail_post2 detailPost;
		
		NewsDetail2CompletionListener(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void onCompletion(MediaPlayer mp) { 
			detailPost.videoSeekBar.setProgress(0); 
		}
	}
