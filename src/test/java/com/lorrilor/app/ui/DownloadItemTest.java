/*
 * Drives the download-item detail screen through Robolectric against the app's web service. Each
 * test logs in or stays logged out, then opens an item with openItem. openItem goes the same way
 * the news board does, through AppHelper.openNewsDetail with catalog 4, and waits until newsItem
 * is set. Charges are checked by reading the balance back through getUserInfo in score. Imported
 * books are counted straight from the app's SQLite database in docs, so a download is checked on
 * both sides. Started intents, dialogs and toasts are read through the shadows, and waitFor polls
 * until background loads settle.
 */
package com.lorrilor.app.ui;

import static com.lorrilor.app.ui.PostDetailTest.footer;
import static com.lorrilor.app.ui.PostDetailTest.longPressRow;
import static com.lorrilor.app.ui.PostDetailTest.replyInCommentPost;
import static com.lorrilor.app.ui.PostDetailTest.serverCommentCount;
import static com.lorrilor.app.ui.PostDetailTest.serverComments;
import static com.lorrilor.app.ui.PostDetailTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.NetUtils;

/**
 * Job 24: the download item detail (NewsDetail_down) against the server stand-in. Seeded items: 1 新春对联集
 * (20 points, dui_chunlian.zip, two sellers), 2 对联基础 (50, dot_duilian.zip), 3 名联珍藏版 (200).
 */
public class DownloadItemTest extends AppTest {

	@Test
	public void itemShowsBannerSellersAndThePointsPage() {
		// openItem returns only once newsItem is set, so the text fields below can be asserted
		// without a further wait.
		NewsDetail_down item = openItem(1);
		assertEquals("新春对联集", text(item, R.id.view_count_text));
		assertEquals("精选新春对联，下载后导入本机对联库。", text(item, R.id.score_text2));
		assertEquals("2014-01-05 10:00:00", text(item, R.id.reply_count_text));
		// Only the leading "20" is checked, so any timestamp from the years 2000 to 2099 passes.
		assertTrue(text(item, R.id.time_text).startsWith("20"));
		assertEquals(app.getString(R.string.label_author) + " 联语书生", text(item, R.id.count_text));
		// the banner comes from the server in place of the placeholder
		String banner = app.baseUrl + "images/item1.png";
		// The bitmaps are compared by identity (==), which proves the ImageView shows the very
		// bitmap held in the image cache rather than the placeholder.
		waitFor(() -> item.imageLoader.getCached(banner) != null
				&& ((BitmapDrawable) item.sellerBanner.getDrawable()).getBitmap() == item.imageLoader.getCached(banner));
		assertEquals("联语书店", text(item, R.id.seller_name));
		assertEquals("西安市雁塔区小寨路12号", text(item, R.id.seller_detail));
		// logged out: no download, the note on how to get one instead
		assertEquals(View.GONE, item.findViewById(R.id.score_text).getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.about_text).getVisibility());

		// The seller panel opens an AlertDialog whose list holds one row per seller, so item 1
		// with two sellers gives a count of 2, and row 1 is the second seller.
		item.findViewById(R.id.seller_panel).performClick();
		AlertDialog sellers = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) sellers.findViewById(R.id.sellerList);
		assertEquals(2, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("翰墨斋", ((TextView) second.findViewById(R.id.sell_title)).getText().toString());
		sellers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that the dismissal posted by the button is processed before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sellers.isShowing());

		item.findViewById(R.id.count_text).performClick();
		Intent points = nextStarted();
		assertEquals(AboutScore.class.getName(), points.getComponent().getClassName());
		// Robolectric only records the started intent, so the points page is started by hand from
		// that intent before its buy button is pressed.
		AboutScore page = start(AboutScore.class, points);
		page.findViewById(R.id.re_btn_buy).performClick();
		assertEquals(BuyWeb.class.getName(), nextStarted().getComponent().getClassName());

		// with no item, a reply that is not the item's JSON is only told; sellers, share and heart do nothing
		NewsDetail_down missing = start(NewsDetail_down.class, new Intent(app, NewsDetail_down.class).putExtra("_id", 9999));
		waitFor(() -> app.getString(R.string.msg_detail_empty).equals(lastToast()));
		// A message with what 1 and a body that is not JSON is fed straight to the handler, which
		// answers with msg_server_error.
		new DetailLoadHandler(missing).handleMessage(Message.obtain(null, 1, "<html>Service Unavailable</html>"));
		assertEquals(app.getString(R.string.msg_server_error), lastToast());
		// With no item loaded, none of these three clicks may start anything; the looper is idled
		// first so that posted work has run before nextStarted is checked.
		for (int button : new int[] { R.id.seller_panel, R.id.favor_icon, R.id.share_button })
			missing.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted());
	}

	@Test
	public void downloadImportsThePackAndChargesThePointsOnce() throws Exception {
		login("shanshui88", "shanshui88pw"); // 300 points
		// The balance is read from the server before the download, so the test does not rely on
		// the balance stated in the login comment.
		int before = score(app.userId);
		NewsDetail_down item = openItem(2);
		View download = item.findViewById(R.id.score_text);
		assertEquals(View.VISIBLE, download.getVisibility());
		assertEquals("下载本资源", ((TextView) download).getText().toString());
		download.performClick();
		waitFor(() -> app.getString(R.string.msg_operate_ok).equals(lastToast()));
		assertEquals(before - 50, score(app.userId));
		// the pack's book went into the local database
		assertEquals(1, docs("dot_duilian"));

		// once bought, it downloads again for free
		ShadowToast.reset();
		download.performClick();
		waitFor(() -> app.getString(R.string.msg_operate_ok).equals(lastToast()));
		// The repeat download leaves the balance at before - 50 and the row count at 1, so it
		// neither charges again nor imports a duplicate.
		assertEquals(before - 50, score(app.userId));
		assertEquals(1, docs("dot_duilian"));
		// A fresh screen for the same item labels the button score_downloaded once the item has
		// been bought.
		TextView again = (TextView) openItem(2).findViewById(R.id.score_text);
		assertEquals(app.getString(R.string.score_downloaded), again.getText().toString());
	}

	@Test
	public void tooFewPointsOfferNoDownload() {
		login("chunfeng01", "chunfeng01pw"); // 10 points, item 1 costs 20
		NewsDetail_down item = openItem(1);
		// At 10 points against a price of 20, the download button is hidden while news_title and
		// about_text stay visible.
		assertEquals(View.GONE, item.findViewById(R.id.score_text).getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.news_title).getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.about_text).getVisibility());
	}

	@Test
	public void itemCommentsFavouriteAndShare() {
		// A freshly created user starts with no comments or favourites, so the authorId checks
		// below can tell this user's comments apart.
		int uid = PostDetailTest.loginNewUser(this);
		NewsDetail_down item = openItem(1);
		waitFor(() -> item.comments.size() >= 1);
		assertEquals(String.valueOf(item.newsItem.commentCount), item.badgeView.getText().toString());
		// The favourite label changes on the click itself, so it is asserted without waiting.
		item.findViewById(R.id.favorite_button).performClick();
		assertEquals(app.getString(R.string.favorited), text(item, R.id.favorite_label));

		item.findViewById(R.id.submit_button).performClick();
		assertEquals(app.getString(R.string.input_comment), lastToast());
		// search_button is clicked before the text is typed and submitted; an empty submit has
		// already been refused with input_comment.
		item.findViewById(R.id.search_button).performClick();
		item.commentEdit.setText("下载了，很好用");
		item.findViewById(R.id.submit_button).performClick();
		waitFor(() -> !item.comments.isEmpty() && "下载了，很好用".equals(((Comment) item.comments.get(0)).content));
		Comment mine = (Comment) item.comments.get(0);
		assertEquals(uid, mine.authorId);
		// The badge follows the item's commentCount after posting, as it did on first load.
		assertEquals(String.valueOf(item.newsItem.commentCount), item.badgeView.getText().toString());
		assertTrue(serverComments(app, 4, 1).contains("下载了，很好用"));

		// a tap on someone's comment replies to it in CommentPost
		int other = 0;
		while (((Comment) item.comments.get(other)).authorId == uid)
			other++;
		tapRow(item.commentList, other);
		// Replies go through startActivityForResult with request code 1 and catalog 4; the result
		// built by replyInCommentPost becomes comments[0].
		IntentForResult reply = shadowOf(item).getNextStartedActivityForResult();
		assertEquals(1, reply.requestCode);
		assertEquals(4, reply.intent.getIntExtra("catalog", 0));
		shadowOf(item).receiveResult(reply.intent, Activity.RESULT_OK, replyInCommentPost(reply.intent, "同意"));
		assertEquals("同意", ((Comment) item.comments.get(0)).content);

		// a delete the server refuses (the comment is gone there already) is told and changes nothing
		Comment agreed = (Comment) item.comments.get(0);
		// The comment is deleted on the server first, so the app's own delete is refused and must
		// leave the list unchanged.
		Map<String, String> gone = new HashMap<String, String>();
		gone.put("id", String.valueOf(agreed.id));
		assertEquals("OK", NetUtils.callWebService(app, "delComments", gone));
		longPressRow(item.commentList, 0);
		// Entry 1 of the long-press dialog is the delete action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> app.getString(R.string.tip_delete_comment_faile).equals(lastToast()));
		assertTrue(item.comments.contains(agreed));

		longPressRow(item.commentList, item.comments.indexOf(mine));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Deleting one's own comment removes it from the list, and the check below shows it is
		// gone on the server as well.
		waitFor(() -> !item.comments.contains(mine));
		assertEquals(app.getString(R.string.tip_delete_comment_success), lastToast());
		assertFalse(serverComments(app, 4, 1).contains("下载了，很好用"));

		// the heart button keeps it among the favourites
		item.findViewById(R.id.share_button).performClick();
		// After the heart click the data_send_fail toast appears, yet a freshly opened item 1
		// still reports favor 1.
		waitFor(() -> app.getString(R.string.data_send_fail).equals(lastToast()));
		assertEquals(1, openItem(1).newsItem.favor);

		item.findViewById(R.id.favor_icon).performClick();
		// favor_icon starts ShareActivity with the item's title and banner URL as extras.
		Intent share = nextStarted();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("新春对联集", share.getStringExtra("title"));
		assertEquals(app.baseUrl + "images/item1.png", share.getStringExtra("imageurl"));

		item.findViewById(R.id.button_mine).performClick();
		// button_mine finishes this screen and starts DownMine.
		assertTrue(item.isFinishing());
		assertEquals(DownMine.class.getName(), nextStarted().getComponent().getClassName());

		// logged out, the heart asks for a login; back from it, it keeps the item as that user
		app.logout();
		AppHelper.openNewsDetail(app, "4", "2");
		// A controller is kept for item 2 so that its lifecycle can be driven around the login
		// below.
		ActivityController<NewsDetail_down> later = Robolectric.buildActivity(NewsDetail_down.class, nextStarted()).setup();
		waitFor(() -> later.get().newsItem != null);
		// Logged out, the heart starts UserLogin instead of saving the favourite.
		later.get().findViewById(R.id.share_button).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		later.pause().stop();
		PostDetailTest.loginNewUser(this);
		// Stopping, logging in and then restarting and resuming the same screen makes the next
		// heart click act as the new user.
		later.restart().resume();
		ShadowToast.reset();
		later.get().findViewById(R.id.share_button).performClick();
		waitFor(() -> app.getString(R.string.data_send_fail).equals(lastToast()));
		assertEquals(1, openItem(2).newsItem.favor);
	}

	@Test
	public void itemCommentsPageUntilAnEmptyPage() {
		// two comments of our own on item 3, so that there are pages to turn
		int uid = PostDetailTest.loginNewUser(this);
		// Two comments are posted straight through pubComment with idre 0, so they answer no other
		// comment.
		for (String text : new String[] { "收藏了", "值得一看" }) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", String.valueOf(uid));
			params.put("id", "3");
			params.put("cat", "4");
			params.put("content", text);
			params.put("client", "1");
			params.put("idre", "0");
			NetUtils.callWebService(app, "pubComment", params);
		}
		// A page size of 1 makes every footer click load exactly one more comment.
		app.pageSize = 1; // the page size setting
		int total = serverCommentCount(app, 4, 3);
		NewsDetail_down item = openItem(3);
		waitFor(() -> item.comments.size() == 1);
		View more = footer(item.commentList);
		for (int page = 1; page <= total; page++) {
			// Math.min caps the expected count: with a total of 3, the clicks expect 2, 3 and 3,
			// and the last click fetches an empty page.
			final int loaded = Math.min(page + 1, total);
			more.performClick();
			// Waiting until the footer no longer shows its loading hint keeps the next click from
			// landing while a page is still loading.
			waitFor(() -> item.comments.size() == loaded && !"正在加载...".equals(PostDetailTest.footerHint(more)));
		}
		// Once a page comes back empty, the footer is hidden and every comment has been loaded.
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(total, item.comments.size());
	}

	// ---- helpers ----

	/** Opens an item as the news board does (AppHelper.openNewsDetail) and waits for it to load. */
	private NewsDetail_down openItem(int id) {
		AppHelper.openNewsDetail(app, "4", String.valueOf(id));
		// The intent recorded by openNewsDetail is started by hand, then the helper waits for the
		// item to load.
		final NewsDetail_down item = start(NewsDetail_down.class, nextStarted());
		waitFor(() -> item.newsItem != null);
		return item;
	}

	private int score(int uid) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		// Reads u_score from the first JSON object of the getUserInfo reply and casts it to
		// Integer.
		return (Integer) AppHelper.parseFirstJsonObject(NetUtils.callWebService(app, "getUserInfo", params)).get("u_score");
	}

	/** Books of a content pack in the app's database. */
	private long docs(String pack) {
		// The database is opened read-only and closed in the finally block, so a failed query does
		// not leave it open.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("LorriLor.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, "DuiDocs", "d_linkto=?", new String[] { pack });
		} finally {
			db.close();
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
