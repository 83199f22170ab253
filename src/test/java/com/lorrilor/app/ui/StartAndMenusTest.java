/*
 * Covers the launch path and the main shell. SplashScreen sets up settings, databases and location
 * on a first run and, after a delay, starts the welcome pager or MainActivity. MainActivity's two
 * sliding menus swap the content fragment or start activities, and back walks the fragment back
 * stack before an exit dialog. UpdateManager downloads run in the background and announce
 * completion with a DOWN_PATH broadcast. Those downloads are either an APK handed to an install
 * intent or a couplet or book pack whose rows become visible in the matching fragment. Helpers
 * settle the slide animation, commit pending fragment work, and send a full back press.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.UpdateManager;

/** Jobs 1-3: splash and first run, the main shell with its menus, version check and update download. */
public class StartAndMenusTest extends AppTest {

	/** Lets the menus slide: runs the clock past the slide and draws the screen, which moves the content. */
	private static void settle(Activity activity) {
		// The bitmap is the size of the decor view, so the activity must already be laid out;
		// Bitmap.createBitmap throws on a zero width or height.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = activity.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static Fragment content(MainActivity main) {
		// Idling first commits pending fragment transactions, so the lookup returns the fragment
		// just switched in.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content_frame);
	}

	private static void pressBack(Activity activity) {
		// Both the down and the up event are sent, so a handler on either one sees a complete
		// press, and idling runs what it posts.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstRunSetsUpShowsWelcomePagesThenMain() {
		// a fresh install: no settings, no databases
		File config = new File(app.getDir("sysconfig", 0), "sysconfig");
		config.delete();
		// before any file is written: a login saves, the user reads as none, a setting saves
		login();
		assertEquals("1", app.getSetting("user.uid"));
		// Deleting the file again makes restoreUser find no stored user. saveCategoryIndexes then
		// recreates the file with nine zero indexes joined by '#'.
		config.delete();
		app.restoreUser();
		assertTrue(!app.loggedIn);
		app.saveCategoryIndexes();
		assertEquals("0#0#0#0#0#0#0#0#0", app.getSetting("sys_duiCatIndex"));
		// Both databases are removed, so the splash must rebuild them; the non-zero length check
		// below proves it did.
		app.deleteDatabase("LorriLor.db");
		app.deleteDatabase("citychina.db");
		SplashScreen splash = start(SplashScreen.class);
		// At 2 seconds nothing has been started yet, and by 4 seconds the splash has finished. The
		// hand-off therefore falls between 2 and 4 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(null, nextStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		// The first run writes the defaults of 20 rows per page and font size 16.
		assertEquals("20", app.getSetting("sys_pagesize"));
		assertEquals("16", app.getSetting("sys_fontsize"));
		assertTrue(app.getDatabasePath("LorriLor.db").length() > 0 && app.getDatabasePath("citychina.db").length() > 0);
		// the location stand-in's fix: latitude#longitude#province#city#district#address#
		assertEquals("西安", app.userLocation.split("#")[3]);

		// A first run is routed to the welcome pager, not to MainActivity.
		Intent intent = nextStarted();
		assertEquals(SplashScreenFirstIn.class.getName(), intent.getComponent().getClassName());
		SplashScreenFirstIn welcome = start(SplashScreenFirstIn.class, intent);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.splash_first_in_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Moving to the last of the 4 pages (index 3) must move the focused indicator from dot 0
		// to dot 3.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.page_indicator_focused, shadowOf(welcome.dotViews[3].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(welcome.dotViews[0].getBackground()).getCreatedFromResId());
		welcome.findViewById(R.id.setup).performClick();
		assertTrue(welcome.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

		// the next start goes straight to main, keeping the settings
		app.setSetting("sys_pagesize", "30");
		start(SplashScreen.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(30, app.pageSize);
	}

	@Test
	public void mainShellMenusSwitchContentAndBackAsksBeforeExit() {
		// Turning off the update check keeps the version offer dialog from appearing, since it
		// would otherwise be the latest dialog when the exit prompt is checked.
		app.checkUp = false;
		MainActivity main = start(MainActivity.class);
		assertTrue(content(main) instanceof DocResultFragment);
		View left = main.findViewById(R.id.menu_main), right = main.findViewById(R.id.menu_loginuser);

		main.findViewById(R.id.title_bar_left_menu).performClick();
		settle(main);
		assertEquals(View.VISIBLE, left.getVisibility());
		// each menu as wide as the screen less the offset
		int menuWidth = ((View) left.getParent()).getWidth() - main.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
		assertTrue(main.findViewById(R.id.nav_1).getWidth() == menuWidth && main.findViewById(R.id.tab_home).getWidth() == menuWidth);
		// The third left entry closes the menu and shows a result list whose arguments carry
		// category 2.
		main.findViewById(R.id.nav_3).performClick();
		settle(main);
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(2, content(main).getArguments().getInt("_cat"));
		assertTrue(content(main) instanceof DocResultFragment);
		main.findViewById(R.id.nav_1).performClick();
		assertTrue(content(main) instanceof CategoryFragment);
		main.findViewById(R.id.nav_10).performClick();
		assertTrue(content(main) instanceof DocListFragment);
		main.findViewById(R.id.nav_center).performClick();
		assertTrue(content(main) instanceof SearchFragment);
		// These entries start activities rather than swapping content, so they leave the back
		// stack unchanged.
		main.findViewById(R.id.nav_left2).performClick();
		assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.nav_right1).performClick();
		assertEquals(DuiAuto.class.getName(), nextStarted().getComponent().getClassName());

		main.findViewById(R.id.title_bar_right_menu).performClick();
		settle(main);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(View.INVISIBLE, left.getVisibility());
		main.findViewById(R.id.tab_home).performClick();
		assertTrue(content(main) instanceof FavoriteFragment);
		main.findViewById(R.id.tab_circle).performClick();
		// With no user logged in, the circle tab leads to the login screen.
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.tab_weather).performClick();
		assertEquals(Weather.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.tab_settings).performClick();
		assertEquals(Sys_Setting.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.tab_about).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Back goes through the contents shown, then asks before leaving
		int shown = main.getSupportFragmentManager().getBackStackEntryCount();
		pressBack(main);
		assertEquals(shown - 1, main.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(content(main) instanceof SearchFragment);
		// Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the whole stack is cleared and
		// the next back press reaches the exit dialog.
		main.getSupportFragmentManager().popBackStackImmediate(null, 1);
		pressBack(main);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.exit_msg), shadowOf(exit).getMessage());
		// The negative button only closes the dialog, so a second back press must raise it again
		// before the positive button finishes the activity.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!exit.isShowing() && !main.isFinishing());
		pressBack(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void newVersionIsOfferedAndDownloadsAreInstalledOrImported() {
		MainActivity main = start(MainActivity.class);
		// The update check is on here, so starting MainActivity runs a version check that ends in
		// the offer dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains(main.getString(R.string.is_update)));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A one-element array lets the lambda store the intent it polls, since a lambda cannot
		// assign a local variable.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded file is named after the offered version 1.1.
		assertEquals("LorriLor_1.1.apk", new File(install[0].getData().getPath()).getName());

		// a couplet pack: unpacked, imported, and its couplets show under its tag
		UpdateManager.getInstance().start(main, true, "dui_chunlian.zip");
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "DOWN_PATH".equals(i.getAction())));
		DocResultFragment couplets = new DocResultFragment();
		Bundle args = new Bundle();
		args.putString("_tag", "dui_chunlian");
		couplets.setArguments(args);
		main.switchFragment(couplets);
		shadowOf(Looper.getMainLooper()).idle();
		// The pack holds 4 couplets under the tag dui_chunlian, and one of them must carry the
		// expected first line.
		assertEquals(4, couplets.items.size());
		assertTrue(couplets.items.stream().anyMatch(c -> "春回大地千山秀".equals(((Map) c).get("DLshang"))));

		// a pack the server lacks: the dialog closes, the user is told, no part is left
		UpdateManager.getInstance().start(main, true, "dui_none.zip");
		// A pack missing on the server ends in the server error toast. The partial .tmp file in
		// tempFilesDir must also be gone.
		waitFor(() -> main.getString(R.string.msg_server_error).equals(lastToast()));
		assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing() && !new File(app.tempFilesDir, "dui_none.tmp").exists());
	}

	/** A book pack ("do...") goes into the book list; a pack downloaded again replaces its rows. */
	@Test
	public void bookPackShowsInBookListAndReimportReplacesIt() {
		app.checkUp = false;
		MainActivity main = start(MainActivity.class);
		// The same pack is downloaded twice. Waiting for the broadcast count to reach each round's
		// number makes the second import finish before the list is read.
		for (int round = 1; round <= 2; round++) {
			UpdateManager.getInstance().start(main, true, "dot_duilian.zip");
			// The loop variable is copied because a lambda needs an effectively final value.
			int sent = round;
			waitFor(() -> shadowOf(app).getBroadcastIntents().stream().filter(i -> "DOWN_PATH".equals(i.getAction())).count() == sent);
		}
		main.findViewById(R.id.nav_10).performClick();
		DocListFragment books = (DocListFragment) content(main);
		// The book name occurs once, not twice, so the second import replaced the rows. The last
		// row links to the pack's tag.
		assertEquals(1, books.items.stream().filter(b -> "对联基础".equals(((Map) b).get("d_name"))).count());
		assertEquals("dot_duilian", ((Map) books.items.get(books.items.size() - 1)).get("d_linkto"));
	}
}
