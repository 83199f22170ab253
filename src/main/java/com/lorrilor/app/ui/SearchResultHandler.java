/*
 * Applies a search result on the main thread: what is the row count (negative on failure), obj the
 * rows, and arg1 marks refresh (0) or load-more.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

class SearchResultHandler extends Handler
{
  final NewsSearch activity;

  SearchResultHandler(NewsSearch host)
  {
	  activity = host;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what >= 0)
    {
      this.activity.mergeResults(message.what, message.obj, message.arg1);
      // Fewer than 20 rows marks the last page and hides load-more, while exactly 20 ends only
      // this load.
      if (message.what < 20)
      {
        this.activity.resultAdapter.notifyDataSetChanged();
        this.activity.resultList.hideLoadMore();
      }
      else if (message.what == 20)
      {
        this.activity.resultAdapter.notifyDataSetChanged();
        this.activity.resultList.stopLoadMore();
      }
    }
    // A refresh is stopped and stamped with the current time even when the query failed.
    if (message.arg1 == 0)
    {
      this.activity.resultList.stopRefresh();
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      this.activity.resultList.setRefreshTime(dateFormat.format(new Date()));
    }
  }
}
