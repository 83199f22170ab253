/*
 * Walks once through the app's first launch against the local LorriLorServer and saves a PNG of
 * each screen it reaches. startServer runs once before the test. run clicks through the splash,
 * the welcome pages and the main screen, calling next whenever the app starts an activity and idle
 * to advance the paused main looper. show renders the window, and the shared counter shot numbers
 * the files so they sort in the order visited.
 */
package com.lorrilor;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrilor.app.ui.SplashScreen;
import com.lorrilor.ca.R;

import stubserver.LorriLorServer;

/**
 * The README's start: starts the backend stand-in on loopback, points the app at it and runs the app
 * in Robolectric as Android would: AppContext, then the launcher activity, with the main looper run
 * so that the splash moves on. Each screen it reaches is printed and drawn to target/screens/.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	/**
	 * Incremented before use, so the first file is 01-splash.png.
	 */
	private static int shot;

	@BeforeClass
	public static void startServer() throws Exception {
		// This runs once for the class, before the test builds any activity, so the app's first
		// request already goes to this base address.
		String base = LorriLorServer.start(0);
		LorriLorServer.pointAppAt(base);
		System.out.println("backend stand-in: " + base);
	}

	@Test
	public void run() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		show(splash, "splash");
		// The splash stays three seconds, then hands over.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Activity welcome = next();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.splash_first_in_pager);
		// One screenshot per welcome page, and setCurrentItem without smooth scrolling leaves no
		// page animation pending.
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page, false);
			idle();
			show(welcome, "welcome page " + (page + 1));
		}
		welcome.findViewById(R.id.setup).performClick();
		Activity main = next();
		idle();
		show(main, "main");
		main.findViewById(R.id.title_bar_left_menu).performClick();
		idle();
		show(main, "main, left menu");
		main.findViewById(R.id.title_bar_left_menu).performClick();
		main.findViewById(R.id.title_bar_right_menu).performClick();
		idle();
		show(main, "main, right menu");
	}

	/** Starts the activity that the app asked for last. */
	private static Activity next() {
		// Robolectric removes the intent it returns here and gives null when none is recorded, so
		// a screen that started nothing fails below with NullPointerException.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Class<? extends Activity> type;
		try {
			// The intent carries only the component's class name, so the class is loaded by name,
			// and asSubclass throws ClassCastException if it is not an Activity.
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Passing the app's own intent lets the new screen read the extras the app put in it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void idle() {
		// Moves the looper clock one second and runs everything that falls due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private static void show(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// The decor view must already be laid out, since a zero width or height makes createBitmap
		// throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// The first pass runs the scroll animations to where the clock is; the second draws the result.
		view.draw(new Canvas(bitmap));
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Runs of spaces and commas become one dash, so shot 3 named "main, left menu" is saved as
		// 03-main-left-menu.png.
		File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[ ,]+", "-")));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getSimpleName() + " (" + name + ") -> " + file);
	}
}
