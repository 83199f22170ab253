/*
 * Shows a swipeable set of bundled pictures. The pics extra has the form prefix#count. loadPics
 * reads count asset images, named from the prefix and an index, into BitmapHolder items that back
 * the DispPicViewPager through DispPicPagerAdapter, and the pager opens at the index extra. The
 * save button writes the bitmap at startIndex to the temp files directory as a JPEG, and the close
 * button acts as Back.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DispPic extends Activity implements OnClickListener {
	private AppContext appContext;
	private Button saveButton;
	private Button backButton;
	private DispPicViewPager viewPager;
	TextView indexView;
	private TextView countView;
	private String picsSpec;
	int startIndex;
	int picCount;
	List picItems;

	/**
	 * Example: a pics value of "abc#3" loads pic_0000/abc0.jpg, abc1.jpg and abc2.jpg. A value
	 * with no "#" or a non-numeric count throws before any image loads, and a null pics extra
	 * throws at split.
	 */
	private void loadPics() {
		Intent intent = getIntent();
		startIndex = intent.getIntExtra("index", 0);
		picsSpec = intent.getStringExtra("pics");
		String[] picNames = picsSpec.split("#");
		picCount = Integer.parseInt(picNames[1]);
		picItems = new ArrayList();
		Bitmap img;
		BitmapHolder holder;
		for (int i = 0; i < picCount; ++i) {
			holder = new BitmapHolder();
			img = ImageUtils.loadAssetBitmap(this,
					"pic_0000/" + picNames[0] + i + ".jpg");
			holder.setBitmap(img);
			picItems.add(holder);
		}
		// The counter views must already be found, which is why onCreate looks them up before
		// calling loadPics.
		indexView.setText("1");
		countView.setText("/" + picCount);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.disp_btn_save: {
			// Any failure in building the path, reading the bitmap at startIndex or saving it is
			// caught, printed and reported with the java_error toast.
			try {
				AppContext ac = (AppContext) getApplication();
				String localPath = ac.tempFilesDir;

				localPath = localPath + ImageUtils.newFileName() + ".jpg";
				Bitmap img = ((BitmapHolder) picItems.get(startIndex))
						.getBitmap();
				// Saved at quality 100 under a new file name, with .jpg appended to tempFilesDir.
				ImageUtils.saveBitmap(this, localPath, img, 100);
				AppHelper.showToast(DispPic.this,
						getString(R.string.localpath));
			} catch (Exception ex) {
				ex.printStackTrace();
				AppHelper.showToast(DispPic.this,
						getString(R.string.java_error));
			}
		}
			break;
		case R.id.re_btn_close: {
			onBackPressed();
		}
			break;
		}
	}

	final void onPageSelected(int position) {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		setContentView(R.layout.disp_pic);

		saveButton = (Button) findViewById(R.id.disp_btn_save);
		saveButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.re_btn_close);
		backButton.setOnClickListener(this);

		viewPager = (DispPicViewPager) findViewById(R.id.disp_vpPic);
		indexView = (TextView) findViewById(R.id.disp_tvIndex);
		countView = (TextView) findViewById(R.id.special_count);

		loadPics();
		viewPager.setAdapter( new DispPicPagerAdapter(this, picItems));
		viewPager.setOnPageChangeListener( new PhotoPageChangeListener(
				this));
		viewPager.setCurrentItem(startIndex);
	}
}
