package com.lorrilor.app.ui;

import android.view.View;

/**
 * A click only stops voice playback through the host's stopVoice.
 */
class VoiceStopClickListener
  implements View.OnClickListener
{
  final NewsDetail_post2 activity;

  VoiceStopClickListener(NewsDetail_post2 host)
  {
    this.activity = host;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.stopVoice();
  }
}
