/*
 * Saves the dialog's current bitmap as a new JPEG at quality 100 in the app's temp files
 * directory, and reports success or failure with a toast.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.ImageUtils;

import java.io.IOException;

class SaveImageClickListener implements View.OnClickListener {
	
	final ImageZoomDialog dialog;
	
	SaveImageClickListener(ImageZoomDialog dialog){
		this.dialog = dialog;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		try {
			// The application must be an AppContext for this cast; the path is tempFilesDir joined
			// directly to a new name plus .jpg, with no separator added here.
			String tempFilesDir = ((AppContext)dialog.getApplication()).tempFilesDir;
			ImageUtils.saveBitmap(
					dialog, 
					tempFilesDir + ImageUtils.newFileName() + ".jpg", 
					dialog.currentBitmap, 
					100);
			
			AppHelper.showToast(dialog, dialog.getString(2131427665));
		} catch (IOException e) {
			e.printStackTrace();
			AppHelper.showToast(dialog, dialog.getString(2131427666));
		}
	}
}
