/*
 * Handles HandPaint's messages on the handler's thread. It changes the panel's visibility and the
 * static brush settings shared through HandPaintView. What 1 clears the image view. What 3 hides
 * the panel and sets a fixed light color with width 15. What 4 toggles the panel and, when showing
 * it, restores the selected width and color.
 */
package com.lorrilor.app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class PaintMessageHandler extends Handler {
	
	final HandPaint activity;
	
	PaintMessageHandler(HandPaint activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 1:
			// only reset the image view while the horizontal bound is negative
			if (!(activity.bounds.getMaxX() < 0)) break;
			// tick counts up, the reset runs when tick reaches 1, and tick then returns to 0;
			// starting from 0, every message that gets here resets the view.
			activity.tick++;
			switch (activity.tick) {
			case 1:	
				activity.imageView.
					setBackgroundColor(activity.backgroundColor);
				activity.imageView.setImageBitmap(null);
				activity.tick = 0;
				break;				
			}
			break;
										
		case 2:
			activity.bounds.getMaxY();
			break;
			
		case 3:
			if(activity.panel.getVisibility() == View.VISIBLE){
				activity.panel.setVisibility(View.GONE);
			}
			HandPaintView.defaultColor = Color.parseColor("#C9DDFE");
			HandPaintView.strokeWidth = 15;
			break;
			
		case 4:
			if(activity.panel.getVisibility() == View.GONE){
				activity.panel.setVisibility(View.VISIBLE);
				// Example: a selected button width of 5 gives a stroke width of 15; selectedIndex
				// must be a valid index into buttonItems.
				HandPaintView.strokeWidth = activity.buttonItems.get(activity.selectedIndex).getWidth() + 10;
				for(int i=0; i<activity.colorItems.size(); i++){
					// The first item with a visible icon wins; if no icon is visible, defaultColor
					// keeps its current value.
					if(activity.colorItems.get(i).getIcon().getVisibility() == View.VISIBLE){
						HandPaintView.defaultColor = Color.parseColor("#" + activity.colorItems.get(i).getColor());
						break;
					}
				}
			}else{
				activity.panel.setVisibility(View.GONE);
			}
			break;
		}		
	}	
}
