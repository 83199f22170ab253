/*
 * A dialog shown at the top of the screen from a fixed layout. It closes when touched outside,
 * does not dim the screen behind it, and is shifted down from the top edge.
 */
package com.lorrilor.ca.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.lorrilor.ca.R;

public class TopHintDialog extends Dialog {
	private WindowManager.LayoutParams layoutParams;
	
	public TopHintDialog(Context context) {		
		
		super(context, R.style.ThemeDialog);
		this.setContentView(R.layout.dialog_top_hint);
		this.setCanceledOnTouchOutside(true);
		layoutParams = this.getWindow().getAttributes();
 		layoutParams.gravity = Gravity.TOP;
 		layoutParams.dimAmount = 0;
 		layoutParams.alpha = 1f;
 		// With gravity TOP, y is an offset in pixels, so the dialog sits 55 pixels below the top
 		// edge.
 		layoutParams.y = 55;
 		this.getWindow().setAttributes(layoutParams);
	}

}
