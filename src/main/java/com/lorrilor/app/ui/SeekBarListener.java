/*
 * Handles dragging NewsDetail_post2's audio seek bar: isSeeking stops the timer's progress updates
 * during the drag, and the player seeks to the released position.
 */
package com.lorrilor.app.ui;

import android.widget.SeekBar;

class SeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final NewsDetail_post2 activity;

  SeekBarListener(NewsDetail_post2 host)
  {
	this.activity = host;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
    this.activity.isSeeking = true;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    this.activity.audioPlayerHolder.seekTo(seekBar.getProgress());
    this.activity.isSeeking = false;
  }
}
