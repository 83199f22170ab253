/*
 * Draws a page turn as a sideways slide. On press the caller picks the dragged corner with
 * setTouchPoint, then feeds events to handleTouchEvent, which moves touchPoint; onDraw shifts the
 * current page by touchPoint minus the corner's x and casts a gradient shadow at its edge. On
 * release canDragOver chooses between a 600 ms Scroller run that carries the page fully off
 * screen, advanced in computeScroll, and a snap back to the corner. Width and height are fixed at
 * construction, and pages come from the two bitmaps or, when adapter is set, from the two page
 * views.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * 电子书翻页控件：当前页（前图）随手指从按下的一侧翻开，露出下面的目标页（后图），
 * 松手后翻过去或退回原处。页面由setBitmaps给出，或由adapter给出的视图画成（见PageTouchListener）。
 */
public class DocTxtPageWidget extends View {
	/**
	 * Used for the corner choice, the drag threshold and measuring page views; nothing updates
	 * them after construction.
	 */
	private int width;
	private int height;
	private Bitmap frontBitmap;
	private Bitmap backBitmap;
	private Scroller scroller;
	private GradientDrawable shadow;

	// 被拖动的页角，x为0（左侧，向右翻回上一页）或width（右侧，向左翻到下一页）
	float cornerX = 0;
	float cornerY = 0;
	PointF touchPoint = new PointF();
	boolean animating = false;

	// 由适配器提供页面时使用
	Adapter adapter;
	int pageCount;
	int currentPage;
	View currentPageView;
	View nextPageView;

	public DocTxtPageWidget(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		scroller = new Scroller(context);
		shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] { 0x66000000, 0x00000000 });
	}

	/** 设置当前页与目标页的图 */
	public void setBitmaps(Bitmap front, Bitmap back) {
		frontBitmap = front;
		backBitmap = back;
	}

	/** 停止正在进行的翻页动画，页面停在动画的终点 */
	public void stopAnimation() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			// Jumping to the end point lets the next draw show the finished turn instead of a
			// partial one.
			touchPoint.x = scroller.getFinalX();
			touchPoint.y = scroller.getFinalY();
		}
		animating = false;
	}

	/** 按下时根据触点选定要拖动的页角 */
	public void setTouchPoint(float x, float y) {
		// Example: with width 720, a press at x 500 picks cornerX 720 (turning forward), and a
		// press at x 300 picks 0.
		cornerX = x <= width / 2 ? 0 : width;
		cornerY = y <= height / 2 ? 0 : height;
	}

	/** 从左侧拖动时向右翻，即翻回上一页 */
	public boolean isDraggingRight() {
		return cornerX == 0;
	}

	public boolean handleTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			touchPoint.x = event.getX();
			touchPoint.y = event.getY();
			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (canDragOver()) {
				startAnimation(600);
			} else {
				// A point a hair inside the corner leaves dx within a fraction of a pixel of 0, so
				// the page is drawn back in place; for the left corner onDraw's clamp turns the
				// small negative dx into exactly 0.
				touchPoint.x = cornerX - 0.09f;
				touchPoint.y = cornerY - 0.09f;
			}
			postInvalidate();
		}
		return true;
	}

	/** 触点离页角足够远时才翻过去 */
	boolean canDragOver() {
		// width / 10 is integer division: width 720 gives 72, so a release 100 px from the corner
		// turns the page.
		return Math.hypot(touchPoint.x - cornerX, touchPoint.y - cornerY) > width / 10;
	}

	/** 从触点把当前页整个翻出屏幕 */
	void startAnimation(int duration) {
		// The left corner runs to width (page off to the right), the right corner to 0 (page off
		// to the left), while y returns to the corner's row.
		int targetX = cornerX == 0 ? width : 0;
		animating = true;
		scroller.startScroll((int) touchPoint.x, (int) touchPoint.y,
				targetX - (int) touchPoint.x, (int) (cornerY - touchPoint.y), duration);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			touchPoint.x = scroller.getCurrX();
			touchPoint.y = scroller.getCurrY();
			postInvalidate();
		} else {
			// animating is cleared only on a draw pass after the scroller reports it has finished.
			animating = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 当前页只朝翻页方向移动
		float dx = touchPoint.x - cornerX;
		// Example: with the right corner at 720, a finger at 800 gives dx 80, a move backwards,
		// which is forced to 0.
		if ((cornerX == 0 && dx < 0) || (cornerX != 0 && dx > 0)) {
			dx = 0;
		}
		if (adapter != null) {
			// The next page is drawn first and unshifted, so it shows through the strip the
			// current page uncovers.
			drawPageView(canvas, nextPageView, 0);
			drawPageView(canvas, currentPageView, dx);
		} else if (frontBitmap != null) {
			canvas.drawBitmap(backBitmap, 0, 0, null);
			canvas.drawBitmap(frontBitmap, dx, 0, null);
		}
		// 翻页途中，翻起的页边投下阴影
		if (dx != 0 && Math.abs(dx) < width) {
			// For dx < 0 the page's right edge is at width + dx, and the 20 px shadow falls just
			// right of it; for dx > 0 it sits just left of the left edge at dx. Example: width 720
			// and dx -300 put it at 420 to 440.
			int edge = (int) (dx < 0 ? width + dx : dx - 20);
			shadow.setOrientation(dx < 0 ? GradientDrawable.Orientation.LEFT_RIGHT
					: GradientDrawable.Orientation.RIGHT_LEFT);
			shadow.setBounds(edge, 0, edge + 20, height);
			shadow.draw(canvas);
		}
	}

	private void drawPageView(Canvas canvas, View page, float dx) {
		if (page == null)
			return;
		// Page views are measured and laid out at full size on every draw, because this plain View
		// does not lay them out otherwise.
		page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		page.layout(0, 0, width, height);
		canvas.save();
		canvas.translate(dx, 0);
		page.draw(canvas);
		canvas.restore();
	}
}
