/*
 * Tests the couplet viewer DuiDispActivity and the older DuiDispActivity00: their vertical text
 * and pictures, stepping through the list they were opened from, favourites, and comments. Each
 * viewer is started from the intent that a real grid or search click records, so the extras are
 * the ones the app builds. Favourites and comments go to the server when a network is present;
 * with the network turned off, they go to the local MyFavor and comments tables, which localRows
 * reads directly from LorriLor.db. Helpers call the server directly through NetUtils to seed data
 * and to check results. Favouriting or commenting without a user opens the login screen; after
 * login() the tests pause and resume the same activity before tapping again.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.NetUtils;

/** Jobs 7, 8, 9 and 11: the couplet viewers with their pictures, favourites and comments. */
public class CoupletViewerTest extends AppTest {

	/** The intent the picture grid (nav_1) builds for its couplet at position. */
	private Intent fromGrid(int position) {
		// The viewer's intent is taken from a real grid click, so it carries exactly the extras
		// the grid sets.
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.nav_1).performClick();
		waitFor(() -> true);
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// Grid position p opens the couplet with id p + 1; the tests rely on this when they check
		// ids.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return nextStarted();
	}

	/** The characters a view draws, in order. */
	static String drawnText(View view) {
		// The Canvas has no bitmap; its shadow records every drawText call, and joining the
		// recorded calls in order yields the characters a vertical text view drew.
		Canvas canvas = new Canvas();
		view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			text.append(shadow.getDrawnTextEvent(i).text);
		return text.toString();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void networkOff() {
		// With no active network info, the app finds no connection and takes its offline paths.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private int localRows(String table, String where) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("LorriLor.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// table and where are pasted into the SQL as they are, so callers pass only fixed test
		// text.
		Cursor c = db.rawQuery("select count(*) from " + table + " where " + where, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void pictureCoupletShowsTextPicturesAndStepsThroughItsList() {
		DuiDispActivity viewer = start(DuiDispActivity.class, fromGrid(0));
		// titleVert draws the first line and contentVert draws the second line.
		assertEquals("明月松间照", drawnText(viewer.findViewById(R.id.titleVert)));
		assertEquals("清泉石上流", drawnText(viewer.findViewById(R.id.contentVert)));
		assertEquals("山居秋暝", text(viewer, R.id.titleText));
		assertEquals("唐·王维《山居秋暝》诗句。", text(viewer, R.id.contentText));
		LinearLayout pictures = (LinearLayout) viewer.findViewById(R.id.picContainer);
		// The picture strip has four children, in which an image is followed by its caption; child
		// 2 is the second picture and child 3 is its caption.
		assertEquals(4, pictures.getChildCount());
		assertNotNull(((BitmapDrawable) ((ImageView) pictures.getChildAt(2)).getDrawable()).getBitmap());
		assertEquals("清泉石上流", ((TextView) pictures.getChildAt(3)).getText().toString());

		// Clicking the second picture opens DispPic at index 1 with the couplet's pics value.
		pictures.getChildAt(2).performClick();
		Intent pic = nextStarted();
		assertEquals(DispPic.class.getName(), pic.getComponent().getClassName());
		assertEquals(1, pic.getIntExtra("index", -1));
		assertEquals("tp01#2", pic.getStringExtra("pics"));

		viewer.findViewById(R.id.nextBar).performClick();
		assertEquals("两个黄鹂鸣翠柳", drawnText(viewer.findViewById(R.id.titleVert)));
		assertEquals("两个黄鹂鸣翠柳", ((TextView) pictures.getChildAt(1)).getText().toString());
		// Two prevs from the second couplet still end on the first, because stepping stops at the
		// start of the list.
		viewer.findViewById(R.id.prevBar).performClick();
		viewer.findViewById(R.id.prevBar).performClick();
		assertEquals("明月松间照", drawnText(viewer.findViewById(R.id.titleVert)));

		// a volume key leaves the viewer open
		viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// A volume key is not taken as a back press.
		assertFalse(viewer.isFinishing());
	}

	@Test
	public void viewerStepsThroughTheSearchItWasOpenedFrom() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.nav_center).performClick();
		waitFor(() -> true);
		// Item 2 selects the second-line field, the same field searched in CoupletListTest.
		main.findViewById(R.id.search_getsort).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		((EditText) main.findViewById(R.id.search_text)).setText("春");
		main.findViewById(R.id.search_button).performClick();
		waitFor(() -> true);
		ListView list = (ListView) main.findViewById(R.id.dui_lv);
		int last = list.getAdapter().getCount() - 1;
		// Selecting the last hit lays out its row, so the last child on screen is the row at
		// position last.
		list.setSelection(last);
		waitFor(() -> true);
		list.performItemClick(list.getChildAt(list.getChildCount() - 1), last, last);

		DuiDispActivity viewer = start(DuiDispActivity.class, nextStarted());
		assertEquals("花甲重开，外加三七岁月", drawnText(viewer.findViewById(R.id.titleVert)));
		// This couplet's titleText is hidden, and its story appears in contentText.
		assertEquals(View.GONE, viewer.findViewById(R.id.titleText).getVisibility());
		assertTrue(text(viewer, R.id.contentText).contains("纪晓岚对出下联。\n花甲六十"));
		// the last hit stays at the end; the one before is the previous hit, not the previous row
		viewer.findViewById(R.id.nextBar).performClick();
		// Next on the last hit changes nothing.
		assertEquals("花甲重开，外加三七岁月", drawnText(viewer.findViewById(R.id.titleVert)));
		// Prev goes to the previous search hit, not to the previous row of the table.
		viewer.findViewById(R.id.prevBar).performClick();
		assertEquals("松龄长岁月", drawnText(viewer.findViewById(R.id.titleVert)));
		assertEquals("延年益寿", text(viewer, R.id.titleText));
	}

	private static int iconOf(ImageView view) {
		// Resource id from which the drawable was created; it is compared with R.drawable ids to
		// tell the filled favourite icon from the empty one.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void favouriteAsksForLoginThenKeepsItLocallyWhenOffline() {
		// Offline and not logged in: the tap only opens the login screen and writes no favourite.
		networkOff();
		Intent intent = fromGrid(0);
		ActivityController<DuiDispActivity> controller = Robolectric.buildActivity(DuiDispActivity.class, intent).setup();
		DuiDispActivity viewer = controller.get();
		viewer.findViewById(R.id.favorBar).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, localRows("MyFavor", "f_objid=1"));

		// back from logging in, the tap keeps the favourite of the user
		login();
		// Pausing and resuming the same instance stands for coming back from the login screen, so
		// the next tap finds the user.
		controller.pause().resume();
		viewer.findViewById(R.id.favorBar).performClick();
		assertEquals("收藏成功", lastToast());
		// Offline, the favourite is stored as a local MyFavor row for user 1 with f_cat 10, f_cat2
		// 0 and the couplet's id.
		assertEquals(1, localRows("MyFavor", "f_uid=1 and f_cat=10 and f_cat2=0 and f_objid=1"));
		ImageView icon = (ImageView) viewer.findViewById(R.id.favor_icon);
		assertEquals(R.drawable.icon_credit_fill, iconOf(icon));

		// opened again it shows as a favourite; a tap takes it back
		viewer = start(DuiDispActivity.class, intent);
		// A new viewer on the same intent shows the favourite state taken from the local table;
		// the next tap removes that row again.
		icon = (ImageView) viewer.findViewById(R.id.favor_icon);
		assertEquals(R.drawable.icon_credit_fill, iconOf(icon));
		viewer.findViewById(R.id.favorBar).performClick();
		assertEquals("已取消收藏", lastToast());
		assertEquals(R.drawable.icon_credit, iconOf(icon));
		assertEquals(0, localRows("MyFavor", "f_objid=1"));
	}

	/** Whether the user's favourites on the server (getListData cat 5) hold couplet id. */
	private boolean serverFavourite(int id) {
		// Page 0 with a page size of 100 is read, so only the first 100 favourites are searched.
		Map<String, String> p = new HashMap<String, String>();
		p.put("cat", "5");
		p.put("pno", "0");
		p.put("psize", "100");
		p.put("uid", String.valueOf(app.userId));
		p.put("myid", String.valueOf(app.userId));
		p.put("key", "");
		// A row matches only when f_cat equals 10 and f_objid equals id, both compared with equals
		// against boxed ints.
		for (Object row : AppHelper.parseJsonList(NetUtils.callWebService(app, "getListData", p)))
			if (((Map) row).get("f_cat").equals(10) && ((Map) row).get("f_objid").equals(id))
				return true;
		return false;
	}

	@Test
	public void favouriteOnlineIsSentToTheServer() {
		login();
		DuiDispActivity viewer = start(DuiDispActivity.class, fromGrid(1));
		ImageView icon = (ImageView) viewer.findViewById(R.id.favor_icon);
		viewer.findViewById(R.id.favorBar).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));
		assertEquals(R.drawable.icon_credit_fill, iconOf(icon));
		TextView label = (TextView) viewer.findViewById(R.id.favor_count_text);
		// The count label turns 0xFFCC99FF while the couplet is a favourite and goes back to
		// 0xFFEAEAEA once the favourite is removed.
		assertEquals(0xFFCC99FF, label.getCurrentTextColor());
		assertTrue(serverFavourite(2));

		viewer.findViewById(R.id.favorBar).performClick();
		waitFor(() -> "已取消收藏".equals(lastToast()));
		assertEquals(R.drawable.icon_credit, iconOf(icon));
		assertEquals(0xFFEAEAEA, label.getCurrentTextColor());
		assertFalse(serverFavourite(2));

		// stepped on to the next couplet, the favourite goes to that one
		viewer.findViewById(R.id.nextBar).performClick();
		// After next the viewer shows couplet 3, so the favourite tap must apply to that couplet
		// rather than to couplet 2.
		viewer.findViewById(R.id.favorBar).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));
		assertTrue(serverFavourite(3));
	}

	/** A comment on couplet id from user uid, straight to the server. */
	private void pubComment(int uid, int id, String content) {
		// The comment goes straight to the server under catalog 10; idre 0 means it replies to no
		// comment.
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", String.valueOf(uid));
		p.put("id", String.valueOf(id));
		p.put("cat", "10");
		p.put("content", content);
		p.put("client", "1");
		p.put("idre", "0");
		NetUtils.callWebService(app, "pubComment", p);
	}

	/** The comments on couplet id on the server (first page of 100). */
	private String serverComments(int id) {
		// Asks for page 0 of up to 100 comments on the couplet, with updown 0.
		Map<String, String> p = new HashMap<String, String>();
		p.put("cat", "10");
		p.put("id", String.valueOf(id));
		p.put("pno", "0");
		p.put("psize", "100");
		p.put("updown", "0");
		return NetUtils.callWebService(app, "getListComments", p);
	}

	/** The row view showing comment c, laid out in the viewer's comment list. */
	private static View rowOf(ListView list, Comment c) {
		waitFor(() -> true);
		// Only rows currently laid out are searched, and the comment_face tag must be the same
		// Comment object, not an equal one; a comment whose row is off screen ends in an
		// AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			View face = list.getChildAt(i).findViewById(R.id.comment_face);
			if (face != null && face.getTag() == c)
				return list.getChildAt(i);
		}
		throw new AssertionError("no row for " + c.content);
	}

	private static void longPress(ListView list, View row) {
		// The position comes from the row view itself; the id argument is 0 because the listener
		// is not expected to need it.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
	}

	@Test
	public void commentsLoadPageByPageAndPostOnline() {
		// Twenty-one comments by user 2 are seeded on couplet 4, which grid position 3 opens; the
		// first load fetches 20 of them.
		for (int i = 1; i <= 21; i++)
			pubComment(2, 4, "第" + i + "条");
		login();
		DuiDispActivity viewer = start(DuiDispActivity.class, fromGrid(3));
		waitFor(() -> viewer.comments.size() == 20);
		assertEquals("20", viewer.badgeView.getText().toString());
		viewer.findViewById(R.id.toggleBtn).performClick();
		waitFor(() -> true);
		ListView list = viewer.listView;
		// the footer under the last comment loads the next page
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		waitFor(() -> viewer.comments.size() == 21);
		// Once the 21st comment has loaded there is nothing more to fetch, so the footer's button
		// is hidden.
		assertEquals(View.GONE, footer.getChildAt(0).getVisibility());

		EditText input = (EditText) viewer.findViewById(R.id.searchInput);
		input.setText("好联！");
		viewer.findViewById(R.id.submitBtn).performClick();
		// A new comment is inserted at the top of the list, its author is the logged-in user 1,
		// and the input field is emptied.
		waitFor(() -> viewer.comments.get(0).content.equals("好联！"));
		assertEquals(1, viewer.comments.get(0).authorId);
		assertEquals("", input.getText().toString());
		assertTrue(serverComments(4).contains("好联！"));
	}

	@Test
	public void commentsReplyVoteDeleteOwnAndEmoji() {
		login();
		DuiDispActivity viewer = start(DuiDispActivity.class, fromGrid(0));
		waitFor(() -> !viewer.comments.isEmpty());
		viewer.findViewById(R.id.toggleBtn).performClick();
		ListView list = viewer.listView;
		// The seeded comment on couplet 1 sits at the end of the list, below anything that was
		// added later.
		Comment theirs = viewer.comments.get(viewer.comments.size() - 1);
		assertEquals("这副对联对仗工整。", theirs.content);

		// like once; a second like is refused
		int ups = theirs.ups;
		// The first like raises the count by one; a second like on the same comment only brings
		// the point_up_2 toast.
		rowOf(list, theirs).findViewById(R.id.comment_like_button).performClick();
		waitFor(() -> theirs.ups == ups + 1);
		assertEquals(String.valueOf(ups + 1),
				((TextView) rowOf(list, theirs).findViewById(R.id.comment_like_count)).getText().toString());
		rowOf(list, theirs).findViewById(R.id.comment_like_button).performClick();
		waitFor(() -> app.getString(R.string.point_up_2).equals(lastToast()));

		// a tap replies through CommentPost
		View row = rowOf(list, theirs);
		// A tap on a comment starts a reply rather than acting on the comment itself.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent reply = nextStarted();
		assertEquals(CommentPost.class.getName(), reply.getComponent().getClassName());
		// The reply targets couplet 1 in catalog 10 and carries the tapped comment's id as
		// reply_id.
		assertEquals(1, reply.getIntExtra("id", 0));
		assertEquals(10, reply.getIntExtra("catalog", 0));
		assertEquals(theirs.id, reply.getIntExtra("reply_id", 0));
		CommentPost post = start(CommentPost.class, reply);
		((EditText) post.findViewById(R.id.comment_content)).setText("同感");
		post.findViewById(R.id.titlebar_btn_send).performClick();
		waitFor(post::isFinishing);
		// The post's result is handed to the viewer by hand, as it would arrive when the viewer
		// resumed.
		shadowOf(viewer).receiveResult(reply, android.app.Activity.RESULT_OK, shadowOf(post).getResultIntent());
		// The reply goes to the top of the list and carries references to the comment it answers.
		Comment mine = viewer.comments.get(0);
		assertEquals("同感", mine.content);
		assertEquals(1, mine.authorId);
		assertFalse(mine.references.isEmpty());

		// someone else's comment offers a reply only; one's own can be deleted
		longPress(list, rowOf(list, theirs));
		// The dialog for someone else's comment has a single item; the dialog for one's own
		// comment also has a delete item at index 1.
		assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		longPress(list, rowOf(list, mine));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> !viewer.comments.contains(mine));
		assertEquals("删除成功", lastToast());
		assertFalse(serverComments(1).contains("同感"));

		// an emoji goes into the input as its [n] tag, drawn as the face
		viewer.findViewById(R.id.quanbiBtn).performClick();
		// quanbiBtn shows the face grid.
		GridView faces = (GridView) viewer.findViewById(R.id.categoryGrid);
		assertEquals(View.VISIBLE, faces.getVisibility());
		waitFor(() -> true);
		// Face 3 is added as the text "[3]", and an ImageSpan draws the face over those three
		// characters.
		faces.performItemClick(faces.getChildAt(3), 3, faces.getAdapter().getItemId(3));
		Editable text = ((EditText) viewer.findViewById(R.id.searchInput)).getText();
		assertEquals("[3]", text.toString());
		assertEquals(1, text.getSpans(0, 3, ImageSpan.class).length);
	}

	@Test
	public void commentsOfflineAreKeptInTheLocalTable() {
		// The network is off and no user is logged in yet, so the viewer takes the offline comment
		// path.
		networkOff();
		Intent intent = fromGrid(4);
		ActivityController<DuiDispActivity> controller = Robolectric.buildActivity(DuiDispActivity.class, intent).setup();
		DuiDispActivity viewer = controller.get();
		viewer.findViewById(R.id.toggleBtn).performClick();
		EditText input = (EditText) viewer.findViewById(R.id.searchInput);
		// An empty input is refused with a toast before any login check is made.
		viewer.findViewById(R.id.submitBtn).performClick();
		assertEquals(app.getString(R.string.please_input_content), lastToast());
		input.setText("离线也能评");
		viewer.findViewById(R.id.submitBtn).performClick();
		// Text alone is not enough to post; without a user, the submit tap opens the login screen.
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());

		login();
		controller.pause().resume();
		// After login, the same tap stores the comment in the local comments table and closes the
		// progress dialog.
		viewer.findViewById(R.id.submitBtn).performClick();
		waitFor(() -> viewer.comments.size() == 1);
		assertFalse(viewer.progressDialog.isShowing());
		assertEquals("离线也能评", viewer.comments.get(0).content);
		// c_idto 5 is the couplet that grid position 4 opened.
		assertEquals(1, localRows("comments", "c_cat=10 and c_idto=5 and c_authorid=1 and c_content='离线也能评'"));

		// opened again offline the comment is there, and its author deletes it
		DuiDispActivity again = start(DuiDispActivity.class, intent);
		// A second viewer, still offline, reads the comment back from the local table, and
		// deleting it removes the local row.
		assertEquals("离线也能评", again.comments.get(0).content);
		again.findViewById(R.id.toggleBtn).performClick();
		longPress(again.listView, rowOf(again.listView, again.comments.get(0)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> again.comments.isEmpty());
		assertEquals(0, localRows("comments", "c_idto=5"));
	}

	private static DuiDispActivity00 older(int id, int lei) {
		// The older viewer takes the couplet id and lei directly as extras, without any list
		// state.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuiDispActivity00.class);
		intent.putExtra("id", id);
		intent.putExtra("lei", lei);
		return start(DuiDispActivity00.class, intent);
	}

	@Test
	public void olderViewerShowsTextPicturesAndSteps() {
		DuiDispActivity00 viewer = older(1, 0);
		assertEquals("明月松间照", drawnText(viewer.findViewById(R.id.upperVertText)));
		assertEquals("清泉石上流", drawnText(viewer.findViewById(R.id.lowerVertText)));
		assertEquals("唐·王维《山居秋暝》诗句。", text(viewer, R.id.bodyText));
		// pageIndex reads current/total over the two pictures, and the caption follows the page
		// shown.
		assertEquals("1/2", text(viewer, R.id.pageIndex));
		assertEquals("明月松间照", text(viewer, R.id.imageCaption));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.imagePage);
		pager.setCurrentItem(1);
		waitFor(() -> true);
		assertEquals("2/2", text(viewer, R.id.pageIndex));
		assertEquals("清泉石上流", text(viewer, R.id.imageCaption));
		((View) viewer.imageViews.get(1)).performClick();
		// The older viewer opens DispPic with the same index and pics value as the newer one.
		Intent pic = nextStarted();
		assertEquals(DispPic.class.getName(), pic.getComponent().getClassName());
		assertEquals(1, pic.getIntExtra("index", -1));
		assertEquals("tp01#2", pic.getStringExtra("pics"));

		viewer.findViewById(R.id.nextLayout).performClick();
		assertEquals("两个黄鹂鸣翠柳", drawnText(viewer.findViewById(R.id.upperVertText)));
		viewer.findViewById(R.id.prevLayout).performClick();
		// Stepping stops at the first couplet here too.
		viewer.findViewById(R.id.prevLayout).performClick();
		assertEquals("明月松间照", drawnText(viewer.findViewById(R.id.upperVertText)));

		// a text couplet of category 1 shows its banner and no pictures
		viewer = older(21, 1);
		// Couplet 21 of lei 1 is a text couplet: its banner appears in upperText and the picture
		// area is hidden.
		assertEquals("天增岁月人增寿", drawnText(viewer.findViewById(R.id.upperVertText)));
		assertEquals("万象更新", text(viewer, R.id.upperText));
		assertEquals(View.GONE, viewer.findViewById(R.id.contentLayoutImage).getVisibility());

		// opened without a couplet id it says so instead of failing
		older(0, 0);
		// An id of 0 gives the "已是首幅" toast instead of an exception.
		assertEquals("已是首幅", lastToast());
	}

	@Test
	public void olderViewerFavouriteAndCommentsOnline() {
		// Only the intent from older(6, 0) is reused; a separate instance runs under a controller
		// so it can be paused and resumed around login().
		ActivityController<DuiDispActivity00> controller = Robolectric.buildActivity(DuiDispActivity00.class,
				older(6, 0).getIntent()).setup();
		DuiDispActivity00 viewer = controller.get();
		viewer.findViewById(R.id.favorLayout).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		login();
		// The resume stands for coming back from the login screen, so the next tap on favourite
		// goes through.
		controller.pause().resume();
		viewer.findViewById(R.id.favorLayout).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));
		assertEquals(R.drawable.ic_favor_on, iconOf((ImageView) viewer.findViewById(R.id.favorTagImage)));
		assertTrue(serverFavourite(6));

		// The comment box opens with commentToggleButton.
		viewer.findViewById(R.id.commentToggleButton).performClick();
		((EditText) viewer.findViewById(R.id.inputEdit)).setText("旧版也能评");
		viewer.findViewById(R.id.sendButton).performClick();
		waitFor(() -> !viewer.comments.isEmpty());
		Comment mine = viewer.comments.get(0);
		assertEquals("旧版也能评", mine.content);
		assertEquals(1, mine.authorId);
		assertTrue(serverComments(6).contains("旧版也能评"));
		longPress(viewer.commentList, rowOf(viewer.commentList, mine));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> viewer.comments.isEmpty());
		assertFalse(serverComments(6).contains("旧版也能评"));

		// a delete the server refuses (the comment is gone there already) keeps the comment listed
		((EditText) viewer.findViewById(R.id.inputEdit)).setText("旧版再评");
		// The second comment is first deleted on the server directly, so the delete made in the
		// app finds nothing to remove.
		viewer.findViewById(R.id.sendButton).performClick();
		waitFor(() -> !viewer.comments.isEmpty());
		Comment gone = viewer.comments.get(0);
		NetUtils.callWebService(app, "delComments", new HashMap<String, String>(Map.of("id", String.valueOf(gone.id))));
		longPress(viewer.commentList, rowOf(viewer.commentList, gone));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// A refused delete shows comment_delete_fail and leaves the comment in the list.
		waitFor(() -> viewer.getString(R.string.comment_delete_fail).equals(lastToast()));
		assertTrue(viewer.comments.contains(gone));
	}

	@Test
	public void olderViewerOfflineKeepsFavouriteAndCommentLocally() {
		// The user logs in while still online, and the network is turned off afterwards; the
		// favourite therefore needs no login prompt and is written straight to the local MyFavor
		// table.
		login();
		networkOff();
		DuiDispActivity00 viewer = older(7, 0);
		viewer.findViewById(R.id.favorLayout).performClick();
		assertEquals("收藏成功", lastToast());
		assertEquals(1, localRows("MyFavor", "f_uid=1 and f_cat=10 and f_cat2=0 and f_objid=7"));
		viewer.findViewById(R.id.commentToggleButton).performClick();
		((EditText) viewer.findViewById(R.id.inputEdit)).setText("旧版离线评");
		viewer.findViewById(R.id.sendButton).performClick();
		waitFor(() -> !viewer.comments.isEmpty());
		assertEquals(1, localRows("comments", "c_cat=10 and c_idto=7 and c_authorid=1"));

		// A new viewer on couplet 7 shows both the favourite and the comment from the local
		// tables.
		DuiDispActivity00 again = older(7, 0);
		assertEquals(R.drawable.ic_favor_on, iconOf((ImageView) again.findViewById(R.id.favorTagImage)));
		assertEquals("旧版离线评", again.comments.get(0).content);
	}
}
