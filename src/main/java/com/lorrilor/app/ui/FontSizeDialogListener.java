package com.lorrilor.app.ui;

import android.content.DialogInterface;

class FontSizeDialogListener implements DialogInterface.OnClickListener {
    final Sys_Setting settings;

    FontSizeDialogListener(Sys_Setting settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes both fontSizeLabels and fontSizeValues, so the two arrays must stay in the
        // same order. Text size is reapplied only after the dialog closes.
        this.settings.fontSizeText.setText(this.settings.fontSizeLabels[which]);
        this.settings.fontSizeIndex = which;
        this.settings.appContext.fontSize = this.settings.fontSizeValues[which];
        this.settings.appContext.setSetting("sys_fontsize", String.valueOf(this.settings.fontSizeValues[which]));
        dialog.dismiss();
        this.settings.applyTextSize();
    }
}
