/*
 * Collects handwritten characters one at a time and lays them out as one picture that is returned
 * to the caller. The writing pad's resultHandler is a WriteBitmapHandler built on this activity,
 * and setBitmap appends a finished character. Every addition or deletion rebuilds the whole page
 * with drawWords and shows it in the result view. Saving renders the same page to a PNG in the
 * image cache directory and sets it as the result. The static screen size is filled in onCreate
 * and read by drawWords and scaleBitmapToWidth, so both rely on onCreate having run.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 手写页面：在 HandWriteView 上一个字一个字地写，写好的字依次排成一幅图；保存后把图片路径以
 * "HANDWRITE_SERIALIZABLE" 返回给 PostPub。
 */
public class HandWrite extends Activity implements View.OnClickListener {
	/**
	 * Static, so every instance and the static scaling helpers share the last measured size; it is
	 * zero until onCreate runs.
	 */
	static int screenWidth; // 屏幕宽度
	static int screenHeight; // 屏幕高度

	private HandWriteView writeView; // 手写板
	private ImageView resultView; // 已写好的字
	/**
	 * drawWords re-reads this list from scratch each time, and delete only ever removes the last
	 * entry.
	 */
	private List<Bitmap> words = new ArrayList<Bitmap>(); // 已写好的字，按书写顺序

	/**
	 * 按比例缩小，使图片不超过 width x height
	 */
	static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
		// The smaller ratio keeps the aspect and fits both limits: a 400x200 bitmap into 100x100
		// gives min(0.25, 0.5) = 0.25, so 100x50. Ratios above 1 enlarge the bitmap, since nothing
		// caps the scale.
		float scale = Math.min((float) width / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		// Math.max(1, ...) keeps each side at least one pixel, because truncating a very thin
		// result could give zero and createScaledBitmap rejects sizes of zero.
		return Bitmap.createScaledBitmap(bitmap,
				Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	/**
	 * 宽而扁的字：按比例缩小，使图片不超过 size x size
	 */
	static Bitmap cropBitmap(Bitmap bitmap, int size) {
		return scaleBitmap(bitmap, size, size);
	}

	/**
	 * 窄而高的字：按比例缩小，使图片不超过 width 宽、一格（屏幕高度的四分之一）高
	 */
	static Bitmap scaleBitmapToWidth(Bitmap bitmap, int width) {
		// The height cap is a quarter of screenHeight, so a 1920-pixel screen gives 480; before
		// onCreate it is 0 and the result shrinks to 1x1.
		return scaleBitmap(bitmap, (int) (screenHeight / 4.0f), width);
	}

	/**
	 * 添加一个写好的字
	 */
	void setBitmap(Bitmap bitmap) {
		// The page is rebuilt in full from the list each time rather than patched.
		words.add(bitmap);
		resultView.setImageBitmap(drawWords());
	}

	/**
	 * 把已写好的字从左到右排成一幅白底图片，排满一行换行；没有字时为 null
	 */
	private Bitmap drawWords() {
		// Returning null clears the ImageView when the last word has been deleted.
		if (words.isEmpty())
			return null;
		// gap is the margin in pixels around and between words, used both across and down.
		int gap = 8;
		// 先算出每行的行高
		List<Integer> lineHeights = new ArrayList<Integer>();
		int x = gap;
		int lineHeight = 0;
		for (Bitmap word : words) {
			// A word wraps when it would pass the right margin, but never when x is still at the
			// line start, so a word wider than the screen gets a line of its own. With 200-wide
			// words on a 720-wide screen, x runs 8, 216, 424, 632, and 632+200+8 > 720 moves the
			// fourth word down.
			if (x + word.getWidth() + gap > screenWidth && x > gap) {
				lineHeights.add(lineHeight);
				x = gap;
				lineHeight = 0;
			}
			x += word.getWidth() + gap;
			lineHeight = Math.max(lineHeight, word.getHeight());
		}
		// The last line never meets the wrap test, so its height is added after the loop.
		lineHeights.add(lineHeight);
		// Height is one gap above each line plus one below the last: lines of 100 and 60 give
		// 8+108+68 = 184.
		int height = gap;
		for (int h : lineHeights) {
			height += h + gap;
		}

		// The page is always the full screen width, even when the words are narrower.
		Bitmap page = Bitmap.createBitmap(screenWidth, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		canvas.drawColor(Color.WHITE);
		int line = 0;
		x = gap;
		int y = gap;
		for (Bitmap word : words) {
			// This pass must use the same wrap rule as the measuring pass, or line would not index
			// the matching entry of lineHeights.
			if (x + word.getWidth() + gap > screenWidth && x > gap) {
				y += lineHeights.get(line) + gap;
				line++;
				x = gap;
			}
			// 字在行内底端对齐
			canvas.drawBitmap(word, x, y + lineHeights.get(line) - word.getHeight(), null);
			x += word.getWidth() + gap;
		}
		return page;
	}

	/**
	 * 保存写好的字并返回图片路径；一个字也没写时直接关闭
	 */
	private void save() {
		// The page is rendered again from words instead of being read back from the ImageView.
		Bitmap page = drawWords();
		if (page == null) {
			finish();
			return;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault()).format(new Date());
		String path = FileUtils.getImageCacheDir(this) + "hw_" + timeStamp
				+ ".png";
		try {
			FileOutputStream out = new FileOutputStream(path);
			page.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The caller receives only the file path, not the bitmap.
		Intent intent = new Intent();
		intent.putExtra("HANDWRITE_SERIALIZABLE", path);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_write_back:
			finish();
			break;
		case R.id.hand_write_save:
			save();
			break;
		case R.id.hand_write_delete: // 删除最后一个字
			if (!words.isEmpty()) {
				words.remove(words.size() - 1);
				resultView.setImageBitmap(drawWords());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_write);

		// The metrics are read before any word can arrive, because drawWords and the static
		// scalers depend on them.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		resultView = (ImageView) findViewById(R.id.hand_write_result);
		writeView = (HandWriteView) findViewById(R.id.hand_write_view);
		// Finished characters from the pad come back to this activity through this handler.
		writeView.resultHandler = new WriteBitmapHandler(this);
		findViewById(R.id.hand_write_back).setOnClickListener(this);
		findViewById(R.id.hand_write_save).setOnClickListener(this);
		findViewById(R.id.hand_write_delete).setOnClickListener(this);
	}
}
