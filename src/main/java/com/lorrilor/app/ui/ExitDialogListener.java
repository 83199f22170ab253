/*
 * Dialog button listener bound to MainActivity. It dismisses before finishing, so no dialog stays
 * attached to the closing window.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

/**
 * OK button of MainActivity's exit dialog: closes the dialog and finishes the main screen.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
