/*
 * Reports the outcome of a favour request for DuiDispActivity00 on the handler's looper thread. It
 * uses the activity's appContext to show the message and its updateFavorIcon to redraw the icon.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

/**
 * what 1 with obj "OK" shows the favour message and refreshes the favour icon. Any other what
 * shows a failure toast.
 */
class Disp00FavorHandler extends Handler {
	final DuiDispActivity00 activity;


	Disp00FavorHandler(DuiDispActivity00 activity) {
		this.activity = activity;		
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {		
		// String.valueOf turns a null obj into "null", so the equals check below never throws.
		String resultStr = String.valueOf(msg.obj);
		if(msg.what == 1) {
				if(resultStr.equals("OK")){
					activity.appContext.showMessage(activity.currentCouplet.favored);
					activity.updateFavorIcon();					
			}
		} else {
			AppHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.message_execute_fail));				
		}
	}
}
