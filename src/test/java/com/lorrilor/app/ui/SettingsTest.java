/*
 * Drives the settings screen, the preference screen, the about page, the buy-points web page and
 * the recommend page under Robolectric. Each test checks what a tap stores in the app context's
 * settings and which activity it starts next. The tests use the members inherited from AppTest
 * (app, start, nextStarted, lastToast, login, waitFor). The helpers here read a view's text, take
 * the class name of the next started intent, pick an item in the newest alert dialog, and wait for
 * the version check's final dialog. The version check and pay page assertions expect a server at
 * app.baseUrl.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;

/** Jobs 43-47: system settings, the preference screen, about, buy points, recommend. */
public class SettingsTest extends AppTest {

	/**
	 * The cast is unchecked, so the id must name a TextView in that activity's layout. An id that
	 * is missing from the layout gives a NullPointerException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * This consumes one queued intent. When nothing was started, nextStarted returns null (see the
	 * ShareTest entry check), so this throws a NullPointerException.
	 */
	private String started() {
		return nextStarted().getComponent().getClassName();
	}

	/**
	 * Clicking an item only posts the dialog's listener to the main looper. Idling runs that
	 * listener, so the choice is applied before the caller asserts.
	 */
	private static void chooseInLatestDialog(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the dialog the version check ends with (not its progress dialog). */
	private static String versionCheckResult() {
		// A ProgressDialog is itself an AlertDialog, so it is the latest dialog while the check
		// runs. Reading the message before it is replaced would return the progress text.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void systemSettingsChangeAndAreKeptAcrossRestarts() throws Exception {
		// the cache size shown is what the files in the app's folders hold
		Files.write(new File(app.getCacheDir(), "page.png").toPath(), new byte[3 * 1048576]);
		Sys_Setting settings = start(Sys_Setting.class);
		assertEquals("3.00MB", text(settings, R.id.setting_cachesize));
		settings.findViewById(R.id.setting_fontsize).performClick();
		// Item 2 of the font size list. The later checks trace it as an 18sp sample text and a
		// stored sys_fontsize of 20.
		chooseInLatestDialog(2);
		assertEquals("大", text(settings, R.id.setting_fontsize_text));
		// Dividing the pixel size by scaledDensity turns it back into sp, so the 18 holds at any
		// test display density.
		float sp = settings.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(18f, ((TextView) settings.findViewById(R.id.setting_text21)).getTextSize() / sp, 0.01);
		settings.findViewById(R.id.setting_style).performClick();
		// Item 1 of the page-size list. It shows up as sys_pagesize 30 and as the rows-per-page
		// label after a restart.
		chooseInLatestDialog(1);
		// Each row flips one boolean once. The saved string reads night mode true, memory false,
		// always-on true, image loading false and update check false.
		for (int row : new int[] { R.id.setting_nightmode, R.id.setting_memory, R.id.setting_alwayson, R.id.setting_image,
				R.id.setting_checkup })
			settings.findViewById(row).performClick();
		assertEquals(R.drawable.toggle_on,
				shadowOf(((ImageView) settings.findViewById(R.id.setting_btnnightmode)).getDrawable()).getCreatedFromResId());
		String[] keys = { "sys_fontsize", "sys_pagesize", "sys_isNight", "sys_isDuiMem", "sys_isAlwaysOn", "sys_isLoadImage",
				"sys_isCheckUp" };
		// Values are joined in the order of keys, each followed by one space, hence the trailing
		// space in the expected string.
		StringBuilder saved = new StringBuilder();
		for (String key : keys)
			saved.append(app.getSetting(key)).append(' ');
		assertEquals("20 30 true false true false false ", saved.toString());

		// the next start (SplashScreen) reads them back
		app.nightMode = app.alwaysOn = false;
		app.duiMemory = app.loadImage = app.checkUp = true;
		app.loadSettings(app.loadProperties());
		assertTrue(app.nightMode && !app.duiMemory && app.alwaysOn && !app.loadImage && !app.checkUp && app.pageSize == 30);
		Sys_Setting again = start(Sys_Setting.class);
		assertEquals("大", text(again, R.id.setting_fontsize_text));
		assertEquals("每页30条", text(again, R.id.setting_style_text2));

		// This file is created after the size was first measured. The clear must still delete it,
		// and the size then reads a plain 0 rather than a formatted megabyte figure.
		File old = new File(again.getCacheDir(), "old.png");
		old.createNewFile();
		old.setLastModified(System.currentTimeMillis() - 60000);
		again.findViewById(R.id.setting_clearcache).performClick();
		assertTrue(!old.exists());
		assertEquals("缓存已清除", lastToast());
		assertEquals("0", text(again, R.id.setting_cachesize));
		again.findViewById(R.id.setting_offers).performClick();
		// Only the toast's prefix is compared with the string resource.
		assertTrue(lastToast().startsWith(again.getString(R.string.header_point_duijiang)));
		again.findViewById(R.id.setting_feedback).performClick();
		assertTrue(started().endsWith(".FeedBack"));
		again.findViewById(R.id.header_action).performClick();
		assertTrue(started().endsWith(".AboutActivity"));
		again.findViewById(R.id.setting_update).performClick();
		// This passes only when the check reports a newer version, because the message must
		// contain the is_update text.
		assertTrue(versionCheckResult().contains(again.getString(R.string.is_update)));
	}

	@Test
	public void accountRowsFollowTheLoginState() {
		Sys_Setting settings = start(Sys_Setting.class);
		assertEquals("登录", text(settings, R.id.setting_text_login));
		settings.findViewById(R.id.setting_user).performClick();
		assertTrue(started().endsWith(".UserRegister"));
		settings.findViewById(R.id.setting_login).performClick();
		Intent login = nextStarted();
		// The login screen gets LOGINTYPE 2 and the settings screen finishes itself, so the test
		// starts a new instance after logging in.
		assertTrue(login.getComponent().getClassName().endsWith(".UserLogin") && login.getIntExtra("LOGINTYPE", 0) == 2);
		assertTrue(settings.isFinishing());

		login();
		settings = start(Sys_Setting.class);
		assertEquals("注销", text(settings, R.id.setting_text_login));
		settings.findViewById(R.id.setting_user).performClick();
		assertTrue(started().endsWith(".UserInfo"));
		// While logged in, the same row logs out in place. The label flips back, and both userId
		// and the stored user.uid are cleared.
		settings.findViewById(R.id.setting_login).performClick();
		assertEquals("登录", text(settings, R.id.setting_text_login));
		assertTrue(app.userId == 0 && app.getSetting("user.uid") == null);
	}

	@Test
	public void preferenceScreenChoicesReachAppContext() {
		login();
		Setting prefs = start(Setting.class);
		// The preference list is the first child of the content body. Preferences are matched by
		// key rather than by position, so their order on screen does not matter.
		ListView list = (ListView) ((ViewGroup) prefs.findViewById(R.id.content_frame_body)).getChildAt(0);
		assertEquals("我的账号（已登录）", prefs.accountPref.getTitle());
		// The sound flag is recorded first so the check below only needs it to have changed,
		// whatever its starting value.
		boolean sound = app.soundEnabled;
		for (String key : new String[] { "set_night", "set_voice", "set_loadimage", "set_checkup", "set_fontsize" })
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (list.getAdapter().getItem(i) instanceof Preference && key.equals(((Preference) list.getAdapter().getItem(i)).getKey()))
					list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		// The set_fontsize click opens a dialog on the looper. Idling shows it before item 3 is
		// chosen, which sets fontSize to 24.
		shadowOf(Looper.getMainLooper()).idle();
		chooseInLatestDialog(3);
		assertTrue(app.nightMode && app.soundEnabled != sound && !app.loadImage && !app.checkUp);
		assertEquals("页面不加载图片 (默认在WIFI网络下加载图片)", prefs.loadImagePref.getSummary());
		assertEquals(24, app.fontSize);
	}

	@Test
	public void aboutPageShowsVersionChecksForUpdateAndOpensFeedback() {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("关于对联大全 V1.0", text(about, R.id.titlebar_textview));
		about.findViewById(R.id.btn_update).performClick();
		assertEquals("正在检查新版本…", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The about page's check expects the server to offer version 1.1.
		assertTrue(versionCheckResult().contains("1.1"));
		about.findViewById(R.id.titlebar_btn_refresh).performClick();
		assertTrue(started().endsWith(".FeedBack"));
		about.findViewById(R.id.titlebar_btn_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void versionCheckSaysLatestOrReportsLoadError() {
		// With the installed versionCode raised to 2, the same check answers that the app is
		// current.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		AboutActivity about = start(AboutActivity.class);
		about.findViewById(R.id.btn_update).performClick();
		assertEquals("您当前已经是最新版本", versionCheckResult());
		// Nothing listens on port 1 of the loopback address, so the fetch fails and the check ends
		// in the load error dialog.
		app.baseUrl = "http://127.0.0.1:1/";
		about.findViewById(R.id.btn_update).performClick();
		assertEquals("无法获取版本信息，请检查网络", versionCheckResult());
	}

	@Test
	public void buyPointsOpensThePayPageOfTheUserWhichStaysUnpaid() throws Exception {
		login();
		AboutScore score = start(AboutScore.class);
		score.findViewById(R.id.re_btn_buy).performClick();
		assertTrue(score.isFinishing());
		// The pay page is started from the intent AboutScore sent. Its URL carries the logged-in
		// user's uid 1 and name.
		BuyWeb buy = start(BuyWeb.class, nextStarted());
		WebView web = (WebView) buy.findViewById(R.id.pay_web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(app.baseUrl + "hxpay.aspx?cat=userbuyScorebyAndroid&uid=1&uname=联语书生", url);
		assertEquals(16, web.getSettings().getDefaultFontSize());
		// what the page says there (a WebView sends the address percent-encoded), and after paying
		assertTrue(NetUtils.fetchText(new URI(url).toASCIIString()).contains("用户：联语书生"));
		// Asking with act=pay and pkg=10 still reports unpaid, since no payment is ever made.
		assertTrue(NetUtils.fetchText(app.baseUrl + "hxpay.aspx?cat=userbuyScorebyAndroid&uid=1&act=pay&pkg=10").contains("未支付"));
		// a volume key leaves the page open
		buy.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(buy.isFinishing());
	}

	@Test
	public void recommendPageShowsUnderItsHeader() {
		RecommendActivity page = start(RecommendActivity.class, new Intent(app, RecommendActivity.class));
		assertEquals("精品推荐", text(page, R.id.text_header));
		page.findViewById(R.id.button_back).performClick();
		assertTrue(page.isFinishing());
	}
}
