package com.lorrilor.app.ui;

import android.content.DialogInterface;

class PageSizeDialogListener implements DialogInterface.OnClickListener {
    final Sys_Setting settings;

    PageSizeDialogListener(Sys_Setting settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes both styleLabels and styleValues, so they must stay aligned. The value is
        // stored as text under sys_pagesize.
        this.settings.styleText.setText(this.settings.styleLabels[which]);
        this.settings.styleIndex = which;
        this.settings.appContext.pageSize = this.settings.styleValues[which];
        this.settings.appContext.setSetting("sys_pagesize", String.valueOf(this.settings.styleValues[which]));
        dialog.dismiss();
    }
}
