/*
 * Renders a chapter of an e-book as pages on a Canvas. Chapter text is read from assets as GBK, or
 * from the purchased-files directory as GB2312 if the asset is missing. It is then split into
 * pages of lines that fit the text width. draw paints the current page with a footer of time,
 * chapter name and percentage. nextPage and previousPage step through pages and load the
 * neighbouring chapter at either end. pageIndex starts at -1, so the first draw or nextPage shows
 * page 0.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

// 电子书阅读页面
public class TextPager {
	/**
	 * Whole chapter with every line ending in "\n"; paginate relies on this to find line ends.
	 */
	private String text;
	private List chapterNames;
	private int fontSize;
	private int textColor;
	private int backgroundColor;
	private Bitmap background;

	private int height;
	private int width;
	private Context context;
	private String chapterBase;// 章节资源基础名
	private int chapterIndex;// 第几章

	private int textWidth;
	private int textHeight;
	private int textLength;
	/**
	 * Lines of the page being shown; empty until the first nextPage.
	 */
	private Vector pageLines;
	/**
	 * One Vector of line strings per page, rebuilt whenever the chapter changes.
	 */
	private Vector pages;
	/**
	 * Sits at -1 before the first page, and at pages.size() right after moving back a chapter, so
	 * the following increment or decrement lands on a valid page.
	 */
	int pageIndex;
	private int linesPerPage;
	private int lineSpacing;
	private Paint infoPaint;
	private Paint textPaint;
	private int paddingX = 15;
	private int paddingY = 15;
	private AppContext appContext;

	public TextPager(Context context, int width, int height, List chapterNames, String chapterBase, int chapterIndex, int fontSize) {

		this.height = height;
		this.width = width;
		this.chapterNames = chapterNames;
		this.chapterIndex = chapterIndex;
		this.chapterBase = chapterBase;
		this.context = context;

		this.fontSize = (int)(fontSize * context.getResources().getDisplayMetrics().scaledDensity); // 根据分辨率改变字号大小

		init();
	}

	public String readPageText(Context context, String chapterBase, int currentChapterIndex) {
		StringBuffer strBuffer = new StringBuffer();
		String textLine;
		InputStreamReader inputReader = null;
		BufferedReader bufReader;
		try {
			// Path is base/base+index+".txt", e.g. base "hl" and index 3 read "hl/hl3.txt".
			InputStream inputStream = context.getResources().getAssets().open(chapterBase + "/" + chapterBase + currentChapterIndex + ".txt");
			inputReader = new InputStreamReader(inputStream, "GBK");
			bufReader = new BufferedReader(inputReader);
			while ((textLine = bufReader.readLine()) != null) {
				// readLine strips terminators, so "\n" is added back and the text always ends with
				// one.
				strBuffer.append(textLine + '\n');
			}
			inputStream.close();
			inputReader.close();
			return strBuffer.toString();
		} catch (IOException e) {
			try {
				// Falls back to the same relative path under appContext.buyFilesDir, which init
				// assigns before its first call here.
				File chapterFile = new File(appContext.buyFilesDir + chapterBase + "/" + chapterBase + currentChapterIndex + ".txt");
				inputReader = new InputStreamReader(new FileInputStream(chapterFile), "GB2312");
				bufReader = new BufferedReader(inputReader);
				while ((textLine = bufReader.readLine()) != null) {
					strBuffer.append(textLine + '\n');
				}
				inputReader.close();
				return strBuffer.toString();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// 章节文件找不到：当作只有一个空行的章节，显示为一页空白
			return "\n";
		}
	}

	protected void init() {
		appContext = (AppContext) context.getApplicationContext();

		background = null;
		backgroundColor = 0xffff9e85;
		textColor = Color.BLACK;

		text = readPageText(context, chapterBase, chapterIndex);
		textLength = text.length();
		// Baseline step per line is the scaled font size plus 8 px.
		lineSpacing = fontSize + 8;
		pageLines = new Vector();

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.HINTING_ON);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(fontSize);
		textPaint.setColor(textColor);
		infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.HINTING_ON);
		infoPaint.setTextAlign(Paint.Align.LEFT);
		infoPaint.setTextSize(fontSize / 2);
		infoPaint.setColor(textColor);

		textWidth = width - (paddingX * 2);
		textHeight = height - (paddingY * 2);
		// E.g. height 800 and font 30: textHeight 770, lineSpacing 38, 770/38 is 20, minus 2 gives
		// 18 lines per page.
		linesPerPage = (textHeight) / lineSpacing - 2;

		pages = new Vector();
		pageIndex = -1;
		paginate();
	}

	public void setBackgroundBitmap(Bitmap backgroundBitmap) {
		// Scaled to the pager's size so drawing it at 0,0 covers the whole view.
		this.background = Bitmap.createScaledBitmap(backgroundBitmap, width, height, true);
	}

	public void draw(Canvas canvas) {
		// The first draw moves from -1 to page 0.
		if (pageLines.size() == 0)
			nextPage();

		if (pageLines.size() > 0) {
			if (background == null) {
				canvas.drawColor(backgroundColor);
			} else {
				canvas.drawBitmap(background, 0, 0, null);
			}
			int x = paddingX;
			int y = paddingY;
			Iterator iter = pageLines.iterator();
			while (iter.hasNext()) {
				String line = (String) iter.next();
				// y is a baseline, so the first line sits one spacing below the top padding.
				y += lineSpacing;
				canvas.drawText(line, x, y, textPaint);
			}
		}

		// E.g. index 4 of 10 pages gives 0.5, shown as "50.0%".
		float percent = (float) (1.0 * (this.pageIndex + 1) / this.pages.size());
		DecimalFormat percentFormat = new DecimalFormat("#0.0"); // 百分比格式，保留一位小数
		String percentText = percentFormat.format(percent * 100) + "%";
		Time t = new Time();
		t.setToNow();
		String timeText = t.hour + " : " + t.minute;
		// Minutes below 10 get a leading zero, e.g. 9:05 shows "9 : 05".
		if (t.minute < 10) {
			timeText = t.hour + " : 0" + t.minute;
		}
		// Reserves the width of a typical percentage plus 2 px so the text ends at the right edge.
		int percentWidth = (int) infoPaint.measureText("99.9%") + 2; // 得到该字体的宽度
		int chapterNameWidth = (int) infoPaint.measureText((String) chapterNames.get(chapterIndex)); // 得到该字体的宽度
		canvas.drawText(timeText, paddingX / 2, height - 5, infoPaint);
		canvas.drawText((String) chapterNames.get(chapterIndex), width / 2 - chapterNameWidth / 2, height - 5, infoPaint);
		canvas.drawText(percentText, width - percentWidth, height - 5, infoPaint);
	}

	/**
	 * Builds pages line by line. Each "\n"-terminated source line is cut into pieces that fit
	 * textWidth, and an empty source line becomes one empty string. A page is closed once it
	 * reaches linesPerPage. start is the character offset already consumed, so a line cut off by a
	 * full page resumes at the same offset on the next page.
	 */
	protected void paginate() {
		pages.clear();
		int start = 0;
		while (start < textLength) {
			Vector currentPage = new Vector();
			while ((currentPage.size() < linesPerPage) && (start < textLength)) {
				int length = 0;
				int end = text.indexOf("\n", start);
				String line = text.substring(start, end);
				if (start == end)
					currentPage.add("");
				while (line.length() > 0) {
					// breakText returns how many leading characters fit within textWidth when
					// measured forward.
					length = textPaint.breakText(line, true, textWidth, null);
					currentPage.add(line.substring(0, length));
					line = line.substring(length);
					start += length;
					if (currentPage.size() > linesPerPage)
						break;
				}
				// The newline is skipped only once the whole line has been placed.
				if (line.length() == 0)
					start += "\n".length();
			}
			pages.add(currentPage);
		}
	}

	// 下一页
	public boolean nextPage() {
		// At the last page it loads the next chapter, which resets pageIndex to -1 so the
		// increment lands on page 0. At the end of the last chapter it returns false and leaves
		// the page unchanged.
		if (isLastPage()) {
			if (!nextChapter())
				return false;
		}

		pageLines = (Vector) pages.elementAt(++pageIndex);
		return true;
	}

	// 上一页
	public boolean previousPage() {
		// previousChapter sets pageIndex to pages.size(), so the decrement lands on its last page.
		if (isFirstPage()) {
			if (!previousChapter())
				return false;
		}

		pageLines = (Vector) pages.elementAt(--pageIndex);
		return true;
	}

	// 下一章
	public boolean nextChapter() {
		// chapterNames defines how many chapters exist.
		if (chapterIndex + 1 >= chapterNames.size())
			return false;

		chapterIndex++;
		text = readPageText(context, chapterBase, chapterIndex);
		textLength = text.length();
		paginate();

		pageIndex = -1;
		return true;
	}

	// 上一章
	public boolean previousChapter() {
		if (chapterIndex <= 0)
			return false;

		chapterIndex--;
		text = readPageText(context, chapterBase, chapterIndex);
		textLength = text.length();
		paginate();

		// Set past the end so previousPage's pre-decrement selects the last page.
		pageIndex = pages.size();
		return true;
	}

	public boolean isFirstPage() {
		// Also true at -1, before any page is shown.
		return pageIndex <= 0;
	}

	public boolean isLastPage() {
		return pageIndex >= pages.size() - 1;
	}
}
