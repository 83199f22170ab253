package com.lorrilor.app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Switches on msg.what: 1 clears the image, 3 hides the panel and resets the pen, and 4 toggles
 * the panel.
 */
class PaintMessageHandler extends Handler {
	
	final HandPaint paint;
	
	PaintMessageHandler(HandPaint paint){
		this.paint = paint;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 1:
			// only reset the image view while the horizontal bound is negative
			if (!(paint.bounds.getMaxX() < 0)) break;
			// Only a tick of 0 reaches 1 here. The clear then runs and tick goes back to 0.
			paint.tick++;
			switch (paint.tick) {
			case 1:	
				paint.imageView.
					setBackgroundColor(paint.backgroundColor);
				paint.imageView.setImageBitmap(null);
				paint.tick = 0;
				break;				
			}
			break;
										
		case 2:
			paint.bounds.getMaxY();
			break;
			
		case 3:
			if(paint.panel.getVisibility() == View.VISIBLE){
				paint.panel.setVisibility(View.GONE);
			}
			HandPaintView.defaultColor = Color.parseColor("#C9DDFE");
			HandPaintView.strokeWidth = 15;
			break;
			
		case 4:
			if(paint.panel.getVisibility() == View.GONE){
				paint.panel.setVisibility(View.VISIBLE);
				// The stroke width is the selected button's width plus 10, so a width of 5 gives
				// 15. The colour comes from the first ColorItem whose icon is visible.
				HandPaintView.strokeWidth = ((ButtonItem) paint.buttonItems.get(paint.selectedIndex)).getWidth() + 10;
				for(int i=0; i<paint.colorItems.size(); i++){
					if(((ColorItem) paint.colorItems.get(i)).getIcon().getVisibility() == View.VISIBLE){
						HandPaintView.defaultColor = Color.parseColor("#" + ((ColorItem) paint.colorItems.get(i)).getColor());
						break;
					}
				}
			}else{
				paint.panel.setVisibility(View.GONE);
			}
			break;
		}		
	}	
}
