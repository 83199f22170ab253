package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler
{
  final NewsDetail_zixun zixunActivity;

  ReloadHandler(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Only what 1 acts: it binds the collect button and reports this news item as loaded. Other
    // values are ignored.
    if ((message.what == 1))
    {
      this.zixunActivity.appContext.bindCollectButton(this.zixunActivity.newsInfo.id, this.zixunActivity.collectButton);
      this.zixunActivity.appContext.onNewsLoaded(this.zixunActivity.newsInfo.id);
    }
  }
}
