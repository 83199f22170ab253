package com.lorrilor.app.ui;

import android.media.MediaPlayer;

/**
 * Runs when the prompt sound ends and hands the slot2Path current at that moment to
 * PostPub.playRecording.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceTouchListener owner;

	PlaybackCompletionListener(VoiceTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		PostPub.playRecording(owner.activity, owner.activity.slot2Path);
	}
}
