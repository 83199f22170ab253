package com.lorrilor.app.ui;

import android.content.DialogInterface;

class PageSizeDialogListener implements DialogInterface.OnClickListener {
    final Sys_Setting settings;

    PageSizeDialogListener(Sys_Setting settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes both pageSizeLabels and pageSizeValues, so they must stay aligned. The value is
        // stored as text under sys_pagesize.
        this.settings.pageSizeText.setText(this.settings.pageSizeLabels[which]);
        this.settings.pageSizeIndex = which;
        this.settings.appContext.pageSize = this.settings.pageSizeValues[which];
        this.settings.appContext.setSetting("sys_pagesize", String.valueOf(this.settings.pageSizeValues[which]));
        dialog.dismiss();
    }
}
