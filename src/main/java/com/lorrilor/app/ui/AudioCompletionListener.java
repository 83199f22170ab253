/*
 * Puts NewsDetail_post2's audio controls back to their idle state when a MediaPlayer reports the
 * end of playback. It writes directly into fields of the host activity it keeps and calls that
 * activity's stopProgressTimer.
 */
package com.lorrilor.app.ui;

import android.media.MediaPlayer;

import com.lorrilor.ca.R;

/**
 * 音频播放完毕: the audio attachment has ended, so the progress timer stops and the seek bar and
 * the play button go back to the start.
 */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final NewsDetail_post2 activity;

	AudioCompletionListener(NewsDetail_post2 host) {
		this.activity = host;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.activity.stopProgressTimer();
		this.activity.isActive = false;
		this.activity.audioSeekBar.setProgress(0);
		this.activity.audioPlayButton.setBackgroundResource(R.drawable.audio_play);
	}
}
