/*
 * Returns NewsDetail_post's audio controls to idle when its MediaPlayer finishes. It stops the
 * activity's timer, then resets the playing flag, the seek bar and the play button of the activity
 * it holds.
 */
package com.lorrilor.app.ui;

import android.media.MediaPlayer;

import com.lorrilor.ca.R;

/**
 * 播放完毕: the post's audio has ended, so the progress timer stops and the seek bar and the play
 * button go back to the start.
 */
class CompletionHandler implements MediaPlayer.OnCompletionListener {
	final NewsDetail_post detailPost;

	CompletionHandler(NewsDetail_post detailPost) {
		this.detailPost = detailPost;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		detailPost.stopTimer();
		detailPost.audioPlaying = false;
		detailPost.seekBar.setProgress(0);
		detailPost.btnPlay.setBackgroundResource(R.drawable.app_media_play_btn_selector);
	}
}
