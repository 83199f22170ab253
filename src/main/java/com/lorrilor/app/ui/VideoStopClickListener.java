/*
 * Holds the NewsDetail_post2 host so that a view's clicks reach its stopVideo method.
 */
package com.lorrilor.app.ui;

import android.view.View;

/**
 * A click only stops video playback through the host's stopVideo.
 */
class VideoStopClickListener
  implements View.OnClickListener
{
  final NewsDetail_post2 activity;

  VideoStopClickListener(NewsDetail_post2 host)
  {
    this.activity = host;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.stopVideo();
  }
}
