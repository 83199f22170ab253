/*
 * Records finger strokes as smoothed paths, draws them into an off-screen bitmap and tracks the
 * ink bounds of the current character. Each lift stores the stroke and schedules a one-second task
 * on a Timer. A new touch before the task runs cancels it and removes message 1 from idleHandler,
 * so strokes made close together stay in one character. onSizeChanged must run before the first
 * lift, because ACTION_UP draws on the canvas it creates.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手写板：手指写下一个字，停笔一秒后 SaveBitmapHandler 按墨迹范围裁出这个字交给 resultHandler
 * （HandWrite 的 WriteBitmapHandler），再清空手写板写下一个字。
 */
public class HandWriteView extends View {
	Bitmap bitmap; // 笔画所画的离屏位图，与视图同大
	InkBounds inkBounds; // 当前这个字的墨迹范围，未落笔时为 null
	Handler idleHandler; // 停笔计时到时的处理：裁图并交出
	Handler resultHandler; // 接收裁出的字，由宿主设置

	private Canvas canvas;
	private Paint paint;
	private Path currentPath;
	private float lastX;
	private float lastY;
	/**
	 * Kept so that onSizeChanged can replay every stroke onto a new bitmap; clearStrokes empties
	 * it.
	 */
	private List<WriteStrokeHolder> strokes = new ArrayList<WriteStrokeHolder>();
	/**
	 * One Timer thread serves the view's whole life. onDetachedFromWindow cancels it, and any
	 * schedule call after that throws.
	 */
	private Timer timer = new Timer();
	private TimerTask idleTask; // 停笔计时

	public HandWriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		idleHandler = new SaveBitmapHandler(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// 12-pixel strokes with round joins and caps.
		paint.setStrokeWidth(12);
		paint.setColor(Color.BLACK);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bitmap is recreated on every size change and the strokes are replayed, so the
		// current character survives a resize.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		for (WriteStrokeHolder stroke : strokes) {
			canvas.drawPath(stroke.path, stroke.paint);
		}
	}

	/**
	 * 清除已写的笔画和位图
	 */
	void clearStrokes() {
		strokes.clear();
		// The bitmap is kept and erased to transparent, not replaced; inkBounds is not touched
		// here.
		bitmap.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// bitmap is null before the first layout. The stroke in progress is drawn on top from
		// currentPath, because it reaches the bitmap only on ACTION_UP.
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, 0, null);
		if (currentPath != null)
			canvas.drawPath(currentPath, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 继续书写时取消停笔计时，这一笔仍属于同一个字
			if (idleTask != null)
				idleTask.cancel();
			// removeMessages(1) drops a message 1 already queued on idleHandler, which cancelling
			// the task cannot stop.
			idleHandler.removeMessages(1);
			// Bounds start at the first touch of a character, and later points only widen them.
			if (inkBounds == null) {
				inkBounds = new InkBounds();
				inkBounds.reset(x, y);
			}
			currentPath = new Path();
			currentPath.moveTo(x, y);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Using the previous point as the control and the midpoint as the end smooths the
			// line: moving from (0,0) to (10,4) ends the segment at (5,2).
			currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
			inkBounds.includeX(x);
			inkBounds.includeY(y);
			break;
		case MotionEvent.ACTION_UP:
			// lineTo finishes the path at the lift point, covering the half segment that the
			// midpoint smoothing left behind.
			currentPath.lineTo(x, y);
			inkBounds.includeX(x);
			inkBounds.includeY(y);
			WriteStrokeHolder stroke = new WriteStrokeHolder(this);
			stroke.path = currentPath;
			// Every stroke shares the one Paint object.
			stroke.paint = paint;
			strokes.add(stroke);
			canvas.drawPath(currentPath, paint);
			currentPath = null;
			// 停笔一秒后交出这个字
			idleTask = new StrokeIdleTask(this);
			// The task fires 1000 ms after the last lift and runs on the Timer thread, not the UI
			// thread.
			timer.schedule(idleTask, 1000L);
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}
}
