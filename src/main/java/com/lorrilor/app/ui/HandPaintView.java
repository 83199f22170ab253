/*
 * A finger-drawing view. Finished strokes are baked into an off-screen bitmap the size of the
 * display, and the stroke in progress is drawn on top of it. Touch down starts a new Path with a
 * fresh Paint, move events extend it with quadratic curves, and touch up draws it into the bitmap
 * and records it in the stroke list. undo and redo move the last stroke between the stroke list
 * and the redo list, then rebuild the bitmap by replaying every stroke left in the list. Both
 * lists are static, so all instances share them, and each new instance's initCanvas replaces them.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HandPaintView extends View {
    /**
     * resetPaint reads this and strokeWidth at every touch down, so changing them affects only the
     * next stroke.
     */
    public static int defaultColor = Color.parseColor("#fe0000");    //画笔默认色
    public static int strokeWidth = 15;

    private Bitmap bitmap;
    private Canvas canvas;
    private Path currentPath;

    private int viewWidth;
    private int viewHeight;
    private float lastX;
    private float lastY;

    private PaintStrokeHolder currentStroke;
    private Paint bitmapPaint;
    private Paint paint;
    /**
     * These lists are shared by every instance, and each constructor call resets both to empty.
     */
    private static List strokes;
    private static List redoStrokes;


    /**
     * The int attrs and defStyle are ignored. Every constructor casts the context to Activity, so
     * any other Context throws ClassCastException.
     */
    public HandPaintView(Context context, int attrs, int defStyle) {
        super(context);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        initCanvas(dm.widthPixels, dm.heightPixels);

    }


    public HandPaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        initCanvas(dm.widthPixels, dm.heightPixels);

    }

    public HandPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        initCanvas(dm.widthPixels, dm.heightPixels);
    }

    private void touchStart(float x, float y) {
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void initCanvas(int w, int h) {

        viewWidth = w;
        viewHeight = h;

        // The bitmap matches the display in pixels, not the view's laid-out size. At ARGB_8888
        // that is 4 bytes per pixel, so 1080x1920 takes about 8.3 MB.
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(defaultColor);

        strokes = new ArrayList<PaintStrokeHolder>();
        redoStrokes = new ArrayList<PaintStrokeHolder>();

    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);
        // Moves shorter than 4 pixels on both axes are dropped, and lastX/lastY stay put, so small
        // jitters add up until one axis reaches 4.
        if (dx >= 4 || dy >= 4) {
            // The previous point is the control point and the midpoint is the end. From (0,0) to
            // (10,6), the curve ends at (5,3).
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void resetPaint() {
        // A new Paint object for each stroke lets every stored stroke keep its own settings. A
        // Paint set through setPaint lasts only until the next touch down.
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(defaultColor);
    }

    private void touchUp() {
        // quadTo stops at a midpoint, so this line finishes the path at the last accepted point.
        currentPath.lineTo(lastX, lastY);
        canvas.drawPath(currentPath, paint);
        strokes.add(currentStroke);
        // Clearing the path stops onDraw from drawing the live stroke over the bitmap.
        currentPath = null;
    }

    public int undo() {

        // A blank bitmap replaces the current one and the canvas is retargeted to it. This happens
        // even when strokes is empty, in which case -1 is returned without a redraw.
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        if (strokes != null && strokes.size() > 0) {
            PaintStrokeHolder stroke = (PaintStrokeHolder) strokes.get(strokes.size() - 1);
            redoStrokes.add(stroke);
            strokes.remove(strokes.size() - 1);
            for (PaintStrokeHolder held : (List<PaintStrokeHolder>) strokes) {
                canvas.drawPath(held.path, held.paint);
            }
            invalidate();

            return strokes.size();
        }

        return -1;
    }

    public int redo() {

        // Returns 0 when there is nothing to redo, and after a redo returns the remaining count,
        // which can also be 0.
        if (redoStrokes.size() < 1) {

            return redoStrokes.size();
        } else {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            if (redoStrokes != null && redoStrokes.size() > 0) {
                PaintStrokeHolder stroke = (PaintStrokeHolder) redoStrokes.get(redoStrokes.size() - 1);
                strokes.add(stroke);
                redoStrokes.remove(redoStrokes.size() - 1);
                for (PaintStrokeHolder held : (List<PaintStrokeHolder>) strokes) {
                    canvas.drawPath(held.path, held.paint);
                }

                invalidate();

            }
            return redoStrokes.size();
        }

    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (currentPath != null){
            canvas.drawPath(currentPath, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPaint();
                // Starting a new stroke discards the redo history.
                redoStrokes = new ArrayList<PaintStrokeHolder>();
                currentPath = new Path();
                currentStroke = new PaintStrokeHolder(this);
                currentStroke.path = currentPath;
                currentStroke.paint = paint;
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        // Returning true claims the gesture, so the view keeps receiving the move and up events.
        return true;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
