/*
 * Timer task that sets the seek bar to the media player's current position, skipping the update
 * while seeking is true.
 */
package com.lorrilor.app.ui;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask {
	final NewsDetail_post activity;

	PlayProgressTask(NewsDetail_post activity) {
		this.activity = activity;
	}

	public void run() {
		if (!activity.seeking) {
			activity.seekBar.setProgress(activity.mediaPlayer
					.getCurrentPosition());
		}
	}
}
