/*
 * Dialog button handler that dismisses the dialog, empties the input and resets the counter text.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

class ClearTextListener implements DialogInterface.OnClickListener {
	private final EditText input;
	private final TextView counter;

	ClearTextListener(EditText input, TextView counter) {
		this.input = input;
		this.counter = counter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		input.setText("");
		// The counter gets the fixed text 160 rather than a value computed from the input.
		counter.setText("160");
	}
}
