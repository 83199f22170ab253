/*
 * Exercises feedback sending, the feedback thread screen and the two weather views through
 * Robolectric. Feedback results are checked by querying the web service directly with call. The
 * thread test seeds a topic and its replies through the same service, then opens the screen
 * through AppHelper.openNewsDetail with catalog 10. Weather tests set app.userLocation to either a
 * city name or a '#'-separated location fix and read the rendered text. The failure test points
 * the lorrilor.weatherUrl system property at an unreachable port and restores it afterwards.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

/** Jobs 48-51: send feedback, feedback detail with replies, the weather line and the weather screen. */
public class FeedbackAndWeatherTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean hasPicture(ImageView view) {
		// Returns true only for a BitmapDrawable that holds a bitmap; any other drawable, or none,
		// counts as no picture.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
	}


	@Test
	public void feedbackRefusesEmptyTextAndSendsTheRest() throws Exception {
		login();
		FeedBack feedback = start(FeedBack.class);
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("请输入反馈内容", lastToast());
		// The nanoTime suffix makes the text unique, so the contains check can only match this
		// run's feedback.
		String words = "希望增加挽联分类 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.content)).setText(words);
		feedback.findViewById(R.id.submit).performClick();
		// Both buttons are disabled while the send is in flight, and the screen finishes once it
		// succeeds.
		assertTrue(!feedback.submitButton.isEnabled() && !feedback.backButton.isEnabled());
		waitFor(feedback::isFinishing);
		assertEquals("感谢您的反馈！", lastToast());
		assertTrue(call("getListData", "cat", "10", "pno", "0", "psize", "50", "uid", "1").contains(words));
	}

	@Test
	public void feedbackAsksForLoginAndCanBeSentAgainAfterAFailure() {
		FeedBack feedback = start(FeedBack.class);
		((EditText) feedback.findViewById(R.id.content)).setText("夜间模式字太小");
		feedback.findViewById(R.id.submit).performClick();
		// Without a login, submitting starts UserLogin instead of sending.
		assertTrue(nextStarted().getComponent().getClassName().endsWith(".UserLogin"));
		// a remembered account the server no longer has: it answers ERROR
		app.userId = 999;
		feedback.findViewById(R.id.submit).performClick();
		waitFor(() -> feedback.submitButton.isEnabled());
		assertEquals("反馈提交失败：ERROR", lastToast());
		assertTrue(feedback.backButton.isEnabled() && !feedback.isFinishing());
	}

	@Test
	public void feedbackDetailShowsTopicPagesRepliesDeletesAndVotes() {
		login();
		String topic = "离线阅读时图片不显示 " + System.nanoTime();
		call("postFeedBack", "uid", "1", "txt", topic);
		List<Map<String, Object>> mine = (List<Map<String, Object>>) AppHelper
				.parseJsonList(call("getListData", "cat", "10", "pno", "0", "psize", "50", "uid", "1"));
		// The new topic's id is found by matching k_content in the feedback list for uid 1.
		String id = mine.stream().filter(k -> topic.equals(k.get("k_content"))).findFirst().get().get("id").toString();
		// The replies come from uids 2, 3 and 1, so the last one belongs to the logged-in user.
		for (String[] reply : new String[][] { { "2", "我也遇到了" }, { "3", "已记录，谢谢" }, { "1", "补充：是在无网络时" } })
			call("pubComment", "uid", reply[0], "id", id, "cat", "10", "content", reply[1], "client", "1", "idre", "0");
		// With a page size of 2 the first load shows two replies, and onLoadMore fetches the
		// third; the oldest reply ends up at index 2.
		app.pageSize = 2;
		AppHelper.openNewsDetail(app, "10", id);
		FeedBackDetail detail = start(FeedBackDetail.class, nextStarted());
		waitFor(() -> detail.comments.size() == 2 && topic.equals(detail.headerInfoView.getText().toString()));
		assertEquals("联语书生", detail.headerTitleView.getText().toString());
		detail.onLoadMore(detail.refreshLayout);
		waitFor(() -> detail.comments.size() == 3);
		assertEquals("我也遇到了", detail.comments.get(2).content);

		// reply to the topic
		ListView list = (ListView) detail.findViewById(R.id.listview_comments);
		// List row 0 is the topic itself; clicking it opens CommentPost with isfeed set to 1.
		list.performItemClick(row(list, 0), 0, 0);
		Intent reply = nextStarted();
		assertEquals(1, reply.getIntExtra("isfeed", 0));
		CommentPost post = start(CommentPost.class, reply);
		((EditText) post.findViewById(R.id.comment_content)).setText("下个版本修复");
		post.findViewById(R.id.titlebar_btn_send).performClick();
		waitFor(post::isFinishing);
		// The post's result is handed back by hand with request code 1, after which the new reply
		// is comments[0].
		detail.onActivityResult(1, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下个版本修复", detail.comments.get(0).content);
		assertTrue(call("getListComments", "cat", "10", "id", id, "pno", "0", "psize", "10").contains("下个版本修复"));

		// long press: own replies can be deleted, others' only answered
		Comment own = detail.comments.get(1), other = detail.comments.get(2), first = detail.comments.get(3);
		assertEquals("补充：是在无网络时", own.content);
		longPress(list, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> !detail.comments.contains(own));
		assertEquals("删除成功", lastToast());
		assertTrue(!call("getListComments", "cat", "10", "id", id, "pno", "0", "psize", "10").contains("补充：是在无网络时"));
		// After the deletion, position 2 holds another user's reply, and its dialog offers only
		// one entry.
		longPress(list, 2);
		assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);

		// votes: the server counts one per user
		row(list, 2).findViewById(R.id.comment_like_button).performClick();
		waitFor(() -> other.ups == 1);
		// A second like from the same user is refused with a toast, and other.ups stays at 1.
		row(list, 2).findViewById(R.id.comment_like_button).performClick();
		waitFor(() -> "您已经顶过了".equals(lastToast()));
		row(list, 3).findViewById(R.id.comment_dislike_button).performClick();
		waitFor(() -> first.downs == 1);
		assertEquals(1, other.ups);
	}

	/** The list's row at position (0 is the topic), as the list shows it. */
	private static View row(ListView list, int position) {
		// Builds a fresh row view from the adapter rather than the one on screen, so its buttons
		// act on that position's comment.
		return list.getAdapter().getView(position, null, list);
	}

	private static void longPress(ListView list, int position) {
		// Calls the long-click listener directly, passing the position as the row id.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
	}

	@Test
	public void rightMenuShowsTheWeatherOfTheSavedOrLocatedCity() {
		app.checkUp = false;
		app.userLocation = "北京";
		MainActivity main = start(MainActivity.class);
		waitFor(() -> text(main, R.id.fi_weather).contains("℃"));
		assertEquals("北京\n  多云 27 ~ 16℃", text(main, R.id.fi_weather));
		assertTrue(hasPicture((ImageView) main.findViewById(R.id.fi_img_weather)));
		// a fix from the location device: latitude#longitude#province#city#district#address#
		app.userLocation = "34.261#108.9423#陕西省#西安#碑林区#陕西省西安市碑林区#";
		MainActivity again = start(MainActivity.class);
		waitFor(() -> text(again, R.id.fi_weather).contains("℃"));
		assertEquals("西安\n  晴 30 ~ 18℃", text(again, R.id.fi_weather));
		// a fix with no city, district or address keeps three fields: the menu still opens
		app.userLocation = "34.261#108.9423#陕西省###";
		// Both screens must start and keep a city name even when the fix has only three fields.
		assertTrue(start(MainActivity.class).findViewById(R.id.fi_weather) != null);
		assertTrue(start(Weather.class).cityName != null);
	}

	@Test
	public void weatherScreenShowsTodayAndThreeDaysAndRelocates() {
		app.userLocation = "北京";
		Weather weather = start(Weather.class);
		waitFor(() -> text(weather, R.id.title).equals("北京_天气") && hasPicture((ImageView) weather.findViewById(R.id.icon_04)));
		// The temperature text is checked only at its start and end, which leaves the weekday in
		// between unchecked.
		assertTrue(text(weather, R.id.temperature).startsWith("\n多云  南风微风\n北京\n周"));
		assertTrue(text(weather, R.id.temperature).endsWith("27 ~ 16℃"));
		assertEquals("29 ~ 17℃ 晴 30 ~ 18℃ 阴", text(weather, R.id.forecast_02) + " " + text(weather, R.id.forecast_03) + " "
				+ text(weather, R.id.forecast_05) + " " + text(weather, R.id.forecast_09));
		for (int icon : new int[] { R.id.icon_01, R.id.icon_02, R.id.icon_03 })
			assertTrue(hasPicture((ImageView) weather.findViewById(icon)));

		weather.findViewById(R.id.refresh).performClick();
		// While the refresh runs, the refresh button is hidden; afterwards the title names the
		// other city, and the button and progress bar return to rest.
		assertEquals(View.GONE, weather.refreshButton.getVisibility());
		waitFor(() -> text(weather, R.id.title).equals("西安_天气"));
		assertEquals(View.VISIBLE, weather.refreshButton.getVisibility());
		assertEquals(View.GONE, weather.progressBar.getVisibility());
		assertTrue(text(weather, R.id.temperature).endsWith("30 ~ 18℃"));
		weather.findViewById(R.id.back).performClick();
		assertTrue(weather.isFinishing());
	}

	@Test
	public void weatherScreenReportsAFailedFetch() {
		String service = System.getProperty("lorrilor.weatherUrl");
		// Nothing listens on port 1 of the loopback address, so the fetch fails, the failure toast
		// appears and the refresh button stays available.
		System.setProperty("lorrilor.weatherUrl", "http://127.0.0.1:1/");
		try {
			Weather weather = start(Weather.class);
			waitFor(() -> "获取数据失败".equals(lastToast()));
			assertEquals(View.VISIBLE, weather.refreshButton.getVisibility());
		} finally {
			// The saved value is restored in the finally block so that later tests use the
			// original service.
			System.setProperty("lorrilor.weatherUrl", service);
		}
	}
}
