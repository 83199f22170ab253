/*
 * Opens or closes the soft keyboard for NewsDetail_zixun through the activity's inputManager, so
 * inputManager must be set before any focus change.
 */
package com.lorrilor.app.ui;

import android.view.View;

class NewsDetailZixunFocusListener
  implements View.OnFocusChangeListener
{
  final NewsDetail_zixun zixunActivity;

  NewsDetailZixunFocusListener(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // Shows the soft keyboard when the view gains focus. Hides it through the view's window token
    // when focus leaves.
    if (hasFocus)
      this.zixunActivity.inputManager.showSoftInput(view, 0);
    else
      this.zixunActivity.inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
