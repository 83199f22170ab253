/*
 * Shows remote images in ImageViews from three sources tried in order: a soft-reference memory
 * cache keyed by URL, a file in the app's files directory named from the URL, then a download on a
 * five-thread pool. Downloads run as BitmapLoadTask and reach ImageViewHandler, which applies one
 * only if viewUrls still maps the view to that URL. The handler then saves the bitmap as the file.
 * The cache, pool and view map are static, so every ImageLoader instance shares them.
 */
package com.lorrilor.ca.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private static Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Weak keys let a discarded ImageView be collected. A newer URL for the same view overwrites
	 * the older one, so a stale download is dropped.
	 */
	static Map<ImageView, String> viewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Bitmap defaultBitmap;
	
	public ImageLoader() {
	}
	
	public ImageLoader(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	Bitmap loadBitmap(String url, int width, int height) {
		Bitmap src = null;
		try {
			src = NetUtils.fetchBitmap(url);
			if (width > 0 && height > 0) {
				// Scaling needs both sizes positive; display and displayWithDefault pass 0, 0 and
				// keep the original size.
				src = Bitmap.createScaledBitmap(src, width, height, true);
			}
			cache.put(url, new SoftReference<Bitmap>(src));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return src;
	}

	public Bitmap getCached(String url) {
		Bitmap src = null;
		// A key whose bitmap was reclaimed yields null, so show falls through to the file or the
		// network.
		if (cache.containsKey(url)) {
			src = cache.get(url).get();
		}
		return src;
	}
	
	public void display(String url, ImageView imageView) {
		show(url, imageView, defaultBitmap, 0, 0);
	}

	public void fetchInto(String url, ImageView imageView, int width, int height) {
		ImageViewHandler handler = new ImageViewHandler(this, imageView, url);
		executor.execute(new BitmapLoadTask(this, url, width, height, handler));
	}

	public void displayWithDefault(String url, ImageView imageView,
			Bitmap defaultBitmap) {
		show(url, imageView, defaultBitmap, 0, 0);
	}

	public void show(String url, ImageView imageView, Bitmap defaultBitmap,
			int width, int height) {
		Bitmap src = null;
		// Recorded before any lookup so an older pending download for this view is ignored when it
		// arrives.
		viewUrls.put(imageView, url);
		src = getCached(url);
		if (src != null) {
			imageView.setImageBitmap(src);
		} else {
			String fileName = FileUtils.getFileName(url);
            String pathToFile = imageView.getContext().getFilesDir() + File.separator + fileName;
            File f = new File(pathToFile);
            if (f.exists()) {
            	
            	Bitmap bm = ImageUtils.loadFileBitmap(pathToFile);
                imageView.setImageBitmap(bm);
            }
            else
            {
            	// The default stays if the download fails, because ImageViewHandler ignores a null
            	// bitmap.
            	imageView.setImageBitmap(defaultBitmap);
    			fetchInto(url, imageView, width, height);
            }
		}
	}
}
