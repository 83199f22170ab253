/*
 * Releases the MediaPlayer as soon as playback completes, which frees it once the toast's sound
 * ends.
 */
package com.lorrilor.ca.comm;

import android.media.MediaPlayer;

class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
	final SoundToast toast;

	PlayerReleaseListener(SoundToast st) {
		this.toast = st;
	}

	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
