/*
 * Drives hold-to-talk recording from touch events. Down builds a timestamped .amr path in
 * cacheDir, sets isRecording and plays a prompt whose end starts recording. Up clears isRecording
 * and stops the countdown. It then discards a recording held under one second or released in
 * touchState 3. A vertical drag of more than a third of the screen height sets touchState 3 and
 * passes it to setPanelMode. Once RecordCountdownRunnable has set recordTimedOut, events reset the
 * button instead.
 */
package com.lorrilor.app.ui;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.lorrilor.ca.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class VoiceTouchListener implements View.OnTouchListener {
	final PostPub activity;
	/**
	 * downTime and upTime are wall-clock milliseconds. Their difference on release decides the
	 * under-one-second discard.
	 */
	long downTime;
	long upTime;
	/**
	 * Y position of the down event, compared against each move to measure the drag.
	 */
	int startY;
	/**
	 * Set to 0 or 3 by moves, and to 2 only in the timeout branch.
	 */
	byte touchState;

	VoiceTouchListener(PostPub activity) {
		this.activity = activity;
		downTime = 0L;
		upTime = 0L;
		startY = 0;
		touchState = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long offset;
		// While timed out, every event resets the button. State 2 or 3 cancels the recording, but
		// only state 3 or lifting the finger clears the timeout flag. Any other state is moved to 2.
		if (activity.recordTimedOut) {
			activity.hintView.setVisibility(View.INVISIBLE);
			activity.stopCountdown();
			activity.holdToTalkButton.setBackgroundResource(R.drawable.file_selector);
			activity.holdToTalkButton.setText(activity.getString(R.string.tips_record));

			if ((touchState == 3) || (touchState == 2)) {
				activity.cancelRecording();
				if (touchState == 3)
					activity.recordTimedOut = false;
			} else if (touchState != 2) {
				touchState = 2;
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
				activity.recordTimedOut = false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
				activity.audioPath = activity.cacheDir + "rec_" + timeStamp + ".amr";

				startY = (int) event.getY();
				downTime = System.currentTimeMillis();

				activity.recordLayout.setVisibility(View.VISIBLE);
				activity.isRecording = true;
				final MediaPlayer player = MediaPlayer.create(activity, R.raw.preparedone);
				player.start();
				// The completion callback passes audioPath to PostPub.startRecording, so that step
				// waits until the prompt sound ends.
				player.setOnCompletionListener(new PlaybackCompletionListener(this));
				activity.recordTimedOut = false;				
				activity.holdToTalkButton.setBackgroundResource(R.drawable.voice_btn_img_pressed);
				activity.holdToTalkButton.setText(activity.getString(R.string.tips_release));
				break;
			case MotionEvent.ACTION_UP:
				// Clearing isRecording here stops the prompt's completion from starting a
				// recording when the finger lifts before the sound ends.
				activity.isRecording = false;
				activity.holdToTalkButton.setBackgroundResource(R.drawable.file_selector);
				activity.holdToTalkButton.setText(activity.getString(R.string.tips_record));
				upTime = System.currentTimeMillis();
				offset = upTime - downTime;
				activity.stopCountdown();
				// For example, a release 800 ms after down gives offset 800, so the recording is
				// cancelled and deleted and setPanelMode(1) runs.
				if ((offset < 1000L) || (touchState == 3)) {
					activity.cancelRecording();
					// A cancelled recording is not kept as an attachment.
					activity.deleteRecordedFile();
					activity.audioPath = null;
					activity.audioThumb.setVisibility(View.GONE);
					if (offset < 1000L)
						activity.setPanelMode((byte) 1);
					if (touchState == 3)
						activity.hintView.setVisibility(View.INVISIBLE);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();
				offset = Math.abs(startY - moveY);
				// For example, on a 1920-pixel-high screen the threshold is 640. A drag of 700
				// sets state 3, and moving back within 640 restores state 0.
				if (offset > activity.displayMetrics.heightPixels / 3) {
					touchState = (byte) 3;
					activity.setPanelMode(touchState);
				} else {
					touchState = (byte) 0;
					activity.setPanelMode(touchState);
				}
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
