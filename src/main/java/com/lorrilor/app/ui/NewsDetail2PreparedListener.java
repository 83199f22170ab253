/*
 * Starts video playback once the player is prepared, sizes the seek bar to the duration, jumps to
 * the position given at construction and starts the thread that tracks progress.
 */
package com.lorrilor.app.ui;

import android.media.MediaPlayer;

class NewsDetail2PreparedListener implements MediaPlayer.OnPreparedListener {
		final NewsDetail_post2 detailPost;
		private final int position;
		
		NewsDetail2PreparedListener(NewsDetail_post2 detailPost, int position) {
			this.detailPost = detailPost;
			this.position = position;
		}
		
		@Override
		public void onPrepared(MediaPlayer player) { 
			detailPost.videoPlayer.start(); 
			int duration = detailPost.videoPlayer.getDuration(); 
			detailPost.videoSeekBar.setMax(duration); 
			detailPost.videoPlayer.seekTo(position); 
			new NewsDetail2ProgressThread(this).start(); 
		}
		
	}
