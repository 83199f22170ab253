/*
 * Starts a NewsSearch query from the input text when Enter or the search key arrives, and consumes
 * those keys.
 */
package com.lorrilor.app.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener
  implements View.OnKeyListener
{
  final NewsSearch activity;

  SearchKeyListener(NewsSearch host)
  {
	  activity = host;
  }

  //检测到 enter 或搜索键时，保存输入文字到 keyword，启动搜索
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))
    {
      // The tag alternates between 1 and null on each such key event, so of a press's down and up
      // events only the first runs a search.
      if (view.getTag() == null)
      {
        view.setTag(1);
        this.activity.searchInput.clearFocus();
        this.activity.keyword = this.activity.searchInput.getText().toString();
        this.activity.searchNetwork(0, this.activity.searchHandler, 0);
      }
      else
      {
        view.setTag(null);
      }
      handled = true;
    }
    return handled;
  }
}
