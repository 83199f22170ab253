package com.lorrilor.app.ui;

import android.widget.SeekBar;

	class DetailSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		final NewsDetail_post detailPost;
		
		DetailSeekBarListener(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}

		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeks once on release, using the same units as the max set from getDuration.
			detailPost.mediaPlayer.seekTo(seekBar.getProgress());
			detailPost.seeking = false;
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// seeking is true while the thumb is dragged and is reset on release.
			detailPost.seeking = true;
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
		}
	}
