/*
 * Tests the couplet composer: it is opened from the main screen, asked for second-line and banner
 * candidates by the couplet service, and made to save and publish the result, then the page of
 * one's own couplets is paged and trimmed by long press. The composer unlocks its buttons in a
 * fixed order: a first line allows second-line candidates, a chosen second line enables the banner
 * button, and a chosen banner enables saving. The dialog helpers read Robolectric's global lists
 * of shown dialogs, so a test counts the dialogs before an action and checks only the ones shown
 * after it.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.CoupletDao;

/** Jobs 12 and 13: composing a couplet with the couplet service, saving and publishing it; my couplets. */
public class ComposerTest extends AppTest {

	/** The composer as the left menu's nav_right1 opens it. */
	private DuiAuto openComposer() {
		// The composer is started from the intent that the menu click recorded, so the test fails
		// here if nav_right1 leads anywhere else.
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.nav_right1).performClick();
		return start(DuiAuto.class, nextStarted());
	}

	/** Taps the button and waits for the candidates dialog that the service's answer brings. */
	private static String[] candidates(DuiAuto composer, int button) {
		// The dialog that was latest before the tap is kept so that the wait can recognise the new
		// dialog by identity rather than by content.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		composer.findViewById(button).performClick();
		// ProgressDialog is itself an AlertDialog, so the wait skips past the progress dialog
		// shown during the request and ends only when the candidates list is the latest dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// The items are CharSequences and are turned into Strings so they compare directly with
		// the text that the composer's TextViews report.
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		String[] out = new String[items.length];
		for (int i = 0; i < items.length; i++)
			out[i] = items[i].toString();
		return out;
	}

	/** Whether a dialog other than the progress dialog showed after the first n dialogs. */
	private static boolean choiceShownSince(int n) {
		// The list holds every dialog shown so far, in the order shown, so n must be a count taken
		// earlier and can be no larger than the list's current size.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (Dialog d : shown.subList(n, shown.size()))
			if (!(d instanceof ProgressDialog))
				return true;
		return false;
	}

	private static void setText(DuiAuto composer, int id, String text) {
		((EditText) composer.findViewById(id)).setText(text);
	}

	private static String text(DuiAuto composer, int id) {
		return ((TextView) composer.findViewById(id)).getText().toString();
	}

	@Test
	public void composerGetsCandidatesSavesAndPublishes() {
		DuiAuto composer = openComposer();
		// Both buttons start disabled because neither a second line nor a banner exists yet.
		assertFalse(composer.findViewById(R.id.heng_pi).isEnabled());
		assertFalse(composer.findViewById(R.id.save_couplet).isEnabled());

		setText(composer, R.id.shang_lian, "春风送暖");
		String[] second = candidates(composer, R.id.xialian);
		// Each candidate must be four characters long, the same length as the four-character first
		// line.
		assertTrue(second.length > 1);
		for (String line : second)
			assertEquals(4, line.length());
		// Item 1 is picked rather than item 0, so the check would also catch a composer that
		// always fills in the first candidate.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(second[1], text(composer, R.id.xia_lian));
		assertTrue(composer.findViewById(R.id.heng_pi).isEnabled());

		String[] banners = candidates(composer, R.id.heng_pi);
		// The first banner candidate is the first two characters of each line; for example, a
		// chosen second line beginning "夏雨" would give "春风夏雨".
		assertEquals("春风" + second[1].substring(0, 2), banners[0]);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(banners[0], text(composer, R.id.heng_pi_text));
		assertTrue(composer.findViewById(R.id.save_couplet).isEnabled());

		composer.findViewById(R.id.save_couplet).performClick();
		assertEquals("已保存到我的对联", lastToast());
		// The database file is opened read-only and separately from the app, so the check sees
		// what the save actually wrote to disk.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("LorriLor.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// Couplets saved by the composer carry DLlei 222, and the first line identifies the saved
		// row.
		Cursor c = db.rawQuery("select DLheng, DLxia, DLstory from DuiLian where DLlei=222 and DLshang=?",
				new String[] { "春风送暖" });
		assertTrue(c.moveToFirst());
		assertEquals(banners[0], c.getString(0));
		assertEquals(second[1], c.getString(1));
		// DLstory holds the save time as yyyy-MM-dd HH:mm:ss, which has the same shape as the
		// "2015-01-01 10:00:11" values used further down.
		assertTrue(c.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		c.close();
		db.close();

		// publishing asks a logged-out user to log in, then opens PostPub with the couplet
		composer.findViewById(R.id.publish_couplet).performClick();
		// With nobody logged in, the first publish tap only starts the login screen.
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		login();
		composer.findViewById(R.id.publish_couplet).performClick();
		Intent publish = nextStarted();
		assertEquals(PostPub.class.getName(), publish.getComponent().getClassName());
		assertEquals(1, publish.getIntExtra("_cat", 0));
		// The published text puts the three lines in first line, second line, banner order, each
		// with its label and separated by blank lines.
		assertEquals("上联:春风送暖\n\n下联:" + second[1] + "\n\n横批:" + banners[0], publish.getStringExtra("_mine"));
	}

	@Test
	public void composerChecksItsInputAndReportsAServiceFailure() {
		DuiAuto composer = openComposer();
		// The dialogs are counted before any tap, so the check that follows covers only what these
		// invalid taps might show.
		int none = ShadowDialog.getShownDialogs().size();
		composer.findViewById(R.id.xialian).performClick();
		assertEquals("请输入上联（1至10个字）", lastToast());
		// Eleven characters is one more than the allowed ten, so this input gets the same toast as
		// an empty line.
		setText(composer, R.id.shang_lian, "一二三四五六七八九十百");
		composer.findViewById(R.id.xialian).performClick();
		assertEquals("请输入上联（1至10个字）", lastToast());
		assertFalse(choiceShownSince(none));

		setText(composer, R.id.shang_lian, "明月");
		candidates(composer, R.id.xialian);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The banner button is already enabled at this point, so the check for an empty second
		// line has to come from the click itself.
		setText(composer, R.id.xia_lian, "");
		composer.findViewById(R.id.heng_pi).performClick();
		assertEquals("请选定下联（1至10个字）", lastToast());

		// a candidates request that fails after the check passed is reported, not shown as an empty choice
		DuiAuto checked = composer;
		// Both URL fields are pointed at a local address where the request fails, so each failure
		// happens after the input check has passed.
		int shown = ShadowDialog.getShownDialogs().size();
		setText(checked, R.id.xia_lian, "清风");
		checked.hengPiUrl = "http://127.0.0.1:9/app/CoupletsWS_V2.asmx/GetHengPi";
		checked.findViewById(R.id.heng_pi).performClick();
		// A closed progress dialog means the request has finished, whether it succeeded or failed.
		waitFor(() -> !checked.progressDialog.isShowing());
		assertEquals("操作失败", lastToast());
		// Toasts are reset so that the next assertion can only be satisfied by a toast from the
		// second failed request.
		ShadowToast.reset();
		checked.xialianUrl = "http://127.0.0.1:9/app/CoupletsWS_V2.asmx/GetXiaLian";
		checked.findViewById(R.id.xialian).performClick();
		waitFor(() -> !checked.progressDialog.isShowing());
		assertEquals("操作失败", lastToast());
		assertFalse(choiceShownSince(shown));

		// with the couplet service out of reach the query fails with a message, not an empty choice
		String address = System.getProperty("lorrilor.coupletUrl");
		// The composer reads this property when it is opened, so the property is changed only
		// around openComposer and restored in finally, which keeps the service address intact for
		// later tests even if opening fails.
		System.setProperty("lorrilor.coupletUrl", "http://127.0.0.1:9/app/");
		try {
			composer = openComposer();
		} finally {
			System.setProperty("lorrilor.coupletUrl", address);
		}
		DuiAuto offline = composer;
		int before = ShadowDialog.getShownDialogs().size();
		setText(offline, R.id.shang_lian, "明月");
		offline.findViewById(R.id.xialian).performClick();
		waitFor(() -> !offline.progressDialog.isShowing());
		assertEquals("操作失败", lastToast());
		assertFalse(choiceShownSince(before));
	}

	@Test
	public void myCoupletsPageAndDeleteByLongPress() {
		// Twenty-one rows is one more than a page of twenty, so the second page holds exactly one
		// row; the times run from 10:00:11 to 10:00:31.
		CoupletDao dao = new CoupletDao(app);
		dao.open();
		for (int i = 1; i <= 21; i++) {
			ContentValues row = new ContentValues();
			row.put("DLlei", 222);
			row.put("DLshang", "上联" + i);
			row.put("DLxia", "下联" + i);
			row.put("DLheng", "横批" + i);
			row.put("DLstory", "2015-01-01 10:00:" + (10 + i));
			dao.insert("DuiLian", row);
		}
		dao.close();

		DuiAuto composer = openComposer();
		composer.findViewById(R.id.view_mine).performClick();
		// Opening the page of one's own couplets also finishes the composer.
		assertTrue(composer.isFinishing());
		DuiAutoMine mine = start(DuiAutoMine.class, nextStarted());
		ListView list = (ListView) mine.findViewById(R.id.couplet_list);
		assertEquals(20, list.getAdapter().getCount());
		// Each row shows DLshang in the date view and DLheng in date3, and the first page begins
		// with the first row that was inserted.
		assertEquals("上联1", ((TextView) list.getChildAt(0).findViewById(R.id.date)).getText().toString());
		assertEquals("横批1", ((TextView) list.getChildAt(0).findViewById(R.id.date3)).getText().toString());

		list.setSelection(19);
		waitFor(() -> true);
		// Pulling up swaps in the next page rather than appending to the list, so the count drops
		// from 20 to 1 and that single row is the twenty-first couplet.
		CoupletListTest.pull(mine.findViewById(R.id.refresh_view), -600);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("上联21", ((Map) list.getAdapter().getItem(0)).get("DLshang"));
		CoupletListTest.pull(mine.findViewById(R.id.refresh_view), 600);
		assertEquals(20, list.getAdapter().getCount());

		// long press, then cancel keeps the couplet; confirm deletes it
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		// Long-pressing position 1 targets "上联2"; the negative button closes the dialog and leaves
		// the list unchanged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> true);
		assertEquals(20, list.getAdapter().getCount());
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		assertEquals("删除成功", lastToast());
		assertEquals(19, list.getAdapter().getCount());
		// The deleted row is removed from the shown page without a reload, so 20 rows become 19
		// and position 1 now holds "上联3".
		assertEquals("上联3", ((Map) list.getAdapter().getItem(1)).get("DLshang"));
		dao.open();
		// Twenty-one rows were inserted and one was deleted, so 20 remain in DLlei 222.
		assertEquals(20, dao.listCouplets("DLlei=222", 0, 100).size());
		dao.close();

		// view_plus leads from one's own couplets back to the composer.
		mine.findViewById(R.id.view_plus).performClick();
		assertEquals(DuiAuto.class.getName(), nextStarted().getComponent().getClassName());
	}
}
