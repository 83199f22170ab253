/*
 * Robolectric tests of publishing a post with PostPub and of the screens that feed it: the camera,
 * the gallery, HandWrite, HandPaint, DuiAuto and voice recording. Before each test, installCamera
 * registers MediaScanner under MediaStore.AUTHORITY and turns on the camera feature, so the camera
 * path can run. Helpers produce input the way a device would: JPEG files, gestures as MotionEvents
 * and picks from the latest list dialog. fetch reads an uploaded file back from baseUrl, so
 * attachments can be compared byte for byte. Results are checked on PostPub's fields, in its
 * result intent and in NewsActivity's list.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;

/**
 * Job 30: publish a post (PostPub) with title and content, emoji, @, a picture, a video, a hand-written or
 * painted drawing (HandWrite, HandPaint) and a voice recording, all uploaded to the server stand-in.
 */
public class PostPubTest extends AppTest {

	/** The phone's media scanner, which Intent asks to scan the camera's output file before starting the camera
	 *  (targetSdkVersion 19); this one hands back the file itself, so the camera writes to the file the app named. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * call answers with the file URI of the path given in arg, under EXTRA_STREAM; the other
		 * operations return null or 0.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void installCamera() {
		// The provider is registered under the media store's authority, so its call answers the
		// scan request.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// With the camera feature on, the camera item starts a capture;
		// galleryPictureIsCheckedPreviewedAndRemoved turns it off again.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks item `which` of the list dialog shown last. */
	private static void pick(int which) {
		// idle lets the handlers that the click posted run before the test goes on.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		idle();
	}

	private static void write(String path, byte[] bytes) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		out.write(bytes);
		out.close();
	}

	/** A picture file as a camera or gallery leaves it. */
	private static void writePicture(String path, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The bitmap is filled with one opaque colour and then written as a JPEG at quality 90.
		bitmap.eraseColor(0xff336699);
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	private static byte[] bytes(String path) throws Exception {
		return Files.readAllBytes(new File(path).toPath());
	}

	/** A file the server serves under its base address. */
	private byte[] fetch(String path) throws Exception {
		InputStream in = new URL(app.baseUrl + path).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// The loop reads until read returns 0 or less, copying at most 8192 bytes per pass.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static void touch(View v, int action, float x, float y) {
		// The event's down time and event time are both now, and its meta state is 0.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void stroke(View v, float x0, float y0, float x1, float y1) {
		// A stroke is a down event, one move at the midpoint and an up event: from (40,40) to
		// (120,160) it moves through (80,100).
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static PostPub openPostPub(Context context, int category) {
		Intent intent = new Intent(context, PostPub.class);
		intent.putExtra("_cat", category);
		return start(PostPub.class, intent);
	}

	/** Writes one word on HandWrite's pad and waits the idle second until it joins the words written. */
	private static void writeWord(HandWrite write, float x0, float y0, float x1, float y1) {
		ImageView words = (ImageView) write.findViewById(R.id.hand_write_result);
		Object before = words.getDrawable();
		stroke(write.findViewById(R.id.hand_write_view), x0, y0, x1, y1);
		// A new drawable, different from the one before, shows that the word has joined the
		// written words.
		waitFor(() -> words.getDrawable() != null && words.getDrawable() != before);
	}

	@Test
	public void publishPostWithAttachmentsPutsItAtTheTopOfTheList() throws Exception {
		login();
		NewsActivity news = start(NewsActivity.class);
		news.findViewById(R.id.question_option).performClick();
		idle();
		// The question tab is chosen before publishing, so PostPub opens with the questions
		// header.
		news.findViewById(R.id.new_action_publish).performClick();
		Intent toPub = nextStarted();
		PostPub pub = start(PostPub.class, toPub);
		assertEquals(pub.getString(R.string.questions), text(pub, R.id.text_header));
		((EditText) pub.findViewById(R.id.edit_title)).setText("春联征集");
		pub.contentEdit.setText("大家来写春联");

		// a picture from the camera
		pub.findViewById(R.id.button_pick_image).performClick();
		// Item 1 of the picture menu is the camera; item 0 opens the gallery chooser.
		pick(1);
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The JPEG is written to the file named in EXTRA_OUTPUT, as a camera would, and the result
		// comes back with no data.
		writePicture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 1600, 1200);
		shadowOf(pub).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> pub.imageThumb.getVisibility() == View.VISIBLE);

		// a video from the camera, 450 KB: three upload blocks
		pub.findViewById(R.id.button_pick_video).performClick();
		pick(1);
		Intent recorder = nextStarted();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
		// 450 × 1024 = 460800 bytes; the fixed seed 7 makes the content the same on every run.
		byte[] video = new byte[450 * 1024];
		new Random(7).nextBytes(video);
		write(((Uri) recorder.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), video);
		shadowOf(pub).receiveResult(recorder, Activity.RESULT_OK, null);
		waitFor(() -> pub.videoThumb.getVisibility() == View.VISIBLE);

		// a hand-written word from HandWrite
		pub.findViewById(R.id.button_pick_drawing).performClick();
		// Item 0 of the drawing menu opens HandWrite; item 1 opens HandPaint.
		pick(0);
		Intent toWrite = nextStarted();
		HandWrite write = start(HandWrite.class, toWrite);
		writeWord(write, 40, 40, 120, 160);
		write.findViewById(R.id.hand_write_save).performClick();
		// HandWrite's result code and intent are passed back to PostPub together with the intent
		// that started it.
		shadowOf(pub).receiveResult(toWrite, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		waitFor(() -> pub.handWriteThumb.getVisibility() == View.VISIBLE);

		// a painting from HandPaint
		pub.findViewById(R.id.button_pick_drawing).performClick();
		pick(1);
		Intent toPaint = nextStarted();
		HandPaint paint = start(HandPaint.class, toPaint);
		stroke(paint.findViewById(R.id.hand_paint_view), 50, 50, 200, 160);
		paint.findViewById(R.id.hand_paint_save).performClick();
		shadowOf(pub).receiveResult(toPaint, shadowOf(paint).getResultCode(), shadowOf(paint).getResultIntent());
		waitFor(() -> pub.handPaintThumb.getVisibility() == View.VISIBLE);

		// a tap on a thumbnail shows the attachment
		pub.handWriteThumb.performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		// The hand-writing thumbnail opens the full file, handWritePath.
		assertEquals(pub.handWritePath, view.getData().getPath());

		pub.findViewById(R.id.button_send).performClick();
		// loadingLayout is static on PostPub and is shown as soon as sending starts.
		assertEquals(View.VISIBLE, PostPub.loadingLayout.getVisibility());
		waitFor(pub::isFinishing);
		assertEquals(pub.getString(R.string.pub_success), lastToast());

		// the reply is the new post, which NewsActivity puts at the top of its list
		assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());
		// The publish result goes to NewsActivity with the intent that started PostPub; the new
		// post goes at index 0 of the current tab's list.
		shadowOf(news).receiveResult(toPub, Activity.RESULT_OK, shadowOf(pub).getResultIntent());
		Map top = (Map) news.lists.get(news.currentTab).get(0);
		assertEquals("春联征集", top.get("p_title"));
		assertEquals("大家来写春联", top.get("p_body"));
		assertEquals(1, top.get("p_cat"));

		// every attachment is on the server, whole: picture, -, video, handwriting, painting
		String[] files = top.get("p_appfiles").toString().split(",", -1);
		String[] smalls = top.get("p_imgsmalls").toString().split(",", -1);
		// Slot 1 is the voice slot and stays empty here; the voice test finds a rec_ file there.
		assertEquals("", files[1]);
		// Each attachment and its small picture must come back from upfiles with exactly the bytes
		// written locally.
		assertArrayEquals(bytes(pub.imagePath), fetch("upfiles/" + files[0]));
		assertArrayEquals(bytes(pub.imageThumbPath), fetch("upfiles/" + smalls[0]));
		assertArrayEquals(video, fetch("upfiles/" + files[2]));
		assertArrayEquals(bytes(pub.handWritePath), fetch("upfiles/" + files[3]));
		assertArrayEquals(bytes(pub.handWriteThumbPath), fetch("upfiles/" + smalls[3]));
		assertArrayEquals(bytes(pub.handPaintPath), fetch("upfiles/" + files[4]));
		assertArrayEquals(bytes(pub.handPaintThumbPath), fetch("upfiles/" + smalls[4]));
	}

	@Test
	public void titleAndContentWithCounterEmojiAtAndClear() {
		PostPub pub = openPostPub(app, 2);
		// Category 2 shows the answers header.
		assertEquals(pub.getString(R.string.answers), text(pub, R.id.text_header));
		EditText content = pub.contentEdit;

		// the counter shows what is left of 160 characters, and no more are taken
		content.setText("对联");
		// The counter is 160 minus the content length: "对联" is 2 characters, which leaves 158.
		assertEquals("158", text(pub, R.id.text_time_left));
		content.setText(new String(new char[170]).replace('\0', '字'));
		// 170 characters are cut to 160, which leaves 0.
		assertEquals(160, content.length());
		assertEquals("0", text(pub, R.id.text_time_left));

		// @ inserts a placeholder name and selects it; near the limit only what fits
		content.setText("你好");
		content.setSelection(2);
		pub.findViewById(R.id.button_at).performClick();
		// @ inserts "@请输入用户名 " at the cursor and selects the name part.
		assertEquals("你好@请输入用户名 ", content.getText().toString());
		assertEquals("请输入用户名", content.getText().subSequence(content.getSelectionStart(), content.getSelectionEnd()).toString());
		content.setText(new String(new char[157]).replace('\0', '字'));
		content.setSelection(157);
		pub.findViewById(R.id.button_at).performClick();
		// 157 characters leave room for 3, so only "@请输" goes in and "请输" is selected.
		assertTrue(content.getText().toString().endsWith("字@请输"));
		assertEquals("请输", content.getText().subSequence(content.getSelectionStart(), content.getSelectionEnd()).toString());

		// the emoji grid opens and closes; a face goes into the content as its code
		content.setText("好");
		content.setSelection(1);
		GridView grid = (GridView) pub.findViewById(R.id.grid_face);
		pub.findViewById(R.id.button_emoji).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(8, grid.getAdapter().getCount());
		View face = grid.getAdapter().getView(3, null, grid);
		grid.performItemClick(face, 3, grid.getAdapter().getItemId(3));
		// Face 3 goes in as "[3]"; with "好" the content is 4 characters, so the counter reads 156.
		assertEquals("好[3]", content.getText().toString());
		assertEquals("156", text(pub, R.id.text_time_left));
		pub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, grid.getVisibility());
		// While the grid is open, back only closes the grid and leaves the screen open.
		assertFalse(pub.isFinishing());

		// clear asks first: cancel keeps the text, OK empties it and resets the counter
		pub.findViewById(R.id.button_clear).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Clear asks with the prompt_clear title; the negative button keeps the text.
		assertEquals(pub.getString(R.string.prompt_clear), shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("好[3]", content.getText().toString());
		pub.findViewById(R.id.button_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", content.getText().toString());
		assertEquals("160", text(pub, R.id.text_time_left));
		// with nothing to clear no question is asked
		ShadowAlertDialog.reset();
		pub.findViewById(R.id.button_clear).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void publishIsRefusedWithoutTitleContentOrLogin() {
		PostPub pub = openPostPub(app, 1);
		pub.findViewById(R.id.button_send).performClick();
		// The title is checked before the content.
		assertEquals("请输入标题", lastToast());
		((EditText) pub.findViewById(R.id.edit_title)).setText("标题");
		pub.contentEdit.setText("   ");
		pub.findViewById(R.id.button_send).performClick();
		// Content made only of spaces counts as empty.
		assertEquals("请输入内容", lastToast());

		// logged out: the login screen opens and nothing is sent; voice input also needs a login
		pub.contentEdit.setText("内容");
		pub.findViewById(R.id.button_send).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		// Nothing is sent while logged out, so the loading layout stays hidden.
		assertEquals(View.GONE, PostPub.loadingLayout.getVisibility());
		pub.findViewById(R.id.button_audio).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		// Voice input also requires a login, so the hold-to-talk button does not appear.
		assertEquals(View.GONE, pub.holdToTalkButton.getVisibility());
		assertFalse(pub.isFinishing());
	}

	@Test
	public void failedPublishRestoresTheForm() {
		login();
		PostPub pub = openPostPub(app, 1);
		((EditText) pub.findViewById(R.id.edit_title)).setText("标题");
		pub.contentEdit.setText("内容");
		// Port 1 on the loopback address refuses connections, so the upload fails.
		app.baseUrl = "http://127.0.0.1:1/"; // the server cannot be reached
		pub.findViewById(R.id.button_send).performClick();
		waitFor(() -> PostPub.loadingLayout.getVisibility() == View.GONE);
		assertEquals(pub.getString(R.string.pub_failure) + pub.getString(R.string.sever_ex), lastToast());
		// On failure the input frame is shown again and the content is kept.
		assertEquals(View.VISIBLE, pub.inputFrame.getVisibility());
		assertEquals("内容", pub.contentEdit.getText().toString());
		assertFalse(pub.isFinishing());
	}

	@Test
	public void galleryPictureIsCheckedPreviewedAndRemoved() throws Exception {
		PostPub pub = openPostPub(app, 1);
		File picture = new File(app.getCacheDir(), "DSC_0001.jpg");
		writePicture(picture.getPath(), 1024, 768);
		File notes = new File(app.getCacheDir(), "notes.txt");
		write(notes.getPath(), "春联".getBytes("UTF-8"));

		// a file that is no picture is refused
		pub.findViewById(R.id.button_pick_image).performClick();
		pick(0);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser returns a text file; PostPub refuses it with invalid_image and leaves
		// imagePath null.
		shadowOf(pub).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		waitFor(() -> pub.getString(R.string.invalid_image).equals(lastToast()));
		assertNull(pub.imagePath);

		pub.findViewById(R.id.button_pick_image).performClick();
		pick(0);
		chooser = nextStarted();
		shadowOf(pub).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> pub.imageThumb.getVisibility() == View.VISIBLE);
		assertTrue(new File(pub.imagePath).isFile());

		pub.imageThumb.performClick();
		Intent view = nextStarted();
		assertEquals("image/*", view.getType());
		// Unlike the hand-writing thumbnail, this thumbnail opens imageThumbPath, not imagePath.
		assertEquals(pub.imageThumbPath, view.getData().getPath());

		// a long-press asks before it removes: cancel keeps the picture, OK removes it
		pub.imageThumb.performLongClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// A long press asks with ci_tips_clean_1 before removing the picture.
		assertEquals(pub.getString(R.string.ci_tips_clean_1), shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNotNull(pub.imagePath);
		pub.imageThumb.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK clears imagePath and hides the thumbnail.
		assertNull(pub.imagePath);
		assertEquals(View.GONE, pub.imageThumb.getVisibility());

		// a video from the gallery whose file name has no extension: its thumbnail is made and kept
		File clip = new File(app.getCacheDir(), "VID_0001");
		write(clip.getPath(), new byte[1024]);
		// Width, height and duration are registered, and a frame at time 0, so a thumbnail can be
		// taken from the file.
		for (int[] key : new int[][] { { MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 64 },
				{ MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 64 }, { MediaMetadataRetriever.METADATA_KEY_DURATION, 0 } })
			ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), key[0], String.valueOf(key[1]));
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		pub.findViewById(R.id.button_pick_video).performClick();
		pick(0);
		shadowOf(pub).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		waitFor(() -> pub.videoThumb.getVisibility() == View.VISIBLE);
		// The thumbnail name is "vi_" plus the file name plus ".jpg": VID_0001 gives
		// vi_VID_0001.jpg in cacheDir.
		assertEquals(pub.cacheDir + "vi_VID_0001.jpg", pub.videoThumbPath);

		// without a camera the camera item only says so
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		pub.findViewById(R.id.button_pick_image).performClick();
		pick(1);
		// Without a camera, the camera item only shows camera_not_found and starts nothing.
		assertEquals(pub.getString(R.string.camera_not_found), lastToast());
		assertNull(nextStarted());
	}

	/** Holds the talk button: switches to voice input, presses, and lets the prompt sound play out. */
	private static void press(PostPub pub) {
		// button_audio switches to voice input, which shows holdToTalkButton.
		pub.findViewById(R.id.button_audio).performClick();
		assertEquals(View.VISIBLE, pub.holdToTalkButton.getVisibility());
		touch(pub.holdToTalkButton, MotionEvent.ACTION_DOWN, 50, 400);
		// While held, the button text reads tips_release and recordLayout is shown.
		assertEquals(pub.getString(R.string.tips_release), pub.holdToTalkButton.getText().toString());
		assertEquals(View.VISIBLE, pub.recordLayout.getVisibility());
		// 1100 ms of looper time lets the prompt sound finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	@Test
	public void voiceIsKeptWhenHeldAndCancelledWhenShortOrDraggedUp() throws Exception {
		login();
		PostPub pub = openPostPub(app, 1);
		((EditText) pub.findViewById(R.id.edit_title)).setText("一段录音");
		pub.contentEdit.setText("听听这副对联");

		// too short: nothing is kept, and a hint says so
		press(pub);
		// Released at once, the recording is too short: no audioPath, and the text input and the @
		// button come back.
		touch(pub.holdToTalkButton, MotionEvent.ACTION_UP, 50, 400);
		assertNull(pub.audioPath);
		assertEquals(View.GONE, pub.audioThumb.getVisibility());
		assertEquals(View.VISIBLE, pub.timerLayout.getVisibility());
		assertEquals(View.VISIBLE, pub.inputFrame.getVisibility());
		assertEquals(View.VISIBLE, pub.findViewById(R.id.button_at).getVisibility());

		// dragged up by more than a third of the screen: cancelled however long it was held
		press(pub);
		// 1100 ms of real time pass as well, so this hold lasts over a second.
		Thread.sleep(1100);
		// Moving from y 400 to y 100 shows panel_cancel; releasing there drops the recording.
		touch(pub.holdToTalkButton, MotionEvent.ACTION_MOVE, 50, 100);
		assertEquals(View.VISIBLE, pub.findViewById(R.id.panel_cancel).getVisibility());
		touch(pub.holdToTalkButton, MotionEvent.ACTION_UP, 50, 100);
		assertNull(pub.audioPath);
		assertEquals(View.GONE, pub.audioThumb.getVisibility());

		// held over a second: kept as the voice attachment
		press(pub);
		// A 10-pixel move up is not enough to cancel.
		touch(pub.holdToTalkButton, MotionEvent.ACTION_MOVE, 50, 390);
		Thread.sleep(1100);
		touch(pub.holdToTalkButton, MotionEvent.ACTION_UP, 50, 390);
		// After the recording is kept, the button text goes back to tips_record.
		assertEquals(pub.getString(R.string.tips_record), pub.holdToTalkButton.getText().toString());
		assertTrue(pub.audioPath.endsWith(".amr"));
		assertEquals(View.VISIBLE, pub.audioThumb.getVisibility());
		pub.audioThumb.performClick();
		assertEquals("audio/*", nextStarted().getType());

		// published with the post (the recorder's file as the microphone would fill it)
		byte[] voice = new byte[3000];
		new Random(3).nextBytes(voice);
		// Known bytes are written into the recorder's file, so the uploaded file can be compared
		// with them.
		write(pub.audioPath, voice);
		pub.findViewById(R.id.button_send).performClick();
		waitFor(pub::isFinishing);
		// The result intent carries the new post as JSON under POST_SERIALIZABLE.
		Map post = com.lorrilor.ca.util.AppHelper.parseFirstJsonObject(shadowOf(pub).getResultIntent().getStringExtra("POST_SERIALIZABLE"));
		String[] files = post.get("p_appfiles").toString().split(",", -1);
		assertTrue(files[1].startsWith("rec_"));
		assertArrayEquals(voice, fetch("upfiles/" + files[1]));
	}

	@Test
	public void voiceStopsAtSixtySecondsAfterACountdown() {
		login();
		PostPub pub = openPostPub(app, 1);
		press(pub);
		// the timer ticks each second from a second after the prompt sound
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50500));
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(300L, shadowOf(vibrator).getMilliseconds());
		assertEquals("录音时间还剩下10秒", pub.hintView.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("录音时间还剩下5秒", pub.hintView.getText().toString());
		// Six more seconds pass the sixty-second limit: recordTimedOut is set and the hint is
		// hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(pub.recordTimedOut);
		assertEquals(View.INVISIBLE, pub.hintView.getVisibility());

		// the next touch ends the recording and keeps it
		touch(pub.holdToTalkButton, MotionEvent.ACTION_UP, 50, 400);
		// The release after a timeout clears the flag and keeps the recording.
		assertFalse(pub.recordTimedOut);
		assertNotNull(pub.audioPath);
		assertEquals(View.VISIBLE, pub.audioThumb.getVisibility());
		assertEquals(View.VISIBLE, pub.inputFrame.getVisibility());
	}

	@Test
	public void duiAutoPublishOpensPostPubWithTheCouplet() {
		login();
		DuiAuto compose = start(DuiAuto.class);
		((EditText) compose.findViewById(R.id.shang_lian)).setText("天高地远");
		compose.findViewById(R.id.xialian).performClick();
		// The progress dialog comes first, so the wait is for the choice dialog that replaces it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		pick(0);
		// The chosen lower line is read from the screen, so the expected content does not depend
		// on which line the service gives.
		String xia = text(compose, R.id.xia_lian);
		compose.findViewById(R.id.heng_pi).performClick();
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		pick(0);
		String heng = text(compose, R.id.heng_pi_text);
		compose.findViewById(R.id.publish_couplet).performClick();

		Intent toPub = nextStarted();
		assertEquals(PostPub.class.getName(), toPub.getComponent().getClassName());
		// DuiAuto publishes in category 1.
		assertEquals(1, toPub.getIntExtra("_cat", 0));
		PostPub pub = start(PostPub.class, toPub);
		// The content is label:text for each line of the couplet, with a blank line between them.
		String couplet = pub.getString(R.string.dqd_shang_lian) + ":天高地远\n\n" + pub.getString(R.string.dqd_xia_lian) + ":" + xia
				+ "\n\n" + pub.getString(R.string.dqd_heng_pi) + ":" + heng;
		assertEquals(couplet, pub.contentEdit.getText().toString());
		assertEquals("晒晒看，我撰的对联怎么样？", text(pub, R.id.edit_title));
		// The counter again shows 160 minus the couplet's length.
		assertEquals(String.valueOf(160 - couplet.length()), text(pub, R.id.text_time_left));
		assertEquals(pub.getString(R.string.questions), text(pub, R.id.text_header));
	}

	private static int height(ImageView view) {
		// The height of the bitmap showing the written words.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
	}

	@Test
	public void handWriteSavesTheWordsAsOnePicture() throws Exception {
		HandWrite write = start(HandWrite.class);
		// nothing written: save only closes
		write.findViewById(R.id.hand_write_save).performClick();
		assertTrue(write.isFinishing());
		// With nothing written, save only closes the screen and sets no result intent.
		assertNull(shadowOf(write).getResultIntent());

		write = start(HandWrite.class);
		ImageView words = (ImageView) write.findViewById(R.id.hand_write_result);
		writeWord(write, 60, 30, 300, 90); // a wide word
		int oneLine = height(words);
		writeWord(write, 40, 40, 120, 160); // a tall one beside it makes the line higher
		// A tall word next to a wide one makes the line taller.
		assertTrue(height(words) > oneLine);
		write.findViewById(R.id.hand_write_delete).performClick(); // the last word goes
		// Deleting the last word brings back the one-line height.
		assertEquals(oneLine, height(words));

		write.findViewById(R.id.hand_write_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
		String path = (String) shadowOf(write).getResultIntent().getSerializableExtra("HANDWRITE_SERIALIZABLE");
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, size);
		// The saved picture is HandWrite.screenWidth wide and one line high.
		assertEquals(HandWrite.screenWidth, size.outWidth);
		assertEquals(oneLine, size.outHeight);
	}

	@Test
	public void handPaintSavesThePaintingWithTheChosenPen() {
		HandPaint paint = start(HandPaint.class);
		View pen = paint.findViewById(R.id.hand_paint_pen);
		pen.performClick();
		idle();
		assertEquals(View.VISIBLE, paint.panel.getVisibility());
		paint.findViewById(R.id.hand_paint_color_2).performClick();
		paint.findViewById(R.id.hand_paint_width_2).performClick();
		// Colour 2 and width 2 set the static defaults #1565c0 and 20, and only check 2 is shown.
		assertEquals(Color.parseColor("#1565c0"), HandPaintView.defaultColor);
		assertEquals(20, HandPaintView.strokeWidth);
		assertEquals(View.VISIBLE, paint.findViewById(R.id.hand_paint_check_2).getVisibility());
		assertEquals(View.GONE, paint.findViewById(R.id.hand_paint_check_0).getVisibility());
		// the eraser paints in the paper's colour
		paint.findViewById(R.id.hand_paint_eraser).performClick();
		idle();
		assertEquals(View.GONE, paint.panel.getVisibility());
		// The eraser closes the panel and sets the pen colour to backgroundColor.
		assertEquals(paint.backgroundColor, HandPaintView.defaultColor);

		View canvas = paint.findViewById(R.id.hand_paint_view);
		stroke(canvas, 30, 30, 150, 120);
		paint.findViewById(R.id.hand_paint_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(paint).getResultCode());
		String path = (String) shadowOf(paint).getResultIntent().getSerializableExtra("HANDPAINT_SERIALIZABLE");
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, size);
		// The saved painting has the canvas view's width and height.
		assertEquals(canvas.getWidth(), size.outWidth);
		assertEquals(canvas.getHeight(), size.outHeight);
	}
}
