/*
 * Declares three no-argument callbacks, onStart, onStop and onClear, for an implementer to
 * provide.
 */
package com.lorrilor.app.ui;

public interface PaintCallback {
	void onStart();
	void onStop();
	void onClear();
}
