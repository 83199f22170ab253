/*
 * Drives two media screens end to end through the AppTest harness. The first test follows a post's
 * video link from NewsDetail_post into VideoPlay, which downloads the file into the app's temp
 * directory and hands it to the VideoView. The second test opens a couplet's second picture in
 * DispPic, swipes the pager back and saves the shown picture as a new .jpg file.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVideoView;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorrilor.ca.R;

/** Job 29 (VideoPlay) and the picture pager DispPic as the couplet viewer opens it (job 7). */
public class MediaTest extends AppTest {

	/** Job 29: the post's video attachment is downloaded, then played in the VideoView. */
	@Test
	public void videoIsDownloadedThenPlayed() throws Exception {
		// Post 3 of category 2 carries the video attachment that the stub server holds.
		NewsDetail_post detail = start(NewsDetail_post.class,
				new Intent(app, NewsDetail_post.class).putExtra("_cat", 2).putExtra("_id", 3));
		// The detail loads asynchronously, and the video view only has something to open once
		// newsInfo is filled.
		waitFor(() -> detail.newsInfo != null);
		detail.findViewById(R.id.news_video_detail).performClick();
		Intent intent = nextStarted();
		// The video is passed by its file name alone; VideoPlay resolves where it is stored.
		assertEquals("vid_3_20140305184000.3gp", intent.getStringExtra("vpath"));

		VideoPlay play = start(VideoPlay.class, intent);
		// videoPath stays empty until the download has finished, so it works as the done signal.
		waitFor(() -> !play.videoPath.isEmpty());
		File video = new File(play.videoPath);
		assertEquals(new File(app.tempFilesDir, "vid_3_20140305184000.3gp"), video);
		// A byte-for-byte match with the stub server's copy shows the whole file arrived.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/upfiles/vid_3_20140305184000.3gp").toPath()),
				Files.readAllBytes(video.toPath()));
		ShadowVideoView shown = shadowOf((VideoView) play.findViewById(R.id.video_view));
		assertEquals(play.videoPath, shown.getVideoURIString());
		// Playback starts by itself once the path is set, with no tap needed.
		assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
		// the screen takes DOWN_PATH only from senders that hold the app's own permission
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
			if (receiver.broadcastReceiver instanceof VideoPlayDownReceiver)
				assertEquals("com.lorrilor.ca.permission.DOWN_PATH", receiver.broadcastPermission);
	}

	/** Job 7: a couplet's picture opens in DispPic at that picture; swiping moves the index; save writes a file. */
	@Test
	public void coupletPicturesSwipeAndSave() {
		DuiDispActivity viewer = start(DuiDispActivity.class,
				new Intent(app, DuiDispActivity.class).putExtra("_id", 1).putExtra("_cat", 0));
		ViewGroup pictures = (ViewGroup) viewer.findViewById(R.id.picContainer);
		// The picture views are tagged with the couplet id and the picture list, so the second
		// picture is found by its tag rather than by its position.
		View second = null;
		for (int k = 0; k < pictures.getChildCount(); k++)
			if ("1,tp01#2".equals(pictures.getChildAt(k).getTag()))
				second = pictures.getChildAt(k);
		second.performClick();
		Intent intent = nextStarted();
		// The second picture of two has index 1, so DispPic should open at it rather than at the
		// first one.
		assertEquals(1, intent.getIntExtra("index", -1));
		assertEquals("tp01#2", intent.getStringExtra("pics"));

		DispPic pics = start(DispPic.class, intent);
		assertEquals(2, pics.picItems.size());
		for (Object holder : pics.picItems)
			assertNotNull(((BitmapHolder) holder).getBitmap());
		// The counter shows only the total as "/2"; the current number is in indexView.
		assertEquals("/2", ((TextView) pics.findViewById(R.id.special_count)).getText().toString());
		DispPicViewPager pager = (DispPicViewPager) pics.findViewById(R.id.disp_vpPic);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		// The shown number is the pager index plus one, so item 0 reads "1".
		assertEquals("1", pics.indexView.getText().toString());

		File dir = new File(app.tempFilesDir);
		// Counting the files before saving lets the test confirm that the save added exactly one.
		int before = dir.list().length;
		pics.findViewById(R.id.disp_btn_save).performClick();
		assertEquals(pics.getString(R.string.localpath), lastToast());
		File saved = null;
		for (File f : dir.listFiles())
			if (f.getName().endsWith(".jpg"))
				saved = f;
		assertEquals(before + 1, dir.list().length);
		assertTrue(BitmapFactory.decodeFile(saved.getPath()) != null);
	}
}
