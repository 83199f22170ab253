/*
 * Toggles NewsDetail_post2's audio between playing and paused, keeping the play button's
 * background and the seek-bar progress timer in step with the shared isActive flag.
 */
package com.lorrilor.app.ui;

import android.view.View;

class PlayPauseClickListener
  implements View.OnClickListener
{
  final NewsDetail_post2 activity;

  PlayPauseClickListener(NewsDetail_post2 host)
  {
    this.activity = host;
  }

  @Override
  public void onClick(View view)
  {
    // isActive tracks playback here: true means this click pauses.
    if (this.activity.isActive)
    {
      this.activity.isActive = false;
      this.activity.audioPlayerHolder.pause();
      this.activity.stopProgressTimer();
      this.activity.audioPlayButton.setBackgroundResource(2130837554);
      return;
    }
    this.activity.audioPlayButton.setBackgroundResource(2130837553);
    this.activity.audioPlayerHolder.start();
    // Setting the range to the track duration lets positions from getCurrentPosition be used
    // directly as progress.
    this.activity.audioSeekBar.setMax(this.activity.audioPlayerHolder.getDuration());
    this.activity.startProgressTimer();
    this.activity.isActive = true;
  }
}
