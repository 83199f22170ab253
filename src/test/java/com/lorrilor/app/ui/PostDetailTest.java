/*
 * Robolectric tests that drive the two post-detail screens, NewsDetail_post and NewsDetail_post2,
 * against the app's web service. Each test opens a post with openPost or openPost2, which wait
 * until the screen's post field (newsInfo or article) is filled. The tests then click views, hand
 * activity results back to the screen and check both the screen's fields and what
 * NetUtils.callWebService reports. The login state on `app` carries across the calls within a
 * test. loginNewUser makes a fresh account so that votes, favourites and comments start empty. The
 * row helpers shift comment indexes by the list's header count, so that comment i maps to the
 * right adapter position.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.NetUtils;

/**
 * Jobs 22 (post detail NewsDetail_post, cats 1-3) and 23 (its variant NewsDetail_post2) against the
 * server stand-in. Seeded posts: 1 (cat 1, a picture, two comments), 2 (cat 1, audio), 3 (cat 2, video),
 * 4 (cat 3, pictures in slots 4 and 5), 6 (cat 2, three pictures).
 */
public class PostDetailTest extends AppTest {

	// ---- job 22: NewsDetail_post ----

	@Test
	public void postShowsTextAvatarAndPicturesThatZoomAndSave() throws Exception {
		NewsDetail_post post = openPost(1, 1);
		// The toolbar title follows the category: category 1 shows leftitem3, category 3 shows
		// leftitem6 and category 2 shows leftitem5, as the later opens check.
		assertEquals(app.getString(R.string.leftitem3), text(post, R.id.toolbar_title));
		assertEquals("晒晒我写的春联", text(post, R.id.normal_count_2));
		assertEquals("联语书生", text(post, R.id.good_count_2));
		assertTrue(text(post, R.id.textNewsDetailSource).startsWith("今年自己动手写了一副春联"));
		// The date field holds a reply/read counter made of digits, "回/", digits and "阅", for
		// example "2回/57阅".
		assertTrue(text(post, R.id.textNewsDetailDate).matches("\\d+回/\\d+阅"));
		// the author's face comes from the server in place of the placeholder
		waitFor(() -> new File(app.getFilesDir(), "u1.png").exists());
		// Waiting for u1.png first means the avatar download has finished, so the cover should no
		// longer be drawn from the pic_user resource.
		assertTrue(shadowOf(post.ivCover.getDrawable()).getCreatedFromResId() != R.drawable.pic_user);
		View picture = post.findViewById(R.id.ivImage);
		assertEquals(View.VISIBLE, picture.getVisibility());
		// The picture loads asynchronously, so the click below waits until the ImageView has a
		// drawable.
		waitFor(() -> ((android.widget.ImageView) picture).getDrawable() != null);

		picture.performClick();
		Intent zoom = nextStarted();
		assertEquals(ImageZoomDialog.class.getName(), zoom.getComponent().getClassName());
		// The zoom intent carries the full address: uploadUrl followed by the stored file name.
		assertEquals(app.uploadUrl + "img_1_20140120093000.png", zoom.getStringExtra("img_url"));
		ImageZoomDialog dialog = start(ImageZoomDialog.class, zoom);
		// controlsView turns visible only after the bitmap has loaded, so currentBitmap can be
		// checked right after the wait.
		waitFor(() -> dialog.controlsView.getVisibility() == View.VISIBLE);
		assertNotNull(dialog.currentBitmap);
		// jpgCount counts the .jpg files in tempFilesDir, so a save must add exactly one.
		int saved = jpgCount();
		dialog.findViewById(R.id.zoom_save).performClick();
		assertEquals(app.getString(R.string.image_save_ok), lastToast());
		assertEquals(saved + 1, jpgCount());
		dialog.findViewById(R.id.zoom_close).performClick();
		assertTrue(dialog.isFinishing());

		// a picture the server does not have is told and the viewer closes
		zoom.putExtra("img_url", app.uploadUrl + "none.png");
		// The same intent is reused with a changed img_url, so every other extra stays as the
		// detail screen built it.
		ImageZoomDialog missing = start(ImageZoomDialog.class, zoom);
		waitFor(missing::isFinishing);
		assertEquals(app.getString(R.string.image_load_fail), lastToast());

		// without an address the viewer shows the bundled picture
		zoom.removeExtra("img_url");
		ImageZoomDialog blank = start(ImageZoomDialog.class, zoom);
		// Either ending stops the wait; currentBitmap must be set in both cases, which shows the
		// bundled picture was decoded.
		waitFor(() -> blank.isFinishing() || blank.controlsView.getVisibility() == View.VISIBLE);
		assertNotNull(blank.currentBitmap);
	}

	@Test
	public void postMediaSlotsAndVideo() {
		// "img1,audio,video,img2,img3": post 4 fills slots 4 and 5 only
		NewsDetail_post post = openPost(3, 4);
		assertEquals(app.getString(R.string.leftitem6), text(post, R.id.toolbar_title));
		// Post 4's attachments sit in slots 4 and 5, so the first picture view and the audio and
		// video panels stay hidden.
		assertEquals(View.GONE, post.findViewById(R.id.ivImage).getVisibility());
		assertEquals(View.VISIBLE, post.findViewById(R.id.ivImage1).getVisibility());
		assertEquals(View.VISIBLE, post.findViewById(R.id.ivImage2).getVisibility());
		assertEquals(View.GONE, post.findViewById(R.id.audio_table_layout).getVisibility());
		assertEquals(View.GONE, post.findViewById(R.id.news_video_detail).getVisibility());
		post.findViewById(R.id.ivImage2).performClick();
		// ivImage2 maps to slot 5, whose file is hpt_1_20140410201000.png.
		assertEquals(app.uploadUrl + "hpt_1_20140410201000.png", nextStarted().getStringExtra("img_url"));

		// post 3 has a video only: it opens in VideoPlay by its path on the server
		post = openPost(2, 3);
		assertEquals(app.getString(R.string.leftitem5), text(post, R.id.toolbar_title));
		assertEquals(View.GONE, post.findViewById(R.id.ivImage).getVisibility());
		View video = post.findViewById(R.id.news_video_detail);
		assertEquals(View.VISIBLE, video.getVisibility());
		video.performClick();
		Intent play = nextStarted();
		assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
		// Unlike img_url, vpath is the bare file name without the upload base.
		assertEquals("vid_3_20140305184000.3gp", play.getStringExtra("vpath"));
	}

	@Test
	public void postAudioPlaysPausesSeeksStopsAndEnds() {
		// MediaInfo(10000, 0) gives a 10-second duration and no preparation delay, so the player
		// is prepared at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.uploadUrl + "rec_2_20140201101500.amr"),
				new ShadowMediaPlayer.MediaInfo(10000, 0));
		NewsDetail_post post = openPost(1, 2);
		// the player fails calls made in the wrong state as Android's does
		shadowOf(post.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		assertEquals(View.VISIBLE, post.findViewById(R.id.audio_table_layout).getVisibility());
		SeekBar bar = (SeekBar) post.findViewById(R.id.seek_bar);
		// The bar's maximum is the duration in milliseconds.
		assertEquals(10000, bar.getMax());
		View play = post.findViewById(R.id.ButtonPlayPause);

		play.performClick();
		assertTrue(post.mediaPlayer.isPlaying());
		// idleFor moves the looper clock 2 s; the shadow player's position follows that clock, and
		// the screen's progress updates run on the looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> bar.getProgress() >= 2000);
		play.performClick(); // pause
		assertFalse(post.mediaPlayer.isPlaying());
		int paused = post.mediaPlayer.getCurrentPosition();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// While paused, another second of looper time must leave the position unchanged.
		assertEquals(paused, post.mediaPlayer.getCurrentPosition());

		// dragging the thumb seeks when it is let go
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(6000);
		drag.onStopTrackingTouch(bar);
		idle(); // the player seeks asynchronously
		assertEquals(6000, post.mediaPlayer.getCurrentPosition());

		// stop while playing rewinds
		play.performClick();
		assertTrue(post.mediaPlayer.isPlaying());
		post.findViewById(R.id.button_stop).performClick();
		idle();
		assertFalse(post.mediaPlayer.isPlaying());
		assertEquals(0, post.mediaPlayer.getCurrentPosition());
		// Stop rewinds both the player and the bar to 0.
		assertEquals(0, bar.getProgress());

		// played to the end, the controls go back to the start
		play.performClick();
		assertTrue(post.mediaPlayer.isPlaying());
		// Eleven seconds runs past the 10-second track, so completion fires; audioPlaying is
		// cleared and the bar is reset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertFalse(post.mediaPlayer.isPlaying());
		assertFalse(post.audioPlaying);
		assertEquals(0, bar.getProgress());
		// leaving releases the player that does not play
		MediaPlayer ended = post.mediaPlayer;
		post.onBackPressed();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());

		// a slow source prepares while the screen goes on; the bar takes its length when ready
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.uploadUrl + "rec_2_20140201101500.amr"),
				new ShadowMediaPlayer.MediaInfo(10000, 60000));
		long opened = SystemClock.uptimeMillis();
		AppHelper.openNewsDetail(app, "1", "2");
		ActivityController<NewsDetail_post> slow = Robolectric.buildActivity(NewsDetail_post.class, nextStarted()).setup();
		waitFor(() -> slow.get().newsInfo != null);
		// The post loads in under 60 s of clock time, so loading the post does not wait for the
		// player to prepare.
		assertTrue(SystemClock.uptimeMillis() - opened < 60000);
		// Only after the full delay has passed does preparation finish and set the bar's maximum.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(10000, ((SeekBar) slow.get().findViewById(R.id.seek_bar)).getMax());
		// back while it plays, then the screen's end, release it once
		MediaPlayer playing = slow.get().mediaPlayer;
		// EMULATE makes the player treat calls made in the wrong state as a device's player does.
		shadowOf(playing).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		slow.get().findViewById(R.id.ButtonPlayPause).performClick();
		slow.get().onBackPressed();
		slow.pause().stop().destroy();
		// Back is pressed during playback and then the activity is paused, stopped and destroyed;
		// the player must still end in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
	}

	@Test
	public void postCommentsWriteReplyLikeAndDeleteOwn() {
		// The returned userId is what tells one's own comments from other users' comments.
		int uid = loginNewUser();
		NewsDetail_post post = openPost(1, 1);
		// Post 1 is seeded with two comments, so the list must be loaded before any row is used.
		waitFor(() -> post.comments.size() >= 2);
		post.findViewById(R.id.newsFavButton).performClick();
		// newsFavButton switches the toolbar title to my_post.
		assertEquals(app.getString(R.string.my_post), text(post, R.id.toolbar_title));

		// written in the bar below the list
		post.findViewById(R.id.newsWriteCommentButton).performClick();
		post.etComment.setText("横批写得好");
		post.findViewById(R.id.newsSubmitButton).performClick();
		// A new comment appears at index 0; first() returns a blank Comment for an empty list, so
		// the wait condition never throws.
		waitFor(() -> "横批写得好".equals(first(post.comments).content));
		Comment mine = first(post.comments);
		assertEquals(uid, mine.authorId);
		// After the comment, the badge shows the post's answerCount.
		assertEquals(String.valueOf(post.newsInfo.answerCount), post.badge.getText().toString());
		// getListComments confirms that the comment reached the server, not only the screen.
		assertTrue(serverComments(app, 1, 1).contains("横批写得好"));

		// like a comment from its row
		Comment quoted = (Comment) post.comments.get(indexOfOther(post.comments, uid));
		int ups = quoted.ups;
		// row() builds a fresh row from the adapter; its like button acts on that comment.
		row(post.commentList, post.comments.indexOf(quoted)).findViewById(R.id.comment_like_button).performClick();
		waitFor(() -> quoted.ups == ups + 1);

		// long press: only one's own comment offers delete (item 1)
		longPressRow(post.commentList, post.comments.indexOf(quoted));
		// Another user's comment offers one menu item; one's own offers two, and item 1 is delete.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		longPressRow(post.commentList, post.comments.indexOf(mine));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, menu.getListView().getCount());
		shadowOf(menu).clickOnItem(1);
		waitFor(() -> !post.comments.contains(mine));
		assertEquals(app.getString(R.string.tip_delete_comment_success), lastToast());
		assertFalse(serverComments(app, 1, 1).contains("横批写得好"));

		// a tap on someone's comment replies to it in CommentPost; outside category 2 the reply
		// takes the tapped row's place
		int other = post.comments.indexOf(quoted);
		tapRow(post.commentList, other);
		IntentForResult reply = shadowOf(post).getNextStartedActivityForResult();
		// The request code is 2 outside category 2; the category-2 reply further down uses 1.
		assertEquals(2, reply.requestCode);
		assertEquals(quoted.id, reply.intent.getIntExtra("reply_id", 0));
		// replyInCommentPost runs CommentPost with the screen's own intent; its result intent is
		// fed back as the activity result.
		shadowOf(post).receiveResult(reply.intent, Activity.RESULT_OK, replyInCommentPost(reply.intent, "谢谢指点"));
		Comment answered = (Comment) post.comments.get(other);
		assertEquals("谢谢指点", answered.content);
		// references is not empty: the reply quotes the comment it answers.
		assertFalse(answered.references.isEmpty());
		// a delete the server refuses (the comment is gone there already) is told and changes nothing
		Map<String, String> gone = new HashMap<String, String>();
		gone.put("id", String.valueOf(answered.id));
		// The comment is deleted straight through delComments first, so the screen's own delete
		// below is refused.
		assertEquals("OK", NetUtils.callWebService(app, "delComments", gone));
		longPressRow(post.commentList, other);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> app.getString(R.string.tip_delete_comment_faile).equals(lastToast()));
		assertTrue(post.comments.contains(answered));

		// on a 求对 post (category 2) it goes on top and the answered comment stays listed
		NewsDetail_post asked = openPost(2, 3);
		waitFor(() -> asked.comments.size() >= 1);
		Comment question = (Comment) asked.comments.get(indexOfOther(asked.comments, uid));
		tapRow(asked.commentList, asked.comments.indexOf(question));
		reply = shadowOf(asked).getNextStartedActivityForResult();
		assertEquals(1, reply.requestCode);
		shadowOf(asked).receiveResult(reply.intent, Activity.RESULT_OK, replyInCommentPost(reply.intent, "是兼毫，谢谢解答"));
		// In category 2 the reply goes in at index 0 and the answered comment stays in the list.
		assertEquals("是兼毫，谢谢解答", first(asked.comments).content);
		assertTrue(asked.comments.contains(question));
	}

	@Test
	public void postCommentsPageUntilNoMore() {
		// With a page size of 1, each request loads a single comment.
		app.pageSize = 1; // the page size setting
		NewsDetail_post post = openPost(1, 1);
		// The total comes from the service, read with psize 1000 in one request.
		int total = serverCommentCount(app, 1, 1);
		waitFor(() -> post.comments.size() == 1);
		View more = footer(post.commentList);
		assertEquals(View.VISIBLE, more.getVisibility());
		for (int page = 1; page <= total; page++) {
			// Worked example for total 2: the first tap expects min(2,2)=2 comments and the second
			// expects min(3,2)=2; that second tap fetches the empty page after the last one.
			final int loaded = Math.min(page + 1, total);
			more.performClick();
			// The footer's hint reads "正在加载..." while a page is loading, so the wait also requires
			// that load to have finished.
			waitFor(() -> post.comments.size() == loaded && !"正在加载...".equals(footerHint(more)));
		}
		// the page after the last one is empty: no more to load
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(total, post.comments.size());
	}

	@Test
	public void postVotesOncePerUserFavouritesAndShares() {
		loginNewUser();
		NewsDetail_post post = openPost(2, 6);
		// ups is read before the vote, so the shown count must become exactly one higher.
		int ups = post.newsInfo.ups;
		post.findViewById(R.id.layoutNewsDetailLike).performClick();
		waitFor(() -> text(post, R.id.textNewsDetailLike).equals(String.valueOf(ups + 1)));
		// a second vote of the same user is refused by the server and only told
		post.findViewById(R.id.layoutNewsDetailFavorite).performClick();
		waitFor(() -> app.getString(R.string.tip_vote_success).equals(lastToast()));
		// The screen shows the tip_vote_success toast, and the down count still equals
		// newsInfo.downs.
		assertEquals(String.valueOf(post.newsInfo.downs), text(post, R.id.textNewsDetailFavorite));

		assertEquals(0, post.newsInfo.favor);
		post.findViewById(R.id.newsPlayButton).performClick();
		waitFor(() -> app.getString(R.string.data_send_fail).equals(lastToast()));
		// A new user starts with favor 0; reopening the post reads favor 1 back from the server
		// after the favourite is sent.
		assertEquals(1, openPost(2, 6).newsInfo.favor);

		post.findViewById(R.id.newsShareButton).performClick();
		Intent share = nextStarted();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("求一副新房的对联", share.getStringExtra("title"));
		// The share intent carries the post's title and full body.
		assertEquals("朋友下月乔迁，想写一副对联贴在门口，图是门的样子，求推荐。", share.getStringExtra("text"));
	}

	@Test
	public void postAsksForLoginAndTextAndReportsAMissingPost() {
		NewsDetail_post post = openPost(1, 1);
		post.findViewById(R.id.newsWriteCommentButton).performClick();
		post.findViewById(R.id.newsSubmitButton).performClick();
		// An empty comment only shows comment_tip and starts nothing.
		assertEquals(app.getString(R.string.comment_tip), lastToast());
		assertNull(nextStarted());
		post.etComment.setText("未登录的评论");
		post.findViewById(R.id.newsSubmitButton).performClick();
		// While logged out, submitting a comment, liking and favouriting each open UserLogin.
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		post.findViewById(R.id.layoutNewsDetailLike).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		post.findViewById(R.id.newsPlayButton).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		// back from logging in, the favourite goes in, not a state flipped while logged out
		loginNewUser();
		post.findViewById(R.id.newsPlayButton).performClick();
		// The same screen is kept after logging in; the next tap sends the favourite as the new
		// user.
		waitFor(() -> app.getString(R.string.data_send_fail).equals(lastToast()));
		assertEquals(1, openPost(1, 1).newsInfo.favor);

		// Post 9999 is not on the server, so the screen shows msg_detail_empty.
		AppHelper.openNewsDetail(app, "1", "9999");
		NewsDetail_post missing = start(NewsDetail_post.class, nextStarted());
		waitFor(() -> app.getString(R.string.msg_detail_empty).equals(lastToast()));
		// with no post, a reply that is not the post's JSON is only told, and share and the heart do nothing
		new PostDetailLoadHandler(missing).handleMessage(Message.obtain(null, 1, "<html>Service Unavailable</html>"));
		assertEquals(app.getString(R.string.data_style_err), lastToast());
		missing.findViewById(R.id.newsShareButton).performClick();
		missing.findViewById(R.id.newsPlayButton).performClick();
		// With newsInfo still null, neither share nor the heart starts an activity.
		assertNull(nextStarted());
	}

	// ---- job 23: NewsDetail_post2 ----

	@Test
	public void post2ShowsPostPicturesAndAuthor() {
		NewsDetail_post2 post = openPost2(6);
		// openPost2 takes only an id; the page title is m5_title for every post.
		assertEquals(app.getString(R.string.m5_title), text(post, R.id.page_title));
		assertEquals("梅花三弄", post.nicknameView.getText().toString());
		assertEquals("求一副新房的对联", post.articleTitleView.getText().toString());
		assertTrue(post.sourceView.getText().toString().startsWith("朋友下月乔迁"));
		// The three picture containers are found among the comment list's views.
		View[] pictures = { post.commentList.findViewById(R.id.image1_container),
				post.commentList.findViewById(R.id.image2_container), post.commentList.findViewById(R.id.image3_container) };
		for (View picture : pictures)
			assertEquals(View.VISIBLE, picture.getVisibility());
		pictures[2].performClick();
		Intent zoom = nextStarted();
		assertEquals(ImageZoomDialog.class.getName(), zoom.getComponent().getClassName());
		// The third container opens the same hpt_ file that post 4's slot 5 opens.
		assertEquals(app.uploadUrl + "hpt_1_20140410201000.png", zoom.getStringExtra("img_url"));

		waitFor(() -> new File(app.getFilesDir(), "u2.png").exists()); // the author's face
		post.avatarView.performClick();
		Intent author = nextStarted();
		assertEquals(UserInfo.class.getName(), author.getComponent().getClassName());
		// Tapping the avatar opens UserInfo with the author's id in _id.
		assertEquals(2, author.getIntExtra("_id", 0));
	}

	@Test
	public void post2AudioAndVideoPlay() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.uploadUrl + "rec_2_20140201101500.amr"),
				new ShadowMediaPlayer.MediaInfo(8000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.uploadUrl + "vid_3_20140305184000.3gp"),
				new ShadowMediaPlayer.MediaInfo(20000, 0));
		// the screen reads any post by its id: post 2 carries an audio, post 3 a video
		NewsDetail_post2 audio = openPost2(2);
		// The audio panel is sound_panel; the video panel is voice_panel.
		assertEquals(View.VISIBLE, audio.commentList.findViewById(R.id.sound_panel).getVisibility());
		assertEquals(8000, audio.audioSeekBar.getMax());
		audio.audioPlayButton.performClick();
		assertTrue(audio.audioPlayerHolder.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		SeekBar.OnSeekBarChangeListener drag = shadowOf(audio.audioSeekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(audio.audioSeekBar);
		audio.audioSeekBar.setProgress(1000);
		drag.onStopTrackingTouch(audio.audioSeekBar);
		idle();
		// After 3 s of playback, a drag to 1000 seeks the player there.
		assertEquals(1000, audio.audioPlayerHolder.getCurrentPosition());
		audio.audioPlayButton.performClick(); // pause
		assertFalse(audio.audioPlayerHolder.isPlaying());
		audio.audioPlayButton.performClick();
		audio.commentList.findViewById(R.id.btn_sound_stop).performClick();
		idle();
		assertFalse(audio.audioPlayerHolder.isPlaying());
		// Play is pressed again before stop, so stop rewinds a playing track to 0.
		assertEquals(0, audio.audioPlayerHolder.getCurrentPosition());

		NewsDetail_post2 video = openPost2(3);
		assertEquals(View.VISIBLE, video.commentList.findViewById(R.id.voice_panel).getVisibility());
		video.commentList.findViewById(R.id.btn_voice_play).performClick();
		assertTrue(video.videoPlayer.isPlaying());
		// The video bar's maximum is the video's duration.
		assertEquals(20000, video.videoSeekBar.getMax());
		video.commentList.findViewById(R.id.btn_voice_stop).performClick();
		assertFalse(video.videoPlayer.isPlaying());

		// the title bar's back button stops and releases the players
		MediaPlayer sound = audio.audioPlayerHolder;
		audio.audioPlayButton.performClick();
		audio.findViewById(R.id.news_detail_back).performClick();
		assertTrue(audio.isFinishing());
		// The audio is playing again when back is tapped, so the check covers releasing a player
		// that is playing.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}

	@Test
	public void post2CommentsFavouriteAndShare() {
		int uid = loginNewUser();
		NewsDetail_post2 post = openPost2(3);
		waitFor(() -> post.comments.size() >= 1);
		// replyCountView shows article.answerCount.
		assertEquals(String.valueOf(post.article.answerCount), post.replyCountView.getText().toString());

		post.findViewById(R.id.comment_entry_btn).performClick();
		// Sending with no text only shows toast_need_comment_text.
		assertEquals(app.getString(R.string.toast_need_comment_text), lastToast());
		// The icon is tapped before typing into commentInput.
		post.findViewById(R.id.comment_entry_icon).performClick();
		post.commentInput.setText("我用的是狼毫");
		post.findViewById(R.id.comment_entry_btn).performClick();
		waitFor(() -> "我用的是狼毫".equals(first(post.comments).content));
		Comment mine = first(post.comments);
		assertEquals(uid, mine.authorId);
		assertTrue(serverComments(app, 2, 3).contains("我用的是狼毫"));

		int other = indexOfOther(post.comments, uid);
		tapRow(post.commentList, other);
		IntentForResult reply = shadowOf(post).getNextStartedActivityForResult();
		// The reply intent carries the post's category (2 for post 3) as catalog, together with
		// the tapped comment's id.
		assertEquals(2, reply.intent.getIntExtra("catalog", 0));
		assertEquals(((Comment) post.comments.get(other)).id, reply.intent.getIntExtra("reply_id", 0));
		shadowOf(post).receiveResult(reply.intent, Activity.RESULT_OK, replyInCommentPost(reply.intent, "同问"));
		// Post 3 is in category 2, so the reply goes to the top of the list.
		assertEquals("同问", first(post.comments).content);

		longPressRow(post.commentList, post.comments.indexOf(mine));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> !post.comments.contains(mine));
		// This screen's delete toast is delete_success, a different string from the one
		// NewsDetail_post shows.
		assertEquals(app.getString(R.string.delete_success), lastToast());
		assertFalse(serverComments(app, 2, 3).contains("我用的是狼毫"));

		post.likeButton.performClick();
		waitFor(() -> app.getString(R.string.data_send_fail).equals(lastToast()));
		// likeButton sends a favourite; reopening the post reads favor 1 from the server.
		assertEquals(1, openPost2(3).article.favor);

		post.findViewById(R.id.share_button).performClick();
		Intent share = nextStarted();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("求助：这段写春联的视频里用的是什么笔？", share.getStringExtra("title"));

		// logged out, the heart asks for a login; back from it, it sends the favourite as that user
		app.logout();
		NewsDetail_post2 later = openPost2(6);
		later.likeButton.performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		loginNewUser();
		// The toasts are reset so the wait below matches this favourite's toast and not the
		// earlier one with the same text.
		ShadowToast.reset();
		later.likeButton.performClick();
		waitFor(() -> app.getString(R.string.data_send_fail).equals(lastToast()));
		assertEquals(1, openPost2(6).article.favor);

		// with no post, a reply that is not the post's JSON is only told, and the heart, share and face do nothing
		NewsDetail_post2 missing = start(NewsDetail_post2.class, new Intent(app, NewsDetail_post2.class).putExtra("_id", 9999));
		waitFor(() -> app.getString(R.string.msg_detail_empty).equals(lastToast()));
		new NewsDetail2LoadHandler(missing).handleMessage(Message.obtain(null, 1, "<html>Service Unavailable</html>"));
		assertEquals(app.getString(R.string.data_style_err), lastToast());
		// No assertions follow; with article null these clicks must simply not throw.
		missing.likeButton.performClick();
		missing.findViewById(R.id.share_button).performClick();
		missing.avatarView.performClick();
	}

	// ---- helpers ----

	/** Opens a post as the news board does (AppHelper.openNewsDetail) and waits for it to load. */
	private NewsDetail_post openPost(int cat, int id) {
		// openNewsDetail starts the screen from `app`; nextStarted returns that intent and start
		// builds the activity from it.
		AppHelper.openNewsDetail(app, String.valueOf(cat), String.valueOf(id));
		final NewsDetail_post post = start(NewsDetail_post.class, nextStarted());
		waitFor(() -> post.newsInfo != null);
		return post;
	}

	private NewsDetail_post2 openPost2(int id) {
		Intent intent = new Intent(app, NewsDetail_post2.class);
		intent.putExtra("_id", id);
		final NewsDetail_post2 post = start(NewsDetail_post2.class, intent);
		// The post has loaded once article is no longer null.
		waitFor(() -> post.article != null);
		return post;
	}

	/** Registers a fresh account (no votes, favourites or comments yet) and logs in with it. */
	private int loginNewUser() {
		return loginNewUser(this);
	}

	static int loginNewUser(AppTest test) {
		// The nanoTime suffix makes each account new, so it has no votes, favourites or comments
		// yet.
		String account = "b2b" + System.nanoTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uacc", account);
		params.put("upass", "pw123456");
		// The display name uses the last four characters, e.g. account b2b123456789 gives 新手6789.
		params.put("uname", "新手" + account.substring(account.length() - 4));
		NetUtils.callWebService(test.app, "userRegister", params);
		test.login(account, "pw123456");
		// After login, userId holds the new account's id.
		return test.app.userId;
	}

	/** Sends the reply in CommentPost, started with the intent the detail screen built; returns its result. */
	static Intent replyInCommentPost(Intent intent, String text) {
		// CommentPost is started with the very intent the detail screen built, so reply_id and
		// catalog arrive as that screen set them.
		CommentPost post = start(CommentPost.class, intent);
		post.contentEdit.setText(text);
		post.findViewById(R.id.titlebar_btn_send).performClick();
		waitFor(post::isFinishing);
		// The send must finish with RESULT_OK; its result intent is what the detail screen
		// receives.
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		return shadowOf(post).getResultIntent();
	}

	static String serverComments(AppContext app, int cat, int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cat", String.valueOf(cat));
		params.put("id", String.valueOf(id));
		// pno 0 with psize 1000 fetches every comment in one page.
		params.put("pno", "0");
		params.put("psize", "1000");
		params.put("updown", "0");
		return NetUtils.callWebService(app, "getListComments", params);
	}

	static int serverCommentCount(AppContext app, int cat, int id) {
		// The count is the number of entries that parseJsonList reads from the list.
		return AppHelper.parseJsonList(serverComments(app, cat, id)).size();
	}

	private int jpgCount() {
		File[] files = new File(app.tempFilesDir).listFiles((dir, name) -> name.endsWith(".jpg"));
		// listFiles returns null when the directory is missing, which counts as 0.
		return files == null ? 0 : files.length;
	}

	private static Comment first(List<?> comments) {
		// A blank Comment stands in for an empty list, so callers can read .content without an
		// index error.
		return comments.isEmpty() ? new Comment() : (Comment) comments.get(0);
	}

	private static int indexOfOther(List<?> comments, int uid) {
		for (int i = 0; i < comments.size(); i++)
			if (((Comment) comments.get(i)).authorId != uid)
				return i;
		// If every comment belongs to uid, the test fails here.
		throw new AssertionError("no comment of another user");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Comment i's row, made by the list's adapter as the list makes it (rows follow the list's headers). */
	static View row(ListView list, int i) {
		// Rows come after the headers: with one header, comment 0 is adapter position 1.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static void tapRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		// The list's click listener receives the row view, the adapter position and the item id,
		// just as in a real tap.
		list.performItemClick(row(list, i), position, list.getItemIdAtPosition(position));
	}

	static void longPressRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		// The long-click listener is called directly with the same arguments a long press would
		// pass.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), position, list.getItemIdAtPosition(position));
	}

	/** The list's "查看更多" footer, which loads the next page when tapped. */
	static View footer(ListView list) {
		// The footer is the adapter's last item; its first child is the view that is tapped.
		return ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	static String footerHint(View footer) {
		// The footer's second child holds the hint text that a page load changes.
		return ((TextView) ((android.view.ViewGroup) footer).getChildAt(1)).getText().toString();
	}
}
