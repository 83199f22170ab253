package com.lorrilor.app.ui;

/**
 * Implementers receive start, stop and clear events for painting.
 */
public interface PaintCallback {
	public void onStart();
	public void onStop();
	public void onClear();
}
