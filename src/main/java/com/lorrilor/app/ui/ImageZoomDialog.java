/*
 * Shows one picture full screen and lets the user zoom and pan it by editing a single Matrix that
 * is applied to the ImageView. Loading runs on ImageLoadThread and hands its result to
 * ImageLoadHandler. The picture, flipper and controls are package-visible fields. fitToScreen must
 * run before centerImage, because centering measures the picture already scaled, and both need
 * currentBitmap set.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lorrilor.ca.R;

/**
 * 图片查看: shows the picture at the "img_url" extra full screen. ImageLoadThread fetches it and
 * ImageLoadHandler shows it fitted and centred; two fingers zoom it, one finger moves it, and the
 * bar below saves it (SaveImageClickListener) or closes the screen (CloseDialogClickListener).
 */
public class ImageZoomDialog extends Activity implements View.OnTouchListener,
		ScaleGestureDetector.OnScaleGestureListener {
	ImageView imageView;
	ViewFlipper flipper;
	View controlsView;
	Bitmap currentBitmap;
	/**
	 * Accumulates every pan and zoom. Each gesture step post-multiplies it, so every change
	 * applies in screen coordinates.
	 */
	Matrix imageMatrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_dialog);
		// Child 0 of the flipper is the loading indicator, child 1 the picture.
		flipper = (ViewFlipper) findViewById(R.id.zoom_flipper);
		imageView = (ImageView) findViewById(R.id.zoom_image);
		imageView.setOnTouchListener(this);
		controlsView = findViewById(R.id.zoom_controls);
		findViewById(R.id.zoom_save).setOnClickListener(new SaveImageClickListener(this));
		findViewById(R.id.zoom_close).setOnClickListener(new CloseDialogClickListener(this));
		scaleDetector = new ScaleGestureDetector(this, this);

		ImageLoadHandler handler = new ImageLoadHandler(this, getString(R.string.image_load_fail));
		new ImageLoadThread(this, getIntent().getStringExtra("img_url"), handler).start();
	}

	// 缩放到整屏可见
	final void fitToScreen() {
		// The smaller ratio keeps the whole picture visible: 2000x1000 on a 1080x1920 screen gives
		// min(0.54, 1.92) = 0.54. setScale discards any earlier zoom or pan.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scale = Math.min((float) dm.widthPixels / currentBitmap.getWidth(),
				(float) dm.heightPixels / currentBitmap.getHeight());
		imageMatrix.setScale(scale, scale);
	}

	// 居中显示
	final void centerImage() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Maps the bitmap's bounds through the current matrix to get its on-screen rectangle, then
		// shifts that rectangle to the middle. A 1080x540 rectangle at (0,0) on a 1920-high screen
		// moves down by 690.
		RectF rect = new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
		imageMatrix.mapRect(rect);
		imageMatrix.postTranslate((dm.widthPixels - rect.width()) / 2 - rect.left,
				(dm.heightPixels - rect.height()) / 2 - rect.top);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event goes to the detector first, so it tracks the two-finger gesture before the
		// pan logic looks at the event.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// One finger moves the picture; two fingers are the scale detector's.
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				imageView.setImageMatrix(imageMatrix);
			}
			// Updated even during a pinch, so the next one-finger move starts from the current
			// point without a jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on from where it is.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		// Down and all other actions only record the position.
		default:
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		// Scales around the fingers' focus point, so the spot under the fingers stays in place;
		// there is no minimum or maximum zoom.
		imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		imageView.setImageMatrix(imageMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true accepts the gesture, so onScale calls follow.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
