/*
 * Counts recording seconds and reposts itself through activity.handler every second while
 * isRecording holds. At 50 it vibrates once and starts showing the seconds left. At 60 it sets
 * recordTimedOut, hides the hint and stops reposting.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class RecordCountdownRunnable implements Runnable {
	final PostPub activity;
	int seconds = 0;

	RecordCountdownRunnable(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Once isRecording is false the run returns without reposting, which ends the loop.
		if (activity.isRecording) {
			seconds++;
			if (seconds == 60) {
				activity.recordTimedOut = true;
				// seconds goes back to 0, so a later start counts from zero.
				seconds = 0;
				activity.hintView.setVisibility(View.INVISIBLE);
			} else {
				if (seconds >= 50) {
					if (seconds == 50) {
						Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(300L);
					}
					activity.hintView.setVisibility(View.VISIBLE);
					// For example, at 55 seconds the hint shows 5 seconds left.
					activity.hintView.setText("录音时间还剩下" + (60 - seconds) + "秒");
				}
				activity.handler.postDelayed(activity.countdownRunnable, 1000L);
			}
		}
	}
}
