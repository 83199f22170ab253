package com.lorrilor.app.ui;

import android.view.View;

/**
 * Every click calls playVideo with 0 on the host activity.
 */
class VoicePlayClickListener
  implements View.OnClickListener
{
  final NewsDetail_post2 activity;

  VoicePlayClickListener(NewsDetail_post2 host)
  {
    this.activity = host;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.playVideo(0);
  }
}
