/*
 * Reacts to a result code sent to the DuiAuto screen. It uses the default Handler constructor, so
 * messages are handled on the looper of the thread that created it. It first closes the owner's
 * progress dialog. Code 0 then shows an operation-failed toast, 7 calls showXialianDialog, and 8
 * calls showHengPiDialog.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorrilor.ca.R;

class DuiAutoHandler extends Handler {
	final DuiAuto owner;
    DuiAutoHandler(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}
   
    @Override
    public void handleMessage(Message msg) { 
    	owner.progressDialog.dismiss();
    	
    	super.handleMessage(msg);
    	// Any other what value gets no action beyond the dialog dismissal above.
    	switch(msg.what){
        case 0 :     
        	if(owner.progressDialog!=null && owner.progressDialog.isShowing()){
        		owner.progressDialog.dismiss();
        	}
        	Toast.makeText(owner.getApplicationContext(), R.string.str_opt_failed, Toast.LENGTH_SHORT).show();     
            break;
        case 7 :    
        	if(owner.progressDialog!=null && owner.progressDialog.isShowing()){
        		owner.progressDialog.dismiss();
        	}
        	owner.showXialianDialog();
        	break;
        case 8 :     
        	if(owner.progressDialog!=null && owner.progressDialog.isShowing()){
        		owner.progressDialog.dismiss();
        	}
        	owner.showHengPiDialog();    
            break;
		}
    }
}
