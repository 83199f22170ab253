/*
 * Passes the back key on a view of NewsDetail_zixun to the activity's hideKeyboard, together with
 * that view, and leaves every other key unhandled.
 */
package com.lorrilor.app.ui;

import android.view.KeyEvent;
import android.view.View;

class NewsDetailZixunBackKeyListener
  implements View.OnKeyListener
{
  final NewsDetail_zixun zixunActivity;

  NewsDetailZixunBackKeyListener(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
		  // Stays false for every other key, so those keys pass on.
		  boolean flag = false;
		    // Returning true consumes back, so the key closes the keyboard instead of reaching the
		    // activity.
		    if (keyCode == KeyEvent.KEYCODE_BACK)
		    {
		      this.zixunActivity.hideKeyboard(view);
		      flag = true;
		    }
		    return flag;
	//检测到回退按钮被按下时，关闭虚拟键盘
  }
}
