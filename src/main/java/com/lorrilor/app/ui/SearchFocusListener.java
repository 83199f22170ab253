/*
 * Shows the soft keyboard when the search view gains focus, and hides it by the view's window
 * token when focus leaves.
 */
package com.lorrilor.app.ui;

import android.view.View;

class SearchFocusListener
  implements View.OnFocusChangeListener
{
  final NewsSearch activity;

  SearchFocusListener(NewsSearch host)
  {
    this.activity = host;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      this.activity.inputManager.showSoftInput(view, 0);
    else
      this.activity.inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
