package com.lorrilor.app.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener
{
  final ReadSettingsPopup popup;

  PopupDismissListener(ReadSettingsPopup paramReadSettingsPopup)
  {
    this.popup = paramReadSettingsPopup;
  }

  public void onClick(View paramView)
  {
    this.popup.dismiss();
  }
}
