/*
 * Closes the given ReadSettingsPopup when the view it is attached to is clicked.
 */
package com.lorrilor.app.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener
{
  final ReadSettingsPopup popup;

  PopupDismissListener(ReadSettingsPopup popup)
  {
    this.popup = popup;
  }

  public void onClick(View view)
  {
    this.popup.dismiss();
  }
}
