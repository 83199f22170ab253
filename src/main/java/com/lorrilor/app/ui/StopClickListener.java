package com.lorrilor.app.ui;

import android.view.View;

class StopClickListener
  implements View.OnClickListener
{
  final NewsDetail_post2 activity;

  StopClickListener(NewsDetail_post2 host)
  {
    this.activity = host;
  }

  @Override
  public void onClick(View view)
  {
    // The player is touched only when it is playing or flagged as playing. The controls are reset
    // either way.
    if ((this.activity.isRefreshing) || this.activity.mediaPlayer.isPlaying())
    {
      this.activity.mediaPlayer.pause();
      this.activity.mediaPlayer.seekTo(0);
      this.activity.mediaPlayer.stop();
    }
    this.activity.stopProgressTimer();
    this.activity.isRefreshing = false;
    // Back to 0, matching the rewound player.
    this.activity.audioSeekBar.setProgress(0);
    this.activity.audioPlayButton.setBackgroundResource(2130837554);
  }
}
