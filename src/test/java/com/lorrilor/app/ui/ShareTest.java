/*
 * Opens the share screen the way a detail screen does, through AppHelper.shareContent, then taps
 * every entry of its grid. The seven platform entries must toast completion, and the eighth must
 * build a system chooser around a send intent. Error and cancel callbacks are called directly and
 * must show nothing. The last test reads the package manager's entries for the two client callback
 * aliases and starts the activities they point to, with and without a message extra.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

/** Job 10: ShareActivity's platforms and system share; the WeChat and Yixin callback activities. */
public class ShareTest extends AppTest {

	/** What a detail screen's share button starts (AppHelper.shareContent). */
	private ShareActivity openShare() {
		// Only the title and text are set. The system share later joins them with one space as its
		// EXTRA_TEXT.
		AppHelper.shareContent(app, "春联", "", "春风化雨千山绿", "", "");
		return start(ShareActivity.class, nextStarted());
	}

	private static void tap(GridView grid, int position) {
		// Passing null builds a fresh row view, and the position also serves as the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Every platform entry shares through ShareSDK and toasts the completion; the last one is the system share. */
	@Test
	public void eachEntrySharesAndToastsCompletion() {
		ShareActivity share = openShare();
		GridView grid = (GridView) share.findViewById(R.id.at_share_gridview);
		assertEquals(8, grid.getAdapter().getCount());
		// Entries 0 to 6 are platforms. Sharing finishes asynchronously, so the toast count is
		// reset per tap, and waiting for exactly one toast ties it to that tap.
		for (int k = 0; k < 7; k++) {
			ShadowToast.reset();
			tap(grid, k);
			waitFor(() -> ShadowToast.shownToastCount() == 1);
			assertEquals(share.getString(R.string.share_completed), lastToast());
		}
		// Entry 7 is the system share, which starts a chooser instead of toasting.
		tap(grid, 7);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("春联 春风化雨千山绿", send.getStringExtra(Intent.EXTRA_TEXT));

		share.findViewById(R.id.at_share_btn_cancel).performClick();
		assertTrue(share.isFinishing());
	}

	/** A platform's error or cancel shows no completion toast. */
	@Test
	public void errorOrCancelShowsNoCompletion() {
		ShareActivity share = openShare();
		Platform qq = ShareSDK.getPlatform(share, "QQ");
		ShadowToast.reset();
		// The activity is called as the platform listener directly. Idling afterwards runs
		// anything posted to the main thread, so a toast posted by either callback would be
		// counted.
		share.onError(qq, Platform.ACTION_SHARE, new RuntimeException("no client"));
		share.onCancel(qq, Platform.ACTION_SHARE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** The WeChat and Yixin clients call <package>.wxapi.WXEntryActivity / .yxapi.YXEntryActivity. */
	@Test
	public void weChatAndYixinEntriesAreDeclaredAndRun() throws Exception {
		// The entries are looked up under the app's own package name. Their targetActivity shows
		// they are aliases of the share entry classes, and exported lets the external client start
		// them.
		ActivityInfo wx = app.getPackageManager().getActivityInfo(
				new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"), 0);
		assertEquals(ShareWXEntryActivity.class.getName(), wx.targetActivity);
		assertTrue(wx.exported);
		ActivityInfo yx = app.getPackageManager().getActivityInfo(
				new ComponentName(app.getPackageName(), app.getPackageName() + ".yxapi.YXEntryActivity"), 0);
		assertEquals(ShareYXEntryActivity.class.getName(), yx.targetActivity);
		assertTrue(yx.exported);

		// An app message from WeChat is shown; a plain request opens the app at its launcher.
		ShareWXEntryActivity shown = start(ShareWXEntryActivity.class,
				new Intent(app, ShareWXEntryActivity.class).putExtra("extInfo", "对联大全消息"));
		assertEquals("对联大全消息", lastToast());
		assertTrue(shown.isFinishing());
		assertNull(nextStarted());
		// Started without the extInfo extra, the entry opens the launcher screen, SplashScreen.
		start(ShareWXEntryActivity.class);
		assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());

		assertTrue(start(ShareYXEntryActivity.class).isFinishing());
	}
}
