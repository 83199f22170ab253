package com.lorrilor.app.ui;

import android.media.MediaPlayer;

/**
 * Runs when the prompt sound ends and hands the audioPath current at that moment to
 * PostPub.startRecording, unless the button was already released while the sound played.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceTouchListener owner;

	PlaybackCompletionListener(VoiceTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (owner.activity.isRecording)
			owner.activity.startRecording(owner.activity.audioPath);
	}
}
