/*
 * Reacts to the result of a favourite toggle on NewsDetail_zixun. It reads newsInfo.favor, so that
 * flag must already hold the new value when what is 1.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

class NewsDetailZixunFavorHandler extends Handler
{
  final NewsDetail_zixun zixunActivity;

  NewsDetailZixunFavorHandler(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Only what 1 acts: as in the other detail screens, the collect button and the message follow
    // the new favor flag. Other values are ignored.
    if (message.what == 1)
    {
      this.zixunActivity.appContext.setUserIcon(this.zixunActivity.newsInfo.favor, this.zixunActivity.collectButton);
      this.zixunActivity.appContext.showMessage(this.zixunActivity.newsInfo.favor);
    }
  }
}
