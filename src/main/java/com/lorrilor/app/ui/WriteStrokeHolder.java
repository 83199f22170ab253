/*
 * Holds the Paint and Path of one stroke, together with the HandWriteView it was made for.
 */
package com.lorrilor.app.ui;

import android.graphics.Paint;
import android.graphics.Path;

class WriteStrokeHolder {

	final HandWriteView writeView;

	WriteStrokeHolder(HandWriteView writeView){
		this.writeView = writeView;
	}
	
	public Paint paint;
	public Path path;
}
