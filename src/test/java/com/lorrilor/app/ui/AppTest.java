/*
 * Sets up every screen test the way a first launch would and gives the tests shared helpers.
 * startServer runs once per class and installApp before each test. Tests then log in, make direct
 * server calls, start screens, wait on the main looper and read the last started intent and toast.
 * Subclasses read app, the AppContext, to check its fields and settings.
 */
package com.lorrilor.app.ui;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.NetUtils;
import com.lorrilor.ca.util.UserProfile;

import stubserver.LorriLorServer;

/**
 * Base of the job tests: the backend stand-in runs on loopback with the app pointed at it, each test
 * starts from an installed app after its first run (what SplashScreen does), and waitFor runs the main
 * looper while the app's threads talk to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Set again before each test from Robolectric's application.
	 */
	protected AppContext app;

	@BeforeClass
	public static void startServer() throws Exception {
		LorriLorServer.pointAppAt(LorriLorServer.start(0));
	}

	@Before
	public void installApp() {
		// Robolectric builds a new application for each test, so each test gets its own app
		// object.
		app = (AppContext) RuntimeEnvironment.getApplication();
		// SplashScreen's first run: default settings, the databases copied from assets.
		java.util.Properties config = app.resetSettings();
		// The databases are copied after settings are reset and before they are loaded, the same
		// order as the first run.
		FileUtils.copyDatabaseFromAssets(app, "citychina.db");
		FileUtils.copyDatabaseFromAssets(app, "LorriLor.db");
		app.loadSettings(config);
		app.restoreUser();
		// The app's sounds play through MediaPlayer, which Robolectric plays only for known sources.
		for (int sound : new int[] { R.raw.glow, R.raw.preparedone })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo());
	}

	/** Logs in with a seeded account as LoginThread does, remembering it. */
	protected void login(String account, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uacc", account);
		params.put("upass", password);
		try {
			UserProfile profile = UserProfile.fromJson(NetUtils.callWebService(app, "userLogin", params));
			// Set before saving so the stored profile is a remembered one.
			profile.rememberMe = true;
			app.saveUser(profile);
		} catch (Exception e) {
			// A refused login or an unparsable reply fails the test here.
			throw new AssertionError("login failed", e);
		}
	}

	protected void login() {
		login("testuser1", "test123456");
	}

	/** A SOAP call as the app makes it, for test data and for checking the server's data. */
	protected String call(String method, String... keyValues) {
		Map<String, String> params = new HashMap<String, String>();
		// Arguments are read as key, value pairs, e.g. call("m", "a", "1") sends a=1; an odd count
		// throws ArrayIndexOutOfBoundsException at the last key.
		for (int k = 0; k < keyValues.length; k += 2)
			params.put(keyValues[k], keyValues[k + 1]);
		return NetUtils.callWebService(app, method, params);
	}

	/**
	 * Runs the main looper until the condition holds, moving its clock on a frame at a time so that
	 * layout passes and animations run too; fails after thirty seconds.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		// The limit is wall-clock time, because the server answers on real threads.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// 16 ms of looper time per round, about one frame at 60 Hz.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// The condition is checked only after a frame has run, so waitFor(() -> true) runs
			// exactly one frame; BookTest uses it that way.
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				// The sleep gives the app's background threads real time to reach the server
				// between frames.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup takes the screen through create, start and resume, so its views are ready when it
		// is returned.
		return controller.setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity that the app asked to start last, or null. */
	protected Intent nextStarted() {
		// Each call removes the intent it returns, so a later assertNull only passes if nothing
		// else was started.
		return shadowOf(app).getNextStartedActivity();
	}

	protected static String lastToast() {
		// Null before any toast; the tests compare with the expected text first, so null simply
		// fails to match.
		return ShadowToast.getTextOfLatestToast();
	}
}
