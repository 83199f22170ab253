/*
 * Holds the Paint and Path of one stroke, together with the HandPaintView it was made for.
 */
package com.lorrilor.app.ui;

import android.graphics.Paint;
import android.graphics.Path;

class PaintStrokeHolder {
	
	final HandPaintView paintView;

	PaintStrokeHolder(HandPaintView paintView){
		this.paintView = paintView;
	}
	
	public Paint paint;
	public Path path;

}
