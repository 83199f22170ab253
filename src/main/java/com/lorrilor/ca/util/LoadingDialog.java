/*
 * A centered loading dialog whose content view is inflated from a layout, with a settable message
 * line. Its window is made fully opaque and the background behind it is not dimmed.
 */
package com.lorrilor.ca.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrilor.ca.R;

public class LoadingDialog extends Dialog {
	private Context context;	
	private LayoutInflater inflater;
	private TextView messageView;	
	private WindowManager.LayoutParams layoutParams;
	
	public LoadingDialog(Context context) 
	{
		super(context, R.style.ThemeDialog);
		
		this.context = context;
		
        inflater = (LayoutInflater)this.context
        			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 		// The view is inflated with no parent, so it becomes the dialog's content only through
 		// setContentView below.
 		View view = inflater.inflate( R.layout.dailog_loading, null );
 		messageView = (TextView)view.findViewById(R.id.atvDailogMessage);
 		
 		this.setContentView(view);
 		 		 		
 		layoutParams = this.getWindow().getAttributes();
 		layoutParams.gravity = Gravity.CENTER;
 		
 		// A dimAmount of 0 leaves the screen behind the dialog undimmed, and an alpha of 1 keeps
 		// the dialog itself fully opaque.
 		layoutParams.dimAmount = 0;
 		layoutParams.alpha = 1f;
 		this.getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * Replaces the text of the message view that was found in the inflated layout.
	 */
	public void setMessage(String value){
		this.messageView.setText(value);
	}	
}
