/*
 * Takes the cropped handwriting bitmap that SaveBitmapHandler sends under "bitmap". It sizes the
 * bitmap against a slot worked out from HandWrite's static screen size and hands the result to
 * HandWrite.setBitmap.
 */
package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class WriteBitmapHandler extends Handler{
	
	final HandWrite write;	
	
	WriteBitmapHandler(HandWrite write){
		this.write = write;
	}
	
	@Override
	public void handleMessage(Message msg) {
				
		switch(msg.what){
		
		case 1 : 
			Bundle data = msg.getData();
			Bitmap bitmap = (Bitmap) data.getParcelable("bitmap");
			if(bitmap != null){
				int w=bitmap.getWidth();
				int h=bitmap.getHeight();
				// The slot is a sixth of the screen width by a quarter of the screen height; a
				// 1280 by 800 screen uses a 5.4 divisor for width instead, giving sw 237 and sh
				// 200.
				int sw = (int)(HandWrite.screenWidth/6.0f);
				int sh = (int)(HandWrite.screenHeight/4.0f);
				if(HandWrite.screenWidth == 1280 && HandWrite.screenHeight == 800){
					sw = (int)(HandWrite.screenWidth/5.4f);
					sh = (int)(HandWrite.screenHeight/4.0f);
				}
				// All three tests compare against sh and use the original w and h, so they can
				// overlap: with sh 200, a 200 by 200 bitmap passes all three in turn. A 300 by 150
				// bitmap goes only to cropBitmap, and one smaller than sh on both sides is passed
				// on unchanged.
				if(w >= sh && h >= sh){
					bitmap = HandWrite.scaleBitmap(bitmap, sh, sw);
				}
				if(w >= sh && h <= sh){
					bitmap = HandWrite.cropBitmap(bitmap, sh);
				}
				if(w <= sh && h >= sh){
					bitmap = HandWrite.scaleBitmapToWidth(bitmap,sw);
				}
				write.setBitmap(bitmap);
			}			
			break;
	}
  }
}
