/*
 * Loads, scales and stores pictures for the app. Bitmaps come from bundled assets, from files or
 * from a sampled decode, and can be shrunk to fit the screen and written out as JPEG.
 * compressImage chains decodeBitmap into saveBitmap, and the two getPathFromUri forms handle file
 * Uris directly and everything else through the media store. No method keeps state between calls.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片工具类: reads bitmaps from the assets or from files, decodes them scaled down, saves them
 * as JPEG and finds the file behind a picked Uri.
 */
public class ImageUtils {

	/**
	 * A bundled picture, e.g. "pic_0000/abc0.jpg"; null when it is missing.
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				// decodeStream returns null for data it cannot decode, so callers get null both
				// for a missing asset and for an unreadable one.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A picture file by its full path; null when it is missing.
	 */
	public static Bitmap loadFileBitmap(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}

	/**
	 * Decodes with the largest power-of-two step that keeps the picture at least width x height,
	 * so thumbnails are made without loading the whole picture.
	 */
	public static Bitmap decodeBitmap(String filePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// For example, a 4000x3000 picture asked for at 500x500 gives min(8, 6) = 6, so the loop
		// goes 1, 2, 4 and decodes 1000x750. width and height must be above zero, or this divides
		// by zero, and a picture smaller than asked gives 0 and keeps step 1.
		int scale = Math.min(options.outWidth / width, options.outHeight / height);
		options.inSampleSize = 1;
		while (options.inSampleSize * 2 <= scale) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Scales a picture larger than the screen down to fit it, keeping its proportions.
	 */
	public static Bitmap processBitmap(Context context, Bitmap bitmap) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, a 720x1280 screen and a 1440x1920 picture give min(0.5, 0.667) = 0.5, so
		// the result is 720x960.
		float scale = Math.min((float) dm.widthPixels / bitmap.getWidth(),
				(float) dm.heightPixels / bitmap.getHeight());
		// A picture that already fits is returned as the same object, not copied.
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), true);
	}

	public static void saveBitmap(Context context, String fileName, Bitmap bitmap)
			throws IOException {
		// 100 is the highest JPEG quality.
		saveBitmap(context, fileName, bitmap, 100);
	}

	/**
	 * Saves as JPEG. A full path is written as it is; a bare file name goes into the app's files
	 * directory, where ImageLoader looks for it.
	 */
	public static void saveBitmap(Context context, String fileName, Bitmap bitmap,
			int quality) throws IOException {
		File file = new File(fileName);
		// Relative names, subfolders included, resolve under getFilesDir, and the folder must
		// already exist; an existing file of that name is overwritten.
		if (!file.isAbsolute()) {
			file = new File(context.getFilesDir(), fileName);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Writes a smaller copy of srcPath to destPath: decoded by decodeBitmap to no less than
	 * maxSize a side and saved at the given JPEG quality.
	 */
	public static void compressImage(Context context, String srcPath, String destPath,
			int maxSize, int quality) throws IOException {
		// An unreadable source makes decodeBitmap return null, and saveBitmap then fails with
		// NullPointerException after the destination file has been opened.
		saveBitmap(context, destPath, decodeBitmap(srcPath, maxSize, maxSize), quality);
	}

	/**
	 * A file name from the current time to the millisecond, e.g. "20240105093012345".
	 */
	public static String newFileName() {
		// Two calls within the same millisecond give the same name.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
				.format(new Date());
	}

	/**
	 * The path of a file:// Uri; null for any other kind, which getPathFromUri(Context, Uri)
	 * looks up.
	 */
	public static String getPathFromUri(Uri uri) {
		return "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}

	/**
	 * The file path that the media store keeps for a content:// Uri; null when it has none.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String path = null;
		// Only the DATA column is asked for, so column 0 is the path. The query may return a null
		// cursor, which is checked, and the cursor is closed whether or not a row was found.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
