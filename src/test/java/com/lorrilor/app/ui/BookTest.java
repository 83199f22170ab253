/*
 * Checks the reading screens against the bundled books and the app database: the book list in
 * MainActivity, DocHtml's WebView, DocTxtChapter's chapter list and DocTxtView's page turning.
 * Helpers open a screen with the linkto and tag extras the list sends and tap through
 * ReadSettingsPopup. Pages are turned by dispatching touches and reading the texts Robolectric's
 * ShadowCanvas recorded on the back canvas. Setting changes are checked both on the views and in
 * app's stored settings.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.CoupletDao;

/** Jobs 14 to 17: the book list, the HTML book, the text book's chapters and the paged reader. */
public class BookTest extends AppTest {

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * A drawable that is not a BitmapDrawable throws ClassCastException, and a missing one
	 * NullPointerException.
	 */
	private static Bitmap coverOf(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void bookListShowsCoversPagesAndOpensTheRightReader() {
		// one book a page (the page size of the settings), so that the two bundled books page
		app.pageSize = 1;
		// Set before MainActivity is built, so the list reads a page size of 1.
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.nav_10).performClick();
		// One looper frame lets the list lay out its row.
		waitFor(() -> true);
		assertEquals("书籍阅读", text(main.findViewById(R.id.title)));
		ListView list = (ListView) main.findViewById(R.id.listView1);
		View refresh = main.findViewById(R.id.refresh_view);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("对联常识", text(row.findViewById(R.id.doc_list_item_title)));
		assertEquals("本书编写组", text(row.findViewById(R.id.doc_list_item_author)));
		assertNotNull(coverOf((ImageView) row.findViewById(R.id.doc_list_item_cover)));
		list.performItemClick(row, 0, 0);
		Intent html = nextStarted();
		assertEquals(DocHtml.class.getName(), html.getComponent().getClassName());
		// Tag 0 marks a bundled book.
		assertEquals("doh0001", html.getStringExtra("linkto"));
		assertEquals(0, html.getIntExtra("tag", -1));

		// A negative pull drags upward and loads the next page, a positive one the previous page,
		// as the asserts below show.
		CoupletListTest.pull(refresh, -600);
		assertEquals("对联小讲", text(list.getChildAt(0).findViewById(R.id.doc_list_item_title)));
		// no book after the last: it stays
		CoupletListTest.pull(refresh, -600);
		assertEquals("对联小讲", text(list.getChildAt(0).findViewById(R.id.doc_list_item_title)));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chapters = nextStarted();
		assertEquals(DocTxtChapter.class.getName(), chapters.getComponent().getClassName());
		assertEquals("dot0001", chapters.getStringExtra("linkto"));
		CoupletListTest.pull(refresh, 600);
		assertEquals("对联常识", text(list.getChildAt(0).findViewById(R.id.doc_list_item_title)));
	}

	/** The screen as the book list opens it for a book. */
	private static Intent book(Class<?> screen, String linkto, int tag) {
		// The extras match what the book list sends, so each screen opens as it would from the
		// list.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("linkto", linkto)
				.putExtra("tag", tag);
	}

	/** Taps the views of the reading-settings popup given, in turn. */
	private static void settings(ReadSettingsPopup popup, int... ids) {
		for (int id : ids) {
			popup.getContentView().findViewById(id).performClick();
			// One frame after each tap lets that change apply before the next tap.
			waitFor(() -> true);
		}
	}

	@Test
	public void htmlBookLoadsItsPageAndTheSettingsApply() {
		DocHtml reader = start(DocHtml.class, book(DocHtml.class, "doh0001", 0));
		WebView web = (WebView) reader.findViewById(R.id.webView);
		// A bundled book loads from the assets as linkto/linkto.html.
		assertEquals("file:///android_asset/doh0001/doh0001.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(16, web.getSettings().getDefaultFontSize());

		reader.findViewById(R.id.view_more).performClick();
		assertTrue(reader.popup.isShowing());
		// doc_size2 gives size 20, then night mode and keep-screen-on are switched on; each is
		// stored as a string setting.
		settings(reader.popup, R.id.doc_size2, R.id.iv_night, R.id.iv_always);
		assertEquals(20, web.getSettings().getDefaultFontSize());
		assertEquals("20", app.getSetting("sys_fontsize"));
		assertEquals("true", app.getSetting("sys_isNight"));
		assertEquals("true", app.getSetting("sys_isAlwaysOn"));
		assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// A second tap on iv_always switches it off, and btn_cancel closes the popup.
		settings(reader.popup, R.id.iv_always, R.id.btn_cancel);
		assertEquals("false", app.getSetting("sys_isAlwaysOn"));
		assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertFalse(reader.popup.isShowing());

		// a downloaded book (tag 1) is read from the download folder, at the size kept
		reader = start(DocHtml.class, book(DocHtml.class, "doh0002", 1));
		web = (WebView) reader.findViewById(R.id.webView);
		assertEquals("file://" + app.buyFilesDir + "doh0002/doh0002.html", shadowOf(web).getLastLoadedUrl());
		// The new screen reads the size 20 the previous one stored.
		assertEquals(20, web.getSettings().getDefaultFontSize());
		// a volume key leaves the book open
		reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// onKeyDown is called directly, so the key goes to the screen without going through the
		// window.
		assertFalse(reader.isFinishing());
	}

	private static float textSizeSp(TextView view) {
		// getTextSize is in pixels, so dividing by scaledDensity gives sp: 32 px at 2.0 is 16 sp.
		return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
	}

	@Test
	public void textBookShowsItsChaptersAndTheSettingsApply() {
		DocTxtChapter chapters = start(DocTxtChapter.class, book(DocTxtChapter.class, "dot0001", 0));
		assertEquals("对联小讲", text(chapters.findViewById(R.id.chapterTitle)));
		assertEquals("本书编写组", text(chapters.findViewById(R.id.chapterAuthor)));
		assertNotNull(coverOf((ImageView) chapters.findViewById(R.id.chapterImage)));
		ListView list = (ListView) chapters.findViewById(R.id.chapterList);
		assertEquals(4, list.getAdapter().getCount());
		TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tv_item_name);
		assertEquals("第二章 对仗", text(second));
		assertEquals(16f, textSizeSp(second), 0.01f);

		chapters.findViewById(R.id.view_more).performClick();
		settings(chapters.popup, R.id.doc_size3);
		assertEquals("24", app.getSetting("sys_fontsize"));
		assertEquals(24f, textSizeSp((TextView) list.getChildAt(1).findViewById(R.id.tv_item_name)), 0.01f);

		// Row 1 is the second chapter, so curIndex is 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent reader = nextStarted();
		assertEquals(DocTxtView.class.getName(), reader.getComponent().getClassName());
		assertEquals("dot0001", reader.getStringExtra("linkto"));
		assertEquals(1, reader.getIntExtra("curIndex", -1));
		assertEquals(0, reader.getIntExtra("tag", -1));
	}

	/** Touches the reader's page near the left or the right edge and lets go; returns what the turn drew. */
	private static List<String> turn(DocTxtView reader, boolean forward) {
		ShadowCanvas drawn = shadowOf(reader.backCanvas);
		// The history is cleared so that only what this turn draws is returned.
		drawn.resetCanvasHistory();
		View page = reader.pageWidget;
		// Forward presses near the right edge and lifts near the left, backward the reverse, both
		// events at the same time t.
		float x = forward ? page.getWidth() - 10 : 10, y = page.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, forward ? 10 : page.getWidth() - 10, y, 0));
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++)
			texts.add(drawn.getDrawnTextEvent(i).text);
		return texts;
	}

	/** The footer of a drawn page: time, chapter and percent. */
	private static List<String> footer(List<String> texts) {
		// A drawn page must have at least three texts, or subList throws
		// IndexOutOfBoundsException.
		return texts.subList(texts.size() - 3, texts.size());
	}

	@Test
	public void pagedReaderTurnsPagesAcrossChapters() throws Exception {
		DocTxtChapter chapters = start(DocTxtChapter.class, book(DocTxtChapter.class, "dot0001", 0));
		ListView list = (ListView) chapters.findViewById(R.id.chapterList);
		list.performItemClick(list.getChildAt(1), 1, 1);
		DocTxtView reader = start(DocTxtView.class, nextStarted());

		// forward through the second chapter, page by page, into the third
		List<String> page = turn(reader, true);
		// The clock reads like "9 : 05".
		assertTrue(footer(page).get(0).matches("\\d{1,2} : \\d\\d"));
		assertEquals("第二章 对仗", footer(page).get(1));
		// Counts the pages of the second chapter: the one shown on opening plus the one just
		// drawn. For a chapter of four pages it ends at 4.
		int pages = 2;
		String percent = footer(page).get(2);
		// "100.0%" marks the chapter's last page, and each turn before it must change the percent.
		while (!percent.equals("100.0%")) {
			page = turn(reader, true);
			assertEquals("第二章 对仗", footer(page).get(1));
			assertNotEquals(percent, footer(page).get(2));
			percent = footer(page).get(2);
			pages++;
		}
		page = turn(reader, true);
		assertEquals("第三章 平仄", footer(page).get(1));
		// The third chapter's first page begins with "汉语".
		assertEquals("汉语", page.get(0).substring(0, 2));

		// and back: the last page of the second chapter, then its first page, then the first chapter
		page = turn(reader, false);
		assertEquals("第二章 对仗", footer(page).get(1));
		assertEquals("100.0%", footer(page).get(2));
		// From the last page, pages - 1 backward turns reach the first page: three turns for four
		// pages.
		for (int k = 1; k < pages; k++)
			page = turn(reader, false);
		assertEquals("第二章 对仗", footer(page).get(1));
		assertEquals("对仗", page.get(0).substring(0, 2));
		page = turn(reader, false);
		assertEquals("第一章 什么是对联", footer(page).get(1));
		assertEquals("100.0%", footer(page).get(2));

		// a downloaded book whose first chapter's file is missing: an empty page, then the second chapter
		File folder = new File(app.buyFilesDir + "dot0009");
		// dot0009.txt lists the chapter names, one a line, and dot00091.txt holds the text of the
		// chapter at index 1; there is no file for index 0. Both are written as GB2312, so the
		// reader must decode that charset.
		folder.mkdirs();
		Files.write(new File(folder, "dot0009.txt").toPath(), "一\n二\n".getBytes(Charset.forName("GB2312")));
		Files.write(new File(folder, "dot00091.txt").toPath(), "正文\n".getBytes(Charset.forName("GB2312")));
		CoupletDao dao = new CoupletDao(app);
		dao.open();
		ContentValues doc = new ContentValues();
		doc.put("d_name", "下载的书");
		doc.put("d_author", "某");
		doc.put("d_linkto", "dot0009");
		doc.put("d_tag", 1);
		// The row with tag 1 is what makes the chapter screen treat the book as downloaded.
		dao.insert("DuiDocs", doc);
		dao.close();
		chapters = start(DocTxtChapter.class, book(DocTxtChapter.class, "dot0009", 1));
		list = (ListView) chapters.findViewById(R.id.chapterList);
		// Two lines of names give two chapters.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		reader = start(DocTxtView.class, nextStarted());
		// One forward turn from the empty first chapter reaches the second chapter: its name "二"
		// is in the footer and its body is the first text drawn.
		page = turn(reader, true);
		assertEquals("二", footer(page).get(1));
		assertEquals("正文", page.get(0));
	}
}
