/*
 * Moves video playback to where the user released the seek bar thumb.
 */
package com.lorrilor.app.ui;

import android.widget.SeekBar;

// 声音进度条监听
	class NewsDetail2SeekBarListener implements SeekBar.OnSeekBarChangeListener { 
		final NewsDetail_post2 detailPost;
		
		NewsDetail2SeekBarListener(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) { 
			int progress = seekBar.getProgress(); 
			// The seek applies only while a player exists and is playing; releasing the thumb
			// otherwise moves the bar alone.
			if(detailPost.videoPlayer != null && detailPost.videoPlayer.isPlaying()) { 
				detailPost.videoPlayer.seekTo(progress); 
			} 
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
		}
				
	}
