/*
 * Plain holder tying a color button to its icon, a color string and an index. PaintMessageHandler
 * takes the item whose icon is visible as the chosen color and puts a '#' in front of its string
 * before parsing it.
 */
package com.lorrilor.app.ui;

import android.widget.Button;
import android.widget.ImageView;

public class ColorItem {
	private Button button;
	private ImageView icon;
	private String color;
	private int index;
	
	public Button getButton() {
		return button;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	
	public void setButton(Button button) {
		this.button = button;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public void setColor(String color){
		this.color = color;
	}
	
	public ImageView getIcon() {
		return icon;
	}

	
	public int getIndex() {
		return index;
	}

	public String getColor(){
		return color;
	}
}
