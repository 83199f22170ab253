/*
 * Measures a grid of square cells 1.2 times the text size, with as many rows as characters per
 * column and as many columns as it takes to hold the text, and draws each character centred in its
 * cell. Setters that change the grid's size request a layout as well as a redraw; the style setter
 * only redraws.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 竖排文字, as a couplet hangs: characters run top to bottom, at most textLimCounts to a
 * column, and the columns run right to left.
 */
public class TextViewVert extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";
	/**
	 * Integer.MAX_VALUE keeps all the text in one column.
	 */
	private int textLimCounts = Integer.MAX_VALUE;

	public TextViewVert(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		setTextSize(16);
	}

	/**
	 * In sp, like TextView.
	 */
	public void setTextSize(int size) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()));
		requestLayout();
		invalidate();
	}

	public void setTextLimCounts(int counts) {
		textLimCounts = counts;
		requestLayout();
		invalidate();
	}

	/**
	 * A Typeface style, e.g. Typeface.BOLD.
	 */
	public void setTextStyle(int style) {
		// Takes a Typeface style such as Typeface.BOLD and uses the default font in that style.
		paint.setTypeface(Typeface.defaultFromStyle(style));
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	private int getRows() {
		return Math.min(text.length(), textLimCounts);
	}

	private int getColumns() {
		// Ceiling division done without (length + limit - 1), which would overflow at the
		// MAX_VALUE default. Example: length 10 with limit 4 gives 9/4 + 1 = 3 columns.
		return text.length() == 0 ? 0 : (text.length() - 1) / textLimCounts + 1;
	}

	private float getCellSize() {
		// Example: 16 sp at density 3 is 48 px of text, giving 57.6 px cells.
		return paint.getTextSize() * 1.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				resolveSize((int) (getColumns() * getCellSize()) + getPaddingLeft()
						+ getPaddingRight(), widthMeasureSpec),
				resolveSize((int) (getRows() * getCellSize()) + getPaddingTop()
						+ getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getCellSize();
		// Columns are placed from the right padding edge leftward, so any extra width ends up on
		// the left.
		float right = getWidth() - getPaddingRight();
		for (int i = 0; i < text.length(); i++) {
			int column = i / textLimCounts;
			int row = i % textLimCounts;
			// Example: with limit 4, i = 5 lands in column 1, row 1. Centre alignment makes x the
			// cell's middle, and the baseline sits one cell down less the descent so descenders
			// stay inside the cell.
			canvas.drawText(text, i, i + 1, right - (column + 0.5f) * cell,
					getPaddingTop() + (row + 1) * cell - paint.descent(), paint);
		}
	}
}
