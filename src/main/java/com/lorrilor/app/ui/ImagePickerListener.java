/*
 * Handles the image source dialog: item 0 opens a chooser for any image with request code 0, and
 * item 1 launches the camera with code 1. For the camera, pendingImagePath is set to a new file in
 * cacheDir before launch. MediaThumbThread's mode 1 later reads that field.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ImagePickerListener implements DialogInterface.OnClickListener {
	final PostPub activity;

	ImagePickerListener(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
			photoPickerIntent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(photoPickerIntent, activity.getString(R.string.pmpu_tips_choose_image)), 0);
		} else if (which == 1) {
			// Without a camera only a toast is shown, and pendingImagePath keeps its old value.
			if (!AppHelper.isCameraAvailable(activity)) {
				AppHelper.showToast(activity, activity.getString(R.string.camera_not_found));
			} else {
				// The stamp has second precision, so the name is img_ plus 14 digits plus .jpg,
				// and two captures in the same second share a name.
				String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
				String imageFileName = "img_" + timeStamp + ".jpg";
				// cacheDir is joined without a separator, so it must end with one.
				activity.pendingImagePath = activity.cacheDir + imageFileName;
				File imageFile = new File(activity.pendingImagePath);
				Uri capturedUri = Uri.fromFile(imageFile);
				Intent capturedIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				capturedIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
				activity.startActivityForResult(capturedIntent, 1);
			}
		}
	}
}
