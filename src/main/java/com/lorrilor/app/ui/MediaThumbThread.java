package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.FileTypeMap;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.ImageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Mode 0 resolves an image returned by the chooser. Mode 1 uses pendingImagePath as already set.
 * Both decode a 100x100 preview, save a "thums_" copy and make sure imagePath points at a "thumb_"
 * compressed copy.
 */
class MediaThumbThread extends Thread {
	final PostPub activity;
	private final int mode;
	private final Intent intent;
	private final Handler handler;

	MediaThumbThread(PostPub activity, int mode, Intent intent, Handler handler) {
		this.activity = activity;
		this.mode = mode;
		this.intent = intent;
		this.handler = handler;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void run() {
		Bitmap bitmap = null;
		if (mode == 0) {
			if (intent == null)
				return;

			Uri uri = intent.getData();
			// The URI-only lookup is tried first; the context-based lookup is used only when it
			// comes back blank.
			String pathFromIntent = ImageUtils.getPathFromUri(uri);
			if (DateTimeUtils.isBlank(pathFromIntent))
				activity.pendingImagePath = ImageUtils.getPathFromUri(activity, uri);
			else
				activity.pendingImagePath = pathFromIntent;

			String ext = FileUtils.getFileExtension(activity.pendingImagePath);
			// Blank paths, and extensions that FileTypeMap does not class as "photo", stop here;
			// the handler shows the toast on the UI thread (what 0).
			if (DateTimeUtils.isBlank(activity.pendingImagePath) || !"photo".equals(FileTypeMap.getMediaType(ext))) {
				handler.sendMessage(handler.obtainMessage(0, activity.getString(R.string.invalid_image)));
				return;
			}

			if (bitmap == null && !DateTimeUtils.isBlank(activity.pendingImagePath))
				bitmap = ImageUtils.decodeBitmap(activity.pendingImagePath, 100, 100);
		} else if (mode == 1) {
			if (bitmap == null && !DateTimeUtils.isBlank(activity.pendingImagePath))
				bitmap = ImageUtils.decodeBitmap(activity.pendingImagePath, 100, 100);
		}

		// When decoding fails no message is sent and imagePath is not changed.
		if (bitmap != null) {
			String name = FileUtils.getFileName(activity.pendingImagePath);
			String cachePath = activity.cacheDir + name;
			// For example, name "a.jpg" gives imageThumbPath cacheDir + "thums_a.jpg" and imagePath
			// cacheDir + "thumb_a.jpg".
			activity.imageThumbPath = activity.cacheDir + "thums_" + name;

			try {
				ImageUtils.saveBitmap(null, activity.imageThumbPath, bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A picked file that is already a "thumb_" copy in cacheDir is reused as is rather
			// than getting a second prefix.
			if (name.startsWith("thumb_") && new File(cachePath).exists()) {
				activity.imagePath = cachePath;
			} else {
				String thumbName = "thumb_" + name;
				activity.imagePath = activity.cacheDir + thumbName;
				File thumbFile = new File(activity.imagePath);
				// An existing compressed copy is reused, and the compression is skipped.
				if (!thumbFile.exists()) {
					try {
						ImageUtils.compressImage(activity, activity.pendingImagePath, activity.imagePath, 800, 80);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			Message message = new Message();
			message.what = 1;
			message.obj = bitmap;
			handler.sendMessage(message);
		}
	}
}
