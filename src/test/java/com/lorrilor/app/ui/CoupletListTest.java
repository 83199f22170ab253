/*
 * Tests the three content pages that the main screen's menu opens over the bundled database: the
 * picture grid, a category list, and the search. Paging works by touch gestures on the
 * pull-to-refresh layout: pulling up replaces the shown rows with the next page, and pulling down
 * brings back the first page. Clicking an item starts the viewer with the category, its filter and
 * the item's overall index. Leaving the viewer stores that index in the sys_duiCatIndex setting,
 * and a reopened list starts from it. pull is also used by ComposerTest.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.PullableToRefreshLayout;
import com.lorrilor.ca.util.CoupletDao;

/** Jobs 4, 5 and 6: the picture grid, the category lists and the search, all over the bundled LorriLor.db. */
public class CoupletListTest extends AppTest {

	/** Drags a finger dy pixels down (dy < 0: up) over the view and lets go, as a pull does. */
	static void pull(View view, int dy) {
		// Every event reuses the same down and event time, so the gesture is judged on distance
		// alone.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The drag is split into ten equal moves; for dy = -600 each step moves 60 pixels, and the
		// last step ends at y - 600.
		for (int k = 1; k <= 10; k++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * k / 10f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
		// the result shows a second, then the header (footer) slides back until the list is at the top again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// Callers pass a fragment's root view, so the refresh layout is searched for below it.
		ViewGroup layout = refreshLayout(view);
		// The gesture counts as finished only once the layout's first child is back at top 0.
		waitFor(() -> layout.getChildAt(0).getTop() == 0);
	}

	/**
	 * Depth-first search: the view itself is returned if it is the layout, otherwise the first
	 * match among its children in order, and null if there is none; a view that is not a ViewGroup
	 * never enters the loop.
	 */
	private static ViewGroup refreshLayout(View view) {
		if (view instanceof PullableToRefreshLayout)
			return (ViewGroup) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewGroup found = refreshLayout(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	private MainActivity openNav(int navId) {
		MainActivity main = start(MainActivity.class);
		main.findViewById(navId).performClick();
		waitFor(() -> true);
		return main;
	}

	private static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content_frame);
	}

	@Test
	public void pictureGridShowsThumbnailsPagesAndOpensViewer() {
		MainActivity main = openNav(R.id.nav_1);
		CategoryFragment grid = (CategoryFragment) content(main);
		assertEquals("图片对联", ((TextView) main.findViewById(R.id.title)).getText().toString());
		GridView gridView = (GridView) grid.getView().findViewById(R.id.gridview);
		// The grid shows its items in pages of 18.
		assertEquals(18, gridView.getAdapter().getCount());
		ImageView thumb = (ImageView) gridView.getChildAt(0).findViewById(R.id.appIcon);
		// Thumbnails are scaled to 130 pixels wide.
		assertEquals(130, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		assertEquals("山居秋暝", ((TextView) gridView.getChildAt(0).findViewById(R.id.appName)).getText().toString());

		// Selecting item 17, the last of the 18, puts the grid at its end, so the upward pull that
		// follows counts as a request for the next page.
		gridView.setSelection(17);
		waitFor(() -> true);
		pull(grid.getView(), -600);
		// The second page holds the two items with ids 19 and 20.
		assertEquals(2, gridView.getAdapter().getCount());
		assertEquals(19, ((Map) gridView.getAdapter().getItem(0)).get("id"));

		gridView.performItemClick(gridView.getChildAt(1), 1, 1);
		Intent viewer = nextStarted();
		assertEquals(DuiDispActivity.class.getName(), viewer.getComponent().getClassName());
		// catpageindex is the item's overall index: the page starts after the 18 items of the
		// first page, and the item clicked is at position 1, so 18 + 1 = 19.
		assertEquals(20, viewer.getIntExtra("_id", 0));
		assertEquals(0, viewer.getIntExtra("_cat", -1));
		assertEquals(19, viewer.getIntExtra("catpageindex", -1));

		pull(grid.getView(), 600);
		assertEquals(18, gridView.getAdapter().getCount());
		assertEquals(1, ((Map) gridView.getAdapter().getItem(0)).get("id"));
	}

	private static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.title)).getText().toString();
	}

	private static Object column(ListView list, int row, String name) {
		return ((Map) list.getAdapter().getItem(row)).get(name);
	}

	@Test
	public void categoryListPagesAndResumesWhereTheViewerLeftOff() {
		MainActivity main = openNav(R.id.nav_3);
		DocResultFragment fragment = (DocResultFragment) content(main);
		assertEquals("名胜联", title(main));
		ListView list = (ListView) fragment.getView().findViewById(R.id.dui_lv);
		assertEquals(20, list.getAdapter().getCount());
		// Category nav_3 lists only rows with DLlei 2.
		assertEquals(2, column(list, 0, "DLlei"));
		Object firstId = column(list, 0, "id");

		list.setSelection(19);
		waitFor(() -> true);
		pull(fragment.getView(), -600);
		assertEquals(1, list.getAdapter().getCount());
		// past the end nothing loads and the last page stays
		pull(fragment.getView(), -600);
		// Pulling up on the last page loads nothing new and leaves that page in place.
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = nextStarted();
		assertEquals(DuiDispActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("_cat", 0));
		// _tj passes the category's filter to the viewer, so the viewer steps through the same
		// rows as the list.
		assertEquals("DLlei=2", intent.getStringExtra("_tj"));
		// With a page size of 20, position 0 on the second page is overall index 20 + 0 = 20.
		assertEquals(20, intent.getIntExtra("catpageindex", 0));
		DuiDispActivity viewer = start(DuiDispActivity.class, intent);
		// Prev moves the viewer from index 20 to 19, and the return button saves that index.
		viewer.findViewById(R.id.prevBar).performClick();
		int shown = viewer.currentDetail.id;
		viewer.findViewById(R.id.returnBtn).performClick();
		// The setting has nine #-separated fields, one per category; index 19 sits in the third
		// field, which is the field for _cat 2.
		assertEquals("0#0#19#0#0#0#0#0#0", app.getSetting("sys_duiCatIndex"));

		// the list opened again starts at the couplet the viewer showed last
		main = openNav(R.id.nav_3);
		fragment = (DocResultFragment) content(main);
		list = (ListView) fragment.getView().findViewById(R.id.dui_lv);
		// The list starts at the saved index 19, so the page holds indexes 19 and 20, and its
		// first row is the couplet the viewer last showed.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(shown, column(list, 0, "id"));
		// Pulling down goes back to the category's first page.
		pull(fragment.getView(), 600);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals(firstId, column(list, 0, "id"));
	}

	private MainActivity search(int field, String keyword) {
		MainActivity main = openNav(R.id.nav_center);
		TextView sort = (TextView) main.findViewById(R.id.search_getsort);
		assertEquals("上联 ▼", sort.getText().toString());
		// The field label starts as field 1, so only the other fields need the dialog; the dialog
		// item index and the searchitem array index are the same number.
		if (field != 1) {
			sort.performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(field);
			assertEquals(main.getResources().getStringArray(R.array.searchitem)[field] + " ▼", sort.getText().toString());
		}
		((EditText) main.findViewById(R.id.search_text)).setText(keyword);
		main.findViewById(R.id.search_button).performClick();
		waitFor(() -> true);
		return main;
	}

	@Test
	public void searchFindsTheKeywordInTheChosenField() {
		MainActivity main = search(2, "春");
		ListView list = (ListView) content(main).getView().findViewById(R.id.dui_lv);
		assertEquals("对联搜索", title(main));
		// Field 2 searches the second line (DLxia), and all 13 hits contain the keyword there.
		assertEquals(13, list.getAdapter().getCount());
		for (int row = 0; row < 13; row++)
			assertTrue(column(list, row, "DLxia").toString().contains("春"));

		// an empty keyword searches nothing
		main = search(1, "");
		// An empty keyword leaves the search form showing instead of a result list.
		assertTrue(content(main) instanceof SearchFragment);
	}

	@Test
	public void searchKeepsAQuoteInsideTheKeyword() {
		// one's own couplet (the composer saves DLlei 222) whose first line holds a quote
		CoupletDao dao = new CoupletDao(app);
		// The row goes in as DLlei 222, and only the search is expected to find it.
		dao.open();
		ContentValues row = new ContentValues();
		row.put("DLlei", 222);
		row.put("DLshang", "读'书'声声入耳");
		row.put("DLxia", "家事国事天下事");
		dao.insert("DuiLian", row);
		dao.close();

		// The keyword contains single quotes, and it must still match the first line that holds
		// them.
		MainActivity main = search(1, "'书'");
		ListView list = (ListView) content(main).getView().findViewById(R.id.dui_lv);
		assertEquals(1, list.getAdapter().getCount());
		// category_title shows the row's first line.
		assertEquals("读'书'声声入耳", ((TextView) list.getChildAt(0).findViewById(R.id.category_title)).getText().toString());
	}
}
