/*
 * Toggles audio playback on the detail screen from the play button, keeping audioPlaying, the
 * player, the progress timer and the button image in step.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.R;

// 播放按钮
	class DetailPlayPauseListener implements View.OnClickListener {
		final NewsDetail_post detailPost;
		
		DetailPlayPauseListener(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void onClick(View btn) {
			// audioPlaying toggles between pause and play; pausing also stops the timer.
			if (detailPost.audioPlaying) {
				detailPost.audioPlaying = false;
				detailPost.mediaPlayer.pause();
				detailPost.stopTimer();
				detailPost.btnPlay.setBackgroundResource(R.drawable.app_media_play_btn_selector);
			} else {
				detailPost.btnPlay.setBackgroundResource(R.drawable.app_media_pause_btn_selector);
				detailPost.mediaPlayer.start();
				// The maximum is reset to the duration on every start, so progress values are
				// player positions in milliseconds.
				detailPost.seekBar.setMax(detailPost.mediaPlayer.getDuration());
				detailPost.startTimer();
				detailPost.audioPlaying = true;
			}
		}
	}
