/*
 * Drives the news board NewsActivity with its five tabs, the news search, and the news grid and
 * favourites fragments of MainActivity. The parallel id arrays tie each tab index to its tab
 * button, its action button and its list, and the static helpers tap, long-press, page and pull
 * those lists the way a finger would. List rows are one position behind the adapter, because each
 * XListView puts a header first; grids have no header and use the index as it is. Posts and
 * comments created on the server are deleted again so later tests see the same data.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.CoupletDao;

/** Jobs 18, 19, 20, 26, 27, 28: the news board, its search, the news grid and the favourites. */
public class NewsBoardTest extends AppTest {
	/**
	 * Index k in all three arrays belongs to tab k: 0 news, 1 questions, 2 activity, 3 messages, 4
	 * sellers.
	 */
	private static final int[] TAB_IDS = { R.id.newinfo_option, R.id.question_option, R.id.active_option,
			R.id.msg_option, R.id.more_option };
	private static final int[] ACTION_IDS = { R.id.new_action_search, R.id.new_action_publish,
			R.id.new_action_publish_doc, R.id.new_action_publish_sec, R.id.new_action_follow };
	private static final int[] LIST_IDS = { R.id.newlist_listview, R.id.activelist_listview,
			R.id.messagelist_listview, R.id.topiclist_listview, R.id.sellerlist_listview };

	/** Job 18: each tab loads when shown and has its action button; pull down refreshes, the footer loads more. */
	@Test
	public void tabsLoadRefreshAndLoadMore() {
		login();
		// Pages of 2 make the footer load take the list from 2 rows to 4 and a refresh bring it
		// back to 2.
		app.pageSize = 2;
		NewsActivity news = start(NewsActivity.class);
		waitFor(() -> news.lists.get(0).size() == 2);
		XListView list = (XListView) news.pageViews.get(0).findViewById(LIST_IDS[0]);
		tapFooter(list);
		waitFor(() -> news.lists.get(0).size() == 4);
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// The create listener records each MediaPlayer the sound toast makes, so the test can see
		// whether it is released.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		pullDown(list);
		// A pull-down reloads from the first page, replacing the four rows with two.
		waitFor(() -> news.lists.get(0).size() == 2);
		assertEquals(news.getString(R.string.list_update_empty), soundToastText());
		// the silent toast lets its player go
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

		// The classes each tab's action button opens, indexed like TAB_IDS.
		Class<?>[] opens = { NewsSearch.class, PostPub.class, PostPub.class, PostPub.class, DownMine.class };
		for (int tab = 0; tab < 5; tab++) {
			// Only tab 0 has rows before it is shown, which shows that the other tabs load on
			// first display.
			assertEquals(tab == 0, news.lists.get(tab).size() > 0);
			news.findViewById(TAB_IDS[tab]).performClick();
			final int t = tab;
			waitFor(() -> news.lists.get(t).size() > 0);
			View action = news.findViewById(ACTION_IDS[tab]);
			assertEquals(View.VISIBLE, action.getVisibility());
			action.performClick();
			Intent started = nextStarted();
			assertEquals(opens[tab].getName(), started.getComponent().getClassName());
			if (opens[tab] == PostPub.class)
				assertEquals(tab, started.getIntExtra("_cat", 0));
		}

		// a reused row shows its own post's pictures: the grid only for three (post 6), not for one (post 3)
		ViewGroup active = (ViewGroup) news.pageViews.get(2).findViewById(LIST_IDS[2]);
		// Two rows are built fresh, then row a is rebound to item 1 and back to item 0, which
		// tests that a reused view resets its picture grid.
		View a = news.adapters[2].getView(0, null, active), b = news.adapters[2].getView(1, null, active);
		news.adapters[2].getView(1, a, active);
		assertEquals(View.GONE, a.findViewById(R.id.recomm_imgs).getVisibility());
		news.adapters[2].getView(0, a, active);
		assertEquals(View.VISIBLE, a.findViewById(R.id.recomm_imgs).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.recomm_imgs).getVisibility());
		// and a seller without a picture shows the default one
		Map<Object, Object> bare = new HashMap<Object, Object>((Map<?, ?>) news.lists.get(4).get(0));
		bare.put("b_img", "");
		news.lists.get(4).add(bare);
		ViewGroup sellers = (ViewGroup) news.pageViews.get(4).findViewById(LIST_IDS[4]);
		View row = news.adapters[4].getView(0, null, sellers);
		// The last position is the appended bare seller, bound into the row first built for seller
		// 0.
		news.adapters[4].getView(news.lists.get(4).size() - 1, row, sellers);
		assertEquals(R.drawable.default_seller, shadowOf(((ImageView) row.findViewById(R.id.bookin_listitem_userface)).getDrawable()).getCreatedFromResId());
		// a volume key leaves the board open
		news.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(news.isFinishing());
	}

	/** Job 19: a row of any kind opens its detail screen, which loads the item the row showed. */
	@Test
	public void rowsOpenTheirDetailScreens() {
		NewsActivity news = start(NewsActivity.class);
		// Tabs 0, 1 and 4 each open a different detail screen, and each is checked against the
		// title of the row tapped.
		for (int tab : new int[] { 0, 1, 4 }) {
			news.findViewById(TAB_IDS[tab]).performClick();
			waitFor(() -> news.lists.get(tab).size() > 0);
			Map<?, ?> row = (Map<?, ?>) news.lists.get(tab).get(0);
			// Position 1 is the first row after the header, which is item 0 of the tab's list.
			tapRow(news.pageViews.get(tab).findViewById(LIST_IDS[tab]), 1);
			Intent opened = nextStarted();
			assertEquals(tab, opened.getIntExtra("_cat", -1));
			if (tab == 0) {
				NewsDetail_zixun detail = start(NewsDetail_zixun.class, opened);
				waitFor(() -> detail.newsInfo != null);
				assertEquals(row.get("n_title"), detail.newsInfo.title);
			} else if (tab == 1) {
				NewsDetail_post detail = start(NewsDetail_post.class, opened);
				waitFor(() -> detail.newsInfo != null);
				assertEquals(row.get("p_title"), detail.newsInfo.title);
			} else {
				NewsDetail_down detail = start(NewsDetail_down.class, opened);
				waitFor(() -> detail.newsItem != null);
				assertEquals(row.get("b_title"), detail.newsItem.title);
			}
		}
	}

	/** Job 20: long-pressing one's own post offers reply (the count goes up on return) and delete (the row goes). */
	@Test
	public void longPressRepliesToOrDeletesOwnPost() {
		login();
		// The nanoTime suffix makes the title unique, so the new post is surely the row on top.
		String title = "B1b测试帖" + System.nanoTime();
		call("doPostPub", "uid", "1", "tit", title, "msg", "test", "cat", "3", "appclient", "1", "smallImgStr", "",
				"appfileStr", "");
		NewsActivity news = start(NewsActivity.class);
		news.findViewById(TAB_IDS[3]).performClick();
		waitFor(() -> news.lists.get(3).size() > 0);
		Map<?, ?> row = (Map<?, ?>) news.lists.get(3).get(0);
		assertEquals(title, row.get("p_title"));
		View list = news.pageViews.get(3).findViewById(LIST_IDS[3]);

		longPressRow(list, 1);
		// Two menu items are the reply and the delete offered for one's own post.
		assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent reply = nextStarted();
		assertEquals(CommentPost.class.getName(), reply.getComponent().getClassName());
		assertEquals(row.get("id"), reply.getIntExtra("id", 0));
		CommentPost post = start(CommentPost.class, reply);
		post.contentEdit.setText("回复一下");
		post.findViewById(R.id.titlebar_btn_send).performClick();
		waitFor(post::isFinishing);
		shadowOf(news).receiveResult(reply, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		// The reply delivered back raises the post's answer count to 1.
		assertEquals(1, ((Map<?, ?>) news.lists.get(3).get(0)).get("p_answercount"));

		longPressRow(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The delete asks for a confirmation, and only its positive button sends it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The row is gone once the list is empty or its first row is another map.
		waitFor(() -> news.lists.get(3).isEmpty() || news.lists.get(3).get(0) != row);
		assertEquals(news.getString(R.string.news_delete_ok), lastToast());
		// "NULL" from the server shows the post no longer exists there.
		assertEquals("NULL", call("getDetailData", "cat", "3", "id", row.get("id").toString(), "uid", "1"));
	}

	/** Job 26: a keyword finds the news holding it, and a result opens its article. */
	@Test
	public void searchFindsNewsByKeyword() {
		NewsSearch search = start(NewsSearch.class);
		search.searchInput.setText("春联");
		search.findViewById(R.id.searchButton).performClick();
		waitFor(() -> search.resultItems.size() > 0);
		for (Object row : search.resultItems)
			assertTrue(((Map<?, ?>) row).get("n_title").toString().contains("春联")
					|| ((Map<?, ?>) row).get("n_body").toString().contains("春联"));
		assertEquals(View.VISIBLE, search.resultList.getVisibility());
		tapRow(search.resultList, 1);
		Intent opened = nextStarted();
		assertEquals(NewsDetail_zixun.class.getName(), opened.getComponent().getClassName());
		// Row 1 of the results is item 0, because of the header.
		assertEquals(((Map<?, ?>) search.resultItems.get(0)).get("id"), opened.getIntExtra("_id", 0));
	}

	/** Job 27: the news grid shows the user's downloads; a tap opens the local couplets when present, else the item. */
	@Test
	public void newsGridOpensLocalContentOrTheDownloadItem() {
		login();
		MainActivity main = start(MainActivity.class);
		// The right menu holds the tabs; tab_circle puts the news grid into the content frame.
		main.findViewById(R.id.title_bar_right_menu).performClick();
		main.findViewById(R.id.tab_circle).performClick();
		// Running the main looper commits the fragment transaction before the fragment is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		NewsFragment grid = (NewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content_frame);
		waitFor(() -> grid.items.size() > 0);
		Map<?, ?> item = (Map<?, ?>) grid.items.get(0);
		assertEquals("dui_chunlian.zip", item.get("u_url"));
		View gridView = grid.getView().findViewById(R.id.news_gridview);
		// The grid has no header, so position 0 is the first download.
		tapRow(gridView, 0);
		Intent opened = nextStarted();
		assertEquals(NewsDetail_down.class.getName(), opened.getComponent().getClassName());
		assertEquals(item.get("u_toid"), opened.getIntExtra("_id", 0));

		// once the pack is imported (UpdateManager.importResources tags its couplets), the couplets open in place
		ContentValues couplet = new ContentValues();
		couplet.put("DLlei", 1);
		couplet.put("DLheng", "万象更新");
		couplet.put("DLshang", "春回大地千山秀");
		couplet.put("DLxia", "日照神州万木荣");
		// The tag is the pack's file name without ".zip", so this couplet makes the first download
		// count as present.
		couplet.put("DLtag", "dui_chunlian");
		CoupletDao dao = new CoupletDao(app);
		dao.open();
		dao.insert("DuiLian", couplet);
		dao.close();
		tapRow(gridView, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// No activity starts; the couplets open in a fragment inside MainActivity instead.
		assertNull(nextStarted());
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content_frame);
		assertTrue(shown instanceof DocResultFragment);
		assertEquals("dui_chunlian", shown.getArguments().getString("_tag"));

		// a cell reused for a download without a picture shows the placeholder, not the last picture
		Map<Object, Object> bare = new HashMap<Object, Object>(item);
		// A null picture on a reused cell must show the placeholder resource.
		bare.put("u_img", null);
		grid.items.add(bare);
		ViewGroup cells = (ViewGroup) gridView;
		View cell = grid.adapter.getView(0, null, cells);
		grid.adapter.getView(grid.items.size() - 1, cell, cells);
		assertEquals(R.drawable.ic_book_picture, shadowOf(((ImageView) cell.findViewById(R.id.iv_listitem)).getDrawable()).getCreatedFromResId());
	}

	/** Job 28: the favourites list holds the user's favourites of every kind, each opening its screen. */
	@Test
	public void favouritesOpenTheirScreens() {
		login();
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.title_bar_right_menu).performClick();
		main.findViewById(R.id.tab_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FavoriteFragment favourites = (FavoriteFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_content_frame);
		waitFor(() -> favourites.items.size() > 0);
		View list = favourites.getView().findViewById(R.id.list);
		// Each favourite category is tied to the screen that opens it; category 10 opens the
		// couplet viewer.
		Map<Integer, Class<?>> screens = new HashMap<Integer, Class<?>>();
		screens.put(0, NewsDetail_zixun.class);
		screens.put(1, NewsDetail_post.class);
		screens.put(4, NewsDetail_down.class);
		screens.put(10, DuiDispActivity.class);
		for (int cat : screens.keySet()) {
			int position = -1;
			// The loop keeps the last favourite of each category; that row is tapped.
			for (int k = 0; k < favourites.items.size(); k++)
				if (((Map<?, ?>) favourites.items.get(k)).get("f_cat").equals(cat))
					position = k;
			Map<?, ?> favour = (Map<?, ?>) favourites.items.get(position);
			tapRow(list, position);
			Intent opened = nextStarted();
			assertEquals(screens.get(cat).getName(), opened.getComponent().getClassName());
			assertEquals(favour.get("f_objid"), opened.getIntExtra("_id", 0));
			// A couplet favourite passes its f_cat2 as the category; other kinds pass their own
			// category.
			assertEquals(cat == 10 ? favour.get("f_cat2") : cat, opened.getIntExtra("_cat", -1));
		}
	}

	/** Logged out, publishing and my downloads lead to the login screen, and a long press offers nothing. */
	@Test
	public void loggedOutUserIsSentToLogin() {
		NewsActivity news = start(NewsActivity.class);
		// The question and seller tabs' actions need a login.
		for (int tab : new int[] { 1, 4 }) {
			news.findViewById(TAB_IDS[tab]).performClick();
			waitFor(() -> news.lists.get(tab).size() > 0);
			news.findViewById(ACTION_IDS[tab]).performClick();
			assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		}
		news.findViewById(TAB_IDS[1]).performClick();
		longPressRow(news.pageViews.get(1).findViewById(LIST_IDS[1]), 1);
		// No dialog at all appears for a logged-out long press.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Another user's post offers only the reply; a delete the server refuses keeps the row. */
	@Test
	public void deleteOnlyOwnPostAndOnlyWhenServerAgrees() {
		login();
		// The regular expression keeps the id from the reply, so [{"id":57, gives "57".
		String id = call("doPostPub", "uid", "1", "tit", "B1b待删" + System.nanoTime(), "msg", "test", "cat", "2",
				"appclient", "1", "smallImgStr", "", "appfileStr", "").replaceAll("^\\[\\{\"id\":(\\d+),.*", "$1");
		NewsActivity news = start(NewsActivity.class);
		news.findViewById(TAB_IDS[2]).performClick();
		// At least two rows are needed: the new post and one by another author.
		waitFor(() -> news.lists.get(2).size() > 1);
		View list = news.pageViews.get(2).findViewById(LIST_IDS[2]);
		List<?> rows = news.lists.get(2);
		for (int k = 0; k < rows.size(); k++)
			if (!((Map<?, ?>) rows.get(k)).get("p_authorid").equals(1)) {
				longPressRow(list, k + 1);
				assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
				break;
			}
		// someone else removed it meanwhile: the server answers ERROR
		assertEquals("OK", call("catRecDele", "id", id, "cat", "2"));
		longPressRow(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> news.getString(R.string.server_error).equals(lastToast()));
		// The post created above is still the first row, so the refused delete left it in place.
		assertEquals(Integer.valueOf(id), ((Map<?, ?>) rows.get(0)).get("id"));
	}

	/** A post published from a tab (PostPub's result, the doPostPub reply) goes on top of that tab. */
	@Test
	public void publishedPostGoesOnTop() {
		login();
		NewsActivity news = start(NewsActivity.class);
		news.findViewById(TAB_IDS[1]).performClick();
		waitFor(() -> news.lists.get(1).size() > 0);
		news.findViewById(ACTION_IDS[1]).performClick();
		Intent publish = nextStarted();
		// The reply a real publish would return is fetched directly and handed over as PostPub's
		// result.
		String reply = call("doPostPub", "uid", "1", "tit", "B1b新帖", "msg", "test", "cat", "1", "appclient", "1",
				"smallImgStr", "", "appfileStr", "");
		shadowOf(news).receiveResult(publish, Activity.RESULT_OK,
				new Intent().putExtra("POST_SERIALIZABLE", reply));
		assertEquals("B1b新帖", ((Map<?, ?>) news.lists.get(1).get(0)).get("p_title"));
		XListView list = (XListView) news.pageViews.get(1).findViewById(LIST_IDS[1]);
		// List position 1 holds item 0, so the new post is also the first row the list shows.
		assertEquals(news.lists.get(1).get(0), list.getItemAtPosition(1));
		// The post is removed again so later tests see the same question tab.
		call("catRecDele", "id", ((Map<?, ?>) news.lists.get(1).get(0)).get("id").toString(), "cat", "1");
	}

	/** A blank keyword only shows the hint; a keyword nothing holds gives an empty list. */
	@Test
	public void searchNeedsKeywordAndMayFindNothing() {
		NewsSearch search = start(NewsSearch.class);
		// Blank input shows the search hint and sends no request.
		search.searchInput.setText("  ");
		search.findViewById(R.id.searchButton).performClick();
		assertEquals(search.getString(R.string.search_hint), lastToast());
		search.searchInput.setText("春联");
		search.findViewById(R.id.searchButton).performClick();
		waitFor(() -> search.resultItems.size() > 0);
		search.searchInput.setText("没有这个词");
		search.findViewById(R.id.searchButton).performClick();
		// A keyword nothing holds clears the earlier results to an empty list.
		waitFor(() -> search.resultItems.isEmpty());
	}


	/**
	 * Performs the item click with a freshly built view for that position, passing the position as
	 * the row id as well.
	 */
	static void tapRow(View list, int position) {
		AdapterView<?> view = (AdapterView<?>) list;
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	static void longPressRow(View list, int position) {
		// Works on any AdapterView, unlike the XListView-only longPress in NewsArticleTest, and
		// idles the looper so the menu dialog is shown.
		AdapterView<?> view = (AdapterView<?>) list;
		view.getOnItemLongClickListener().onItemLongClick(view, view.getAdapter().getView(position, null, view),
				position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last SoundToast (a toast with its own view). */
	static String soundToastText() {
		// The sound toast has its own layout, so its text is read from that view's R.id.text.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	/** Taps the "more" footer of an XListView. */
	static void tapFooter(XListView list) {
		// The footer is the adapter's last position, and its first child is the button that loads
		// the next page.
		ListAdapter adapter = list.getAdapter();
		((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/** Pulls the list down by a long finger move and lets go. */
	static void pullDown(XListView list) {
		// All events share one timestamp; the finger goes down at y 10, moves in steps of 50 up to
		// 850 and lifts there, far enough to trigger a refresh.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 50; y <= 850; y += 50)
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 850, 0));
	}
}
