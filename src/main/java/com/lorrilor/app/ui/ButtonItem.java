/*
 * Plain holder pairing a Button with an offset and a width; PaintMessageHandler adds 10 to the
 * selected item's width to get the stroke width.
 */
package com.lorrilor.app.ui;

import android.widget.Button;

public class ButtonItem {
	private Button button;
	private int offset;
	private int width;
	
	public Button getButton() {
		return button;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setButton(Button button) {
		this.button = button;
	}
	public int getOffset() {
		return offset;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getWidth() {
		return width;
	}	
}
