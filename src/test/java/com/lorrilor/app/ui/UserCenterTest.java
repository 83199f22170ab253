/*
 * Exercises the user centre, the own activity list and the downloads screen against server data.
 * Setup is done through call(...) requests such as doPostPub and doFocus; tests that add follows
 * undo them at the end. The user centre keeps one row list per tab in dataLists and builds its
 * pager pages lazily. tabList therefore finds a tab's list by its adapter class, and rows reads
 * that tab's data. Several checks reuse a row view for another row, to prove the adapters clear
 * fields a previous row set. Pull gestures come from CoupletListTest.pull, where a negative
 * distance loads the next page and a positive one reloads the first.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.CoupletDao;

/** Jobs 39, 40, 42: the user centre's ten tabs, the own activity list, my downloads. */
public class UserCenterTest extends AppTest {
	/**
	 * Indexed by tab number. The pager's child order need not follow the tab order, so tabList
	 * matches pages by these adapter classes instead.
	 */
	private static final Class<?>[] TAB_ADAPTERS = { ThreadListAdapter.class, OwnerFansAdapter.class, FansAdapter.class,
			ItemListAdapter.class, PostListAdapter.class, FeedListAdapter.class, TopicListAdapter.class,
			UserListAdapter.class, UserCommentAdapter.class, ContentAdapter.class };


	/** The list of a user centre tab (its page is in the pager once the tab is shown). */
	private static ListView tabList(UserCenter center, int tab) {
		// Only pages the pager has already built are its children. A tab that has never been shown
		// therefore ends in the AssertionError.
		for (int k = 0; k < center.viewPager.getChildCount(); k++) {
			ListView list = (ListView) center.viewPager.getChildAt(k).findViewById(R.id.user_center_list_refresh_lst);
			if (TAB_ADAPTERS[tab].isInstance(list.getAdapter()))
				return list;
		}
		throw new AssertionError("no page for tab " + tab);
	}

	/** The text of the latest SoundToast (a toast with its own view). */
	private static String soundToastText() {
		// SoundToast sets its own view, so the text is read from R.id.text instead of the toast's
		// message.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	private static List<Map<String, Object>> rows(UserCenter center, int tab) {
		return (List<Map<String, Object>>) center.dataLists.get(tab);
	}

	/** The screen started last is the detail of that category and id (AppHelper.openNewsDetail's extras). */
	private void assertOpens(Object cat, Object id) {
		Intent detail = nextStarted();
		assertEquals(String.valueOf(cat), String.valueOf(detail.getIntExtra("_cat", -1)));
		assertEquals(String.valueOf(id), String.valueOf(detail.getIntExtra("_id", -1)));
	}

	/** Job 39: the header, each of the ten tabs loading its list, and each row opening its screen. */
	@Test
	public void tenTabsLoadAndRowsOpen() throws Exception {
		// The two posts and the follow ensure every one of the ten tabs has at least one row for
		// this user.
		login();
		// a cat-2 post of this user, so that every tab has a row
		call("doPostPub", "uid", "1", "tit", URLEncoder.encode("求一副书房对联", "UTF-8"), "msg",
				URLEncoder.encode("书房新成，求联一副。", "UTF-8"), "cat", "2", "appclient", "0", "smallImgStr", "",
				"appfileStr", "");
		// a cat-1 post with three pictures, and a follow of user 4, whose brief is blank
		call("doPostPub", "uid", "1", "tit", URLEncoder.encode("三幅春联", "UTF-8"), "msg",
				URLEncoder.encode("自己写的三幅。", "UTF-8"), "cat", "1", "appclient", "0", "smallImgStr",
				"ims_1_t.png,,vim_1_t.png,hws_1_t.png,", "appfileStr", "");
		// The follow of user 4 supplies the blank-brief row used in the fans tabs; it is undone at
		// the end of the test.
		call("doFocus", "uid", "1", "toid", "4", "act", "1");
		// Opened with _id 1 and _cat 1, the screen starts on tab 1, as the currentIndex check
		// confirms.
		UserCenter center = start(UserCenter.class, new Intent(app, UserCenter.class).putExtra("_id", 1).putExtra("_cat", 1));
		waitFor(() -> center.profile != null);
		assertEquals("联语书生", center.nameText.getText().toString());
		assertEquals("男", center.sexText.getText().toString());
		assertEquals("陕西 西安 雁塔区", center.addressText.getText().toString());
		assertEquals(1, center.currentIndex);

		for (int tab = 0; tab < 10; tab++) {
			center.tabViews[tab].performClick();
			final int t = tab;
			// A tab loads its list asynchronously after the click, so the test waits until that
			// tab has rows.
			waitFor(() -> rows(center, t).size() > 0);
			assertEquals(tab, center.viewPager.getCurrentItem());
			ListView list = tabList(center, tab);
			assertEquals(rows(center, tab).size(), list.getAdapter().getCount());
			Map<String, Object> row = rows(center, tab).get(0);
			View item = list.getAdapter().getView(0, null, list);
			switch (tab) {
			case 0:
				item.findViewById(R.id.usercenter_act_ll).performClick();
				assertOpens(row.get("cat"), row.get("toid"));
				break;
			case 1:
			case 2: {
				// a row reused for a user with a blank brief shows no brief
				int blank = 0;
				// The search relies on a row with an empty brief existing in both fans tabs;
				// without one it runs past the list and throws.
				while (!"".equals(rows(center, tab).get(blank).get("brief")))
					blank++;
				// Another row's view (row 1 when blank is 0, otherwise row 0) is passed as
				// convertView. A brief left over from that row would fail the check.
				View reused = list.getAdapter().getView(blank, list.getAdapter().getView(blank == 0 ? 1 : 0, null, list), list);
				assertEquals("", ((TextView) reused.findViewById(tab == 1 ? R.id.listowner_txt_brief : R.id.listfans_txt_brief))
						.getText().toString());
			}
				item.findViewById(tab == 1 ? R.id.listowner_txt_author : R.id.listfans_txt_author).performClick();
				Intent user = nextStarted();
				assertEquals(UserInfo.class.getName(), user.getComponent().getClassName());
				assertEquals(row.get(tab == 1 ? "o_fuid" : "a_fuid"), user.getIntExtra("_id", 0));
				break;
			case 3:
				list.performItemClick(item, 0, 0);
				assertOpens(row.get("f_cat"), row.get("f_objid"));
				break;
			// Case 4 has no break, so after the reuse check the post row is also clicked like the
			// rows of tabs 5 and 6.
			case 4: {
				// the three-picture post's row, reused for a post with one picture, hides the table
				View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
				assertEquals(View.GONE, reused.findViewById(R.id.table_images).getVisibility());
			}
			case 5:
			case 6:
				list.performItemClick(item, 0, 0);
				assertOpens(row.get("p_cat"), row.get("id"));
				break;
			case 7:
				list.performItemClick(item, 0, 0);
				// The user list opens category 4 with the row's u_toid, and tab 9 opens category
				// 10 with the row's id.
				assertOpens(4, row.get("u_toid"));
				break;
			case 8:
				item.findViewById(R.id.listcomment_layout_reply).performClick();
				assertOpens(row.get("c_cat"), row.get("c_idto"));
				break;
			case 9:
				list.performItemClick(item, 0, 0);
				assertOpens(10, row.get("id"));
				break;
			}
		}

		// the header button shows and hides the profile; back closes
		center.findViewById(R.id.header_next_btn).performClick();
		assertTrue(center.profileDialog.isShowing());
		center.findViewById(R.id.header_next_btn).performClick();
		assertFalse(center.profileDialog.isShowing());
		center.findViewById(R.id.header_prev_btn).performClick();
		assertTrue(center.isFinishing());
		call("doFocus", "uid", "1", "toid", "4", "act", "0");
	}

	/** Job 39: pull up loads the next page, pull down reloads the first; follow and unfollow with doFocus. */
	@Test
	public void refreshMoreAndFollow() {
		login();
		// With one row per page, the first load gives one row, a pull up appends a second, and a
		// pull down reloads back to one.
		app.pageSize = 1;
		UserCenter center = start(UserCenter.class, new Intent(app, UserCenter.class).putExtra("_id", 1).putExtra("_cat", 1));
		waitFor(() -> rows(center, 1).size() == 1);
		ListView list = tabList(center, 1);
		View layout = (View) list.getParent();
		CoupletListTest.pull(layout, -600);
		waitFor(() -> rows(center, 1).size() == 2);
		assertNotEquals(rows(center, 1).get(0).get("id"), rows(center, 1).get(1).get("id"));
		CoupletListTest.pull(layout, 600);
		waitFor(() -> rows(center, 1).size() == 1);
		// Reloading the first page reports that the list is already the latest.
		assertEquals(center.getString(R.string.msg_load_is_latest), soundToastText());

		// the user centre's own rows: user 1 follows this one; unfollow, then follow again
		Map<String, Object> row = rows(center, 1).get(0);
		// The adapter updates focis on this same map, so the waits below poll the row object
		// itself.
		int other = (Integer) row.get("o_fuid");
		BaseAdapter adapter = (BaseAdapter) list.getAdapter();
		// A new view is built each time, so the button text reflects the row's current focis.
		TextView focus = (TextView) adapter.getView(0, null, list).findViewById(R.id.listfans_btn_focus);
		assertEquals(center.getString(R.string.canceltofocus), focus.getText().toString());
		focus.performClick();
		waitFor(() -> "0".equals(String.valueOf(row.get("focis"))));
		assertEquals(center.getString(R.string.tofocus),
				((TextView) adapter.getView(0, null, list).findViewById(R.id.listfans_btn_focus)).getText().toString());
		// The server's listing is queried directly. The trailing comma stops one uid from matching
		// a longer uid that starts with the same digits.
		assertFalse(call("getListData", "cat", "7", "pno", "0", "psize", "50", "uid", "1", "myid", "1")
				.contains("\"o_fuid\":" + other + ","));
		adapter.getView(0, null, list).findViewById(R.id.listfans_btn_focus).performClick();
		waitFor(() -> "1".equals(String.valueOf(row.get("focis"))));
		assertTrue(call("getListData", "cat", "7", "pno", "0", "psize", "50", "uid", "1", "myid", "1")
				.contains("\"o_fuid\":" + other + ","));
	}

	/** Job 39: logged out, another user's fans load, and a follow tap asks for a login. */
	@Test
	public void followWhenLoggedOutOpensLogin() {
		// User 2 is opened without a login, on tab 2.
		UserCenter center = start(UserCenter.class, new Intent(app, UserCenter.class).putExtra("_id", 2).putExtra("_cat", 2));
		waitFor(() -> rows(center, 2).size() > 0 && center.profile != null);
		assertEquals("梅花三弄", center.nameText.getText().toString());
		assertEquals("女", center.sexText.getText().toString());
		ListView list = tabList(center, 2);
		// Without a user, the follow button starts the login screen instead of calling doFocus.
		list.getAdapter().getView(0, null, list).findViewById(R.id.listfans_btn_focus).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** A new account that follows the given users, logged in; its activity rows are those follows. */
	private int newUserFollowing(int... users) {
		// A new account has no other activity, so its activity rows are exactly the follows made
		// here, newest first.
		String account = AccountTest.newAccountName();
		AccountTest.register(start(UserRegister.class), account, "password1");
		login(account, "password1");
		for (int user : users)
			assertEquals("OK", call("doFocus", "uid", String.valueOf(app.userId), "toid", String.valueOf(user), "act", "1"));
		return app.userId;
	}

	private static int listRows(ListView list) {
		// Header views are counted by the adapter, so they are subtracted to get data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Job 40: from the right menu's avatar: the header, the list, more, pull refresh, the refresh button. */
	@Test
	public void ownActivityList() {
		int uid = newUserFollowing(4, 3, 2);
		// With three follows and pages of 2, the first load shows 2 rows and a pull up brings the
		// third.
		app.pageSize = 2;
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.home_avatar).performClick();
		UserActions actions = start(UserActions.class, nextStarted());
		ListView list = (ListView) actions.findViewById(R.id.user_acts_list);
		waitFor(() -> listRows(list) == 2 && actions.profile != null);
		assertEquals(app.loadUser().name, actions.headerText.getText().toString());
		assertEquals(View.VISIBLE, actions.findViewById(R.id.user_first_ops_hint).getVisibility());
		// newest first: the follow of user 2, then 3
		Map<String, Object> first = (Map<String, Object>) list.getAdapter().getItem(1);
		assertEquals(13, first.get("cat"));
		assertEquals(2, first.get("toid"));

		View layout = actions.findViewById(R.id.user_actions_view);
		CoupletListTest.pull(layout, -600);
		waitFor(() -> listRows(list) == 3);

		// A follow made after the load appears only once the pull down reloads the first page, at
		// the top.
		call("doFocus", "uid", String.valueOf(uid), "toid", "1", "act", "1");
		CoupletListTest.pull(layout, 600);
		waitFor(() -> listRows(list) == 4);
		assertEquals(1, ((Map<String, Object>) list.getAdapter().getItem(1)).get("toid"));

		int another = AccountTest.register(actions, AccountTest.newAccountName(), "password1");
		call("doFocus", "uid", String.valueOf(uid), "toid", String.valueOf(another), "act", "1");
		// The progress bar replaces the button while reloading, and the button returns when the
		// fifth row arrives.
		actions.refreshButton.performClick();
		assertEquals(View.VISIBLE, actions.progressBar.getVisibility());
		waitFor(() -> listRows(list) == 5);
		assertEquals(View.VISIBLE, actions.refreshButton.getVisibility());
		assertEquals(View.GONE, actions.progressBar.getVisibility());

		// a row opens its screen (a follow: that user's profile); the avatar opens the own profile
		ListAdapter adapter = list.getAdapter();
		// The newest row is the follow of another, so tapping it opens that user's profile.
		adapter.getView(1, null, list).findViewById(R.id.usercenter_act_ll).performClick();
		Intent followed = nextStarted();
		assertEquals(UserInfo.class.getName(), followed.getComponent().getClassName());
		assertEquals(another, followed.getIntExtra("_id", 0));
		actions.headerImage.performClick();
		Intent profile = nextStarted();
		assertEquals(UserInfo.class.getName(), profile.getComponent().getClassName());
		assertEquals(uid, profile.getIntExtra("_id", 0));
		// Only the follow of user 1 is undone here.
		call("doFocus", "uid", String.valueOf(uid), "toid", "1", "act", "0");
	}

	/** Job 40: logged out, the header asks for a login and leads to it. */
	@Test
	public void ownActivityListLoggedOut() {
		UserActions actions = start(UserActions.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, actions.findViewById(R.id.user_ops_hint).getVisibility());
		assertEquals(View.GONE, actions.findViewById(R.id.user_first_ops_hint).getVisibility());
		actions.findViewById(R.id.user_ops_hint).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** Job 42: my downloads: the list, a row opens its item, download again imports the pack, refresh reloads. */
	@Test
	public void myDownloads() {
		login();
		DownMine mine = start(DownMine.class);
		waitFor(() -> mine.items.size() > 0);
		int row = 0;
		// The search relies on a row with u_toid 1 existing in the user's downloads; without one
		// it throws.
		while ((Integer) ((Map) mine.items.get(row)).get("u_toid") != 1)
			row++;
		View item = mine.listView.getAdapter().getView(row, null, mine.listView);
		assertEquals("新春对联集", ((TextView) item.findViewById(R.id.downmine_name)).getText().toString());
		View again = item.findViewById(R.id.downmine_down);
		assertEquals(View.VISIBLE, again.getVisibility());

		// Clicking the row opens the download detail screen for item 1.
		mine.listView.performItemClick(item, row, row);
		Intent detail = nextStarted();
		assertEquals(NewsDetail_down.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("_id", 0));

		// Downloading again sends DOWN_PATH, after which the imported tag must be found in the
		// local database.
		again.performClick();
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "DOWN_PATH".equals(i.getAction())));
		CoupletDao dao = new CoupletDao(app);
		dao.open();
		assertTrue(dao.findIdByTag("dui_chunlian") > 0);
		dao.close();

		int count = mine.items.size();
		// The refresh clears the list at once, then the reload restores the same count.
		mine.findViewById(R.id.view_refresh).performClick();
		assertEquals(0, mine.items.size());
		waitFor(() -> mine.items.size() == count);
		// a row reused for a download without a picture shows none, not the last picture
		Map<Object, Object> bare = new HashMap<Object, Object>((Map<?, ?>) mine.items.get(row));
		bare.put("u_img", null);
		mine.items.add(bare);
		View cover = mine.listView.getAdapter().getView(row, null, mine.listView);
		mine.listView.getAdapter().getView(count, cover, mine.listView);
		assertNull(((ImageView) cover.findViewById(R.id.downmine_img)).getDrawable());
		mine.findViewById(R.id.view_back).performClick();
		assertTrue(mine.isFinishing());
	}
}
