package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

class DuiDispHandler extends Handler {
	final DuiDispActivity owner;

	DuiDispHandler(DuiDispActivity duiDispActivity) {
		super();
		this.owner = duiDispActivity;
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		// what 1 with "OK" shows the favour message and refreshes the icon, what 1 with any other
		// text does nothing, and other codes show a failure toast.
		String result = String.valueOf(msg.obj);
		if(msg.what==1){
			if(result.equals("OK")){
				owner.appContext.showMessage(owner.currentDetail.favored);
				owner.updateFavorIcon();
			}
		}else{
			AppHelper.showToast(owner.getApplicationContext(), owner.getString(R.string.str_opt_failed)); 
		}
		
	}
}
