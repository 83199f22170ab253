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
    // either way. It is paused and rewound rather than stopped, so that play can start it again.
    if ((this.activity.isActive) || this.activity.audioPlayerHolder.isPlaying())
    {
      this.activity.audioPlayerHolder.pause();
      this.activity.audioPlayerHolder.seekTo(0);
    }
    this.activity.stopProgressTimer();
    this.activity.isActive = false;
    // Back to 0, matching the rewound player.
    this.activity.audioSeekBar.setProgress(0);
    this.activity.audioPlayButton.setBackgroundResource(2130837554);
  }
}
