/*
 * Handles the video source dialog: item 0 opens a chooser for any video with request code 7, and
 * item 1 records with the camera app under code 8. VideoThumbThread then builds the thumbnail. It
 * takes the path from the result intent for code 7 and from videoPath for code 8.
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

class VideoPickerListener implements DialogInterface.OnClickListener {
	final PostPub activity;

	VideoPickerListener(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("video/*");
			activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.pmpu_tips_choose_video)), 7);
		} else if (which == 1) {
			// Without a camera only a toast is shown, and videoPath keeps its old value.
			if (!AppHelper.isCameraAvailable(activity)) {
				AppHelper.showToast(activity, activity.getString(R.string.camera_not_found));
			} else {
				String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
				// The stamp has second precision, so two recordings in the same second get the
				// same file name.
				String videoFileName = "video_" + timeStamp + ".3gp";
				// cacheDir is joined without a separator, so it must end with one. The path is
				// stored before launch because the result for code 8 reads the file from
				// videoPath.
				activity.videoPath = activity.cacheDir + videoFileName;
				Uri capturedUri = Uri.fromFile(new File(activity.videoPath));
				Intent capturedIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// Quality 0 is the low-quality setting of EXTRA_VIDEO_QUALITY.
				capturedIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				// 3072000 bytes is 3000 times 1024.
				capturedIntent.putExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, 3072000);// up to 3MB
				capturedIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45000);
				capturedIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);// output
																				// video
																				// to
																				// this
																				// path
				activity.startActivityForResult(capturedIntent, 8);
			}
		}
	}
}
