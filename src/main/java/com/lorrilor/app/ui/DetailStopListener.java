package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.R;

class DetailStopListener implements View.OnClickListener {
		final NewsDetail_post detailPost;
		
		DetailStopListener(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void onClick(View btn) {
			// The player is touched only when started or actually playing; the controls are reset
			// either way.
			if (detailPost.audioPlaying || detailPost.mediaPlayer.isPlaying()) {
				detailPost.mediaPlayer.pause();
				// Rewound to 0 and left paused rather than stopped, so that play can start it again.
				detailPost.mediaPlayer.seekTo(0);
			}
			
			detailPost.stopTimer();
			detailPost.audioPlaying = false;
			detailPost.seekBar.setProgress(0);
			detailPost.btnPlay.setBackgroundResource(R.drawable.app_media_play_btn_selector);
		}
	}
