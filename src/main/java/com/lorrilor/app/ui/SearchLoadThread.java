package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Queries news off the main thread and always sends exactly one message.
 */
class SearchLoadThread extends Thread
{
  private final int page;
  private final int upDown;
  private final Handler callback;
  final NewsSearch activity;

  SearchLoadThread(NewsSearch host, int pageIndex, int op, Handler handler)
  {
	  activity = host;
    page = pageIndex;
    upDown = op;
    callback = handler;
  }

  @Override
  public void run()
  {
    Message message = new Message();
    try
    {
      ArrayList results = this.activity.queryNews(this.page, this.upDown);
      // what is the result count, or -1 with the exception in obj.
      message.what = results.size();
      message.obj = results;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      message.what = -1;
      message.obj = e;
    }
    // arg1 carries upDown (0 refresh, 1 load more) on both success and failure.
    message.arg1 = this.upDown;
    this.callback.sendMessage(message);
  }
}
