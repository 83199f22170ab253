/*
 * Holds the NewsDetail_post2 host so that a view's clicks can start video playback there.
 */
package com.lorrilor.app.ui;

import android.view.View;

/**
 * Every click calls playVideo with 0 on the host activity.
 */
class VideoPlayClickListener
  implements View.OnClickListener
{
  final NewsDetail_post2 activity;

  VideoPlayClickListener(NewsDetail_post2 host)
  {
    this.activity = host;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.playVideo(0);
  }
}
