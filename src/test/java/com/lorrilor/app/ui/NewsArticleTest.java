/*
 * Drives the news article screen NewsDetail_zixun and the comment editor CommentPost. Each test
 * starts activities with intents, waits for asynchronous loads with waitFor, and checks what was
 * started next, the last toast shown and the server's own data through call. Results from
 * CommentPost are passed back by hand with receiveResult, so the article updates just as it would
 * on return. The tests share the server's data, so each one deletes the comments it adds with
 * delComments before it ends.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.Reference;

/** Jobs 21 (the news article with its comments, votes, favourite and share) and 25 (CommentPost). */
public class NewsArticleTest extends AppTest {

	/** The intent AppHelper.openNewsDetail builds for a news row. */
	private Intent article(int id) {
		// Category 0 selects the news table; the tests use article ids 1 to 4 and a missing id
		// 9999.
		return new Intent(app, NewsDetail_zixun.class).putExtra("_cat", 0).putExtra("_id", id);
	}

	/** Job 21: the article shows; its comments load, page, take a new one, a reply and a delete; votes, favourite, share. */
	@Test
	public void articleWithCommentsVotesFavouriteAndShare() {
		login();
		// A page size of 2 makes the first load hold exactly two comments, so the footer has a
		// second page to fetch.
		app.pageSize = 2;
		NewsDetail_zixun news = start(NewsDetail_zixun.class, article(1));
		// Both the article and its first page of comments must be in before the fields are
		// checked.
		waitFor(() -> news.newsInfo != null && news.commentItems.size() == 2);
		assertEquals("2014年全国春联征集活动结果揭晓", news.newsTitleView.getText().toString());
		assertEquals("编辑部", news.newsAuthorView.getText().toString());
		assertEquals("中国楹联网", news.newsSourceView.getText().toString());
		assertFalse(news.newsTimeView.getText().toString().isEmpty());
		assertTrue(shadowOf(news.contentWebView).getLastLoadDataWithBaseURL().data.contains("春风化雨千山绿"));
		assertEquals(String.valueOf(news.newsInfo.commentCount), news.commentBadge.getText().toString());
		// Tapping the footer appends the next page, so the list grows from 2 to at least 3 rather
		// than being replaced.
		NewsBoardTest.tapFooter(news.commentList);
		waitFor(() -> news.commentItems.size() >= 3);

		// a new comment goes on top and counts on the badge
		int count = news.newsInfo.commentCount;
		news.findViewById(R.id.editIcon).performClick();
		news.commentInput.setText("好文章，收藏了");
		news.findViewById(R.id.sendButton).performClick();
		waitFor(() -> news.commentItems.get(0).content.equals("好文章，收藏了"));
		assertEquals(String.valueOf(count + 1), news.commentBadge.getText().toString());

		// tapping it replies through CommentPost; the reply comes back on top
		Comment mine = news.commentItems.get(0);
		// Row 1 of the list is comment 0, because the list's adapter puts a header row before the
		// comments.
		NewsBoardTest.tapRow(news.commentList, 1);
		Intent reply = nextStarted();
		assertEquals(mine.id, reply.getIntExtra("reply_id", 0));
		CommentPost post = start(CommentPost.class, reply);
		post.contentEdit.setText("补充一句");
		post.findViewById(R.id.titlebar_btn_send).performClick();
		waitFor(post::isFinishing);
		// The test started CommentPost itself, so its result has to be passed back to the article
		// to put the reply on top.
		shadowOf(news).receiveResult(reply, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		assertEquals("补充一句", news.commentItems.get(0).content);
		assertEquals(String.valueOf(count + 2), news.commentBadge.getText().toString());

		// one's own comment can be deleted from the long-press menu
		longPress(news.commentList, news.commentItems.indexOf(mine) + 1);
		// Item 1 of the long-press menu is the delete; item 0 is the reply.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> !news.commentItems.contains(mine));
		assertEquals(news.getString(R.string.comment_delete_ok), lastToast());

		// a praise counts once per user; a collect vote comes from another user
		int ups = news.newsInfo.ups, downs = news.newsInfo.downs;
		news.findViewById(R.id.praiseLayout).performClick();
		waitFor(() -> news.newsInfo.ups == ups + 1);
		assertEquals(String.valueOf(ups + 1), news.praiseCountView.getText().toString());
		// A second praise by the same user is refused with the vote_praised toast, and ups stays
		// at ups + 1.
		news.findViewById(R.id.praiseLayout).performClick();
		waitFor(() -> news.getString(R.string.vote_praised).equals(lastToast()));
		assertEquals(ups + 1, news.newsInfo.ups);
		// The collect vote is sent as a second user, and the default user is logged back in
		// afterwards for the rest of the test.
		login("meihua2014", "meihua2014pw");
		news.findViewById(R.id.collectLayout).performClick();
		waitFor(() -> news.newsInfo.downs == downs + 1);
		// The collect count is shown in commentCountView.
		assertEquals(String.valueOf(downs + 1), news.commentCountView.getText().toString());
		login();

		// the favourite button takes the article out of the user's favourites and back in
		for (int favor : new int[] { 1 - news.newsInfo.favor, news.newsInfo.favor }) {
			news.findViewById(R.id.collectButton).performClick();
			// Which toast follows each state is taken from the code, with the resource names used
			// as they stand.
			String expected = news.getString(favor == 1 ? R.string.data_send_fail : R.string.data_login_fail);
			waitFor(() -> expected.equals(lastToast()));
			assertEquals(favor, news.newsInfo.favor);
			// Reading the detail back for user 1 confirms the server stored the new state, not
			// just the screen.
			assertTrue(call("getDetailData", "cat", "0", "id", "1", "uid", "1").contains("\"favor\":" + favor));
		}

		news.findViewById(R.id.shareButton).performClick();
		Intent share = nextStarted();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(news.newsInfo.title, share.getStringExtra("title"));
		assertTrue(share.getStringExtra("text").contains("编辑部"));
		// The reply is still on top after the own comment was deleted, so removing it leaves
		// article 1 as it was.
		call("delComments", "id", String.valueOf(news.commentItems.get(0).id));
		// a volume key leaves the article open
		news.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(news.isFinishing());
	}

	/** Job 25: CommentPost quotes what it answers, sends it with the given topic and reply ids and returns the comment. */
	@Test
	public void commentPostSendsReplyAndReturnsIt() {
		// Being logged in as user 1 makes the returned comment's author 1.
		login();
		Activity caller = start(NewsDetail_zixun.class, article(1));
		// as NewsDetail_zixun's long-press menu does for comment 1 (梅花三弄) on news 1
		AppHelper.startCommentPost(caller, 1, 0, 1, 2, "梅花三弄", "写得真好，学习了。");
		CommentPost post = start(CommentPost.class, nextStarted());
		String quote = ((TextView) post.findViewById(R.id.comment_info)).getText().toString();
		// The quote is the prefix "引用：" and the quoted title, then a line break and the quoted
		// text.
		assertEquals("引用：梅花三弄\n写得真好，学习了。", quote);
		post.contentEdit.setText("我也这么觉得");
		post.findViewById(R.id.titlebar_btn_send).performClick();
		waitFor(post::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		// The comment comes back whole as a serializable extra, with the id the server gave it.
		Comment sent = (Comment) shadowOf(post).getResultIntent().getSerializableExtra("COMMENT_SERIALIZABLE");
		assertEquals("我也这么觉得", sent.content);
		assertEquals(1, sent.idTo);
		assertEquals(0, sent.cat);
		assertEquals(1, sent.authorId);
		assertEquals("写得真好，学习了。", ((Reference) sent.references.get(0)).value);
		// A page size of 50 is large enough to find the new comment among article 1's comments.
		assertTrue(call("getListComments", "cat", "0", "id", "1", "pno", "0", "psize", "50")
				.contains("\"id\":" + sent.id + ",\"c_content\":\"我也这么觉得\",\"c_authorid\":1"));
		call("delComments", "id", String.valueOf(sent.id));
	}

	/** A blank comment is refused with a hint; a logged-out user is sent to login and nothing is posted. */
	@Test
	public void commentNeedsTextAndLogin() {
		NewsDetail_zixun news = start(NewsDetail_zixun.class, article(2));
		waitFor(() -> news.newsInfo != null);
		// The edit icon shows the input; the send button reads it from there.
		news.findViewById(R.id.editIcon).performClick();
		news.commentInput.setText(" ");
		news.findViewById(R.id.sendButton).performClick();
		// Text of spaces alone counts as blank, so nothing is sent and only the hint appears.
		assertEquals(news.getString(R.string.prompt_comment_content), lastToast());
		news.commentInput.setText("路过");
		news.findViewById(R.id.sendButton).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		news.findViewById(R.id.praiseLayout).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		// The server answers "NULL" for a list with no rows, which shows the logged-out comment
		// was never posted.
		assertEquals("NULL", call("getListComments", "cat", "0", "id", "2", "pno", "0", "psize", "20"));

		// the favourite asks for a login; back from it, it goes in, not a state flipped while logged out
		news.findViewById(R.id.collectButton).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		// A fresh user has no favourites yet, so one click must store a favor of 1.
		int uid = PostDetailTest.loginNewUser(this);
		news.findViewById(R.id.collectButton).performClick();
		waitFor(() -> news.getString(R.string.data_send_fail).equals(lastToast()));
		assertTrue(call("getDetailData", "cat", "0", "id", "2", "uid", String.valueOf(uid)).contains("\"favor\":1"));

		// with no article, the favourite and share do nothing
		NewsDetail_zixun missing = start(NewsDetail_zixun.class, article(9999));
		waitFor(() -> news.getString(R.string.msg_detail_empty).equals(lastToast()));
		missing.findViewById(R.id.collectButton).performClick();
		missing.findViewById(R.id.shareButton).performClick();
		// nextStarted gives null when no activity was started.
		assertNull(nextStarted());
	}

	/** Another's comment offers only the reply; a delete the server refuses keeps the comment. */
	@Test
	public void deleteOnlyOwnCommentAndOnlyWhenServerAgrees() {
		login();
		// The regular expression keeps only the first id of the JSON reply, so a reply starting
		// with [{"id":57, gives "57".
		String id = call("pubComment", "uid", "1", "id", "3", "cat", "0", "content", "待删评论", "client", "1", "idre", "0")
				.replaceAll("^\\[\\{\"id\":(\\d+),.*", "$1");
		String othersId = call("pubComment", "uid", "2", "id", "3", "cat", "0", "content", "别人的评论", "client", "1",
				"idre", "0").replaceAll("^\\[\\{\"id\":(\\d+),.*", "$1");
		NewsDetail_zixun news = start(NewsDetail_zixun.class, article(3));
		// Article 3 is expected to hold exactly the two comments just posted.
		waitFor(() -> news.commentItems.size() == 2);
		// The comment by author 2 is whichever of the two comes first or second.
		Comment others = news.commentItems.get(news.commentItems.get(0).authorId == 2 ? 0 : 1);
		longPress(news.commentList, news.commentItems.indexOf(others) + 1);
		// A single menu item means the delete is not offered for another user's comment.
		assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);

		// The comment is removed on the server first, so the delete the app then sends is refused.
		assertEquals("OK", call("delComments", "id", id));
		// With two comments, one minus the other's index gives the index of one's own comment.
		Comment mine = news.commentItems.get(1 - news.commentItems.indexOf(others));
		longPress(news.commentList, news.commentItems.indexOf(mine) + 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> news.getString(R.string.comment_delete_fail).equals(lastToast()));
		assertTrue(news.commentItems.contains(mine));
		call("delComments", "id", othersId);
	}

	/** CommentPost refuses empty text, sends a logged-out user to login, and offline keeps the comment locally. */
	@Test
	public void commentPostChecksTextAndLoginAndKeepsItLocallyOffline() {
		Activity caller = start(NewsDetail_zixun.class, article(4));
		// Empty title and text give a CommentPost with nothing quoted.
		AppHelper.startCommentPost(caller, 4, 0, 0, 1, "", "");
		Intent write = nextStarted();
		CommentPost post = start(CommentPost.class, write);
		post.findViewById(R.id.titlebar_btn_send).performClick();
		assertEquals(post.getString(R.string.content_not_null), lastToast());
		post.contentEdit.setText("未登录评论");
		post.findViewById(R.id.titlebar_btn_send).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		// The editor stays open while the user logs in, so the text is not lost.
		assertFalse(post.isFinishing());

		login();
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, CommentPost keeps the comment in the local database instead of
		// sending it.
		shadowOf(network).setActiveNetworkInfo(null);
		// A fresh editor is started after the login so it sees the logged-in user.
		post = start(CommentPost.class, write);
		post.contentEdit.setText("离线评论");
		post.findViewById(R.id.titlebar_btn_send).performClick();
		waitFor(post::isFinishing);
		Comment kept = (Comment) shadowOf(post).getResultIntent().getSerializableExtra("COMMENT_SERIALIZABLE");
		assertEquals("离线评论", kept.content);
		CoupletDao dao = new CoupletDao(app);
		dao.open();
		// The local row is found by category and target id, matching what the screen sent.
		List<?> local = dao.listComments("c_cat=0 and c_idto=4");
		dao.close();
		assertEquals(1, local.size());
		// The id returned to the caller is the one stored locally.
		assertEquals(kept.id, ((Map<?, ?>) local.get(0)).get("id"));
		assertEquals(1, ((Map<?, ?>) local.get(0)).get("c_authorid"));
	}


	/**
	 * Calls the long-press listener directly with a freshly built row view, then runs the main
	 * looper so the menu dialog it posts is shown before the caller reads it.
	 */
	static void longPress(XListView list, int position) {
		AdapterView<?> view = list;
		view.getOnItemLongClickListener().onItemLongClick(view, view.getAdapter().getView(position, null, view),
				position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
