/*
 * onClick handles every button. Back and save end the screen, undo and redo go to HandPaintView,
 * and pen and eraser post codes 4 and 3 to the handler. The width and color buttons set
 * HandPaintView's static strokeWidth and defaultColor. onCreate must run first, since it creates
 * the handler, finds the views and builds the item lists that onClick scans.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
 * 涂鸦页面：在 HandPaintView 上作画，画笔面板选粗细和颜色，另有橡皮、撤销和重做；保存后把图片路径以
 * "HANDPAINT_SERIALIZABLE" 返回给 PostPub。面板和橡皮的切换由 PaintMessageHandler 处理。
 */
public class HandPaint extends Activity implements View.OnClickListener {
	/**
	 * Parallel to WIDTHS: index i pairs a button with its width offset, so both arrays must stay
	 * the same length.
	 */
	private static final int[] WIDTH_IDS = { R.id.hand_paint_width_0,
			R.id.hand_paint_width_1, R.id.hand_paint_width_2 };
	private static final int[] WIDTHS = { 0, 5, 10 }; // 画笔粗细为此值加10
	/**
	 * Parallel to CHECK_IDS and COLORS: index i pairs a color button with its check mark and its
	 * color.
	 */
	private static final int[] COLOR_IDS = { R.id.hand_paint_color_0,
			R.id.hand_paint_color_1, R.id.hand_paint_color_2,
			R.id.hand_paint_color_3, R.id.hand_paint_color_4,
			R.id.hand_paint_color_5 };
	private static final int[] CHECK_IDS = { R.id.hand_paint_check_0,
			R.id.hand_paint_check_1, R.id.hand_paint_check_2,
			R.id.hand_paint_check_3, R.id.hand_paint_check_4,
			R.id.hand_paint_check_5 };
	/**
	 * Six-digit RGB hex without the leading #, which is added before Color.parseColor.
	 */
	private static final String[] COLORS = { "fe0000", "000000", "1565c0",
			"2e7d32", "f9a825", "ffffff" };

	InkBounds bounds = new InkBounds();
	int tick = 0;
	ImageView imageView; // 画纸
	int backgroundColor = Color.parseColor("#C9DDFE"); // 画纸颜色，也是橡皮的颜色
	LinearLayout panel; // 画笔面板
	List<ButtonItem> buttonItems = new ArrayList<ButtonItem>(); // 画笔粗细按钮
	/**
	 * Starts at 1, so the initial stroke is 5 + 10 = 15.
	 */
	int selectedIndex = 1; // 选中的粗细按钮
	List<ColorItem> colorItems = new ArrayList<ColorItem>(); // 颜色按钮

	private HandPaintView paintView;
	/**
	 * A PaintMessageHandler created in onCreate; codes 3 and 4 are posted to it from onClick.
	 */
	private Handler handler;

	/**
	 * 把画纸和画作一起存成 PNG 并返回其路径
	 */
	private void save() {
		// The bitmap matches paintView's current size, so saving needs a laid-out view; a zero
		// width or height makes createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(paintView.getWidth(),
				paintView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		// The paper color is drawn first and the strokes over it, so the PNG holds both, even
		// though on screen the color comes from imageView.
		canvas.drawColor(backgroundColor);
		paintView.draw(canvas);
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault()).format(new Date());
		// The name carries a timestamp accurate to the second, so two saves within the same second
		// write the same path.
		String path = FileUtils.getImageCacheDir(this) + "hp_" + timeStamp
				+ ".png";
		try {
			FileOutputStream out = new FileOutputStream(path);
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure the screen stays open and no result is set.
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("HANDPAINT_SERIALIZABLE", path);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_paint_back:
			finish();
			return;
		case R.id.hand_paint_save:
			save();
			return;
		case R.id.hand_paint_undo:
			paintView.undo();
			return;
		case R.id.hand_paint_redo:
			paintView.redo();
			return;
		case R.id.hand_paint_pen: // 打开或收起画笔面板
			handler.sendEmptyMessage(4);
			return;
		case R.id.hand_paint_eraser: // 橡皮
			handler.sendEmptyMessage(3);
			return;
		}
		// Reaching this point means v was none of the fixed buttons; the loops compare by identity
		// against the width and color buttons.
		for (int i = 0; i < buttonItems.size(); i++) {
			if (buttonItems.get(i).getButton() == v) {
				selectedIndex = i;
				// The width buttons give 10, 15 and 20; for example, the third button gives 10 +
				// 10 = 20.
				HandPaintView.strokeWidth = buttonItems.get(i).getWidth() + 10;
			}
		}
		for (ColorItem item : colorItems) {
			if (item.getButton() == v) {
				// All check marks are hidden first so only the picked color shows one.
				for (ColorItem other : colorItems) {
					other.getIcon().setVisibility(View.GONE);
				}
				item.getIcon().setVisibility(View.VISIBLE);
				HandPaintView.defaultColor = Color.parseColor("#" + item.getColor());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_paint);
		// Created before any button gets a listener, so pen and eraser clicks always find it set.
		handler = new PaintMessageHandler(this);

		imageView = (ImageView) findViewById(R.id.hand_paint_image);
		imageView.setBackgroundColor(backgroundColor);
		paintView = (HandPaintView) findViewById(R.id.hand_paint_view);
		panel = (LinearLayout) findViewById(R.id.hand_paint_panel);

		for (int i = 0; i < WIDTH_IDS.length; i++) {
			ButtonItem item = new ButtonItem();
			item.setButton((Button) findViewById(WIDTH_IDS[i]));
			item.setWidth(WIDTHS[i]);
			item.getButton().setOnClickListener(this);
			buttonItems.add(item);
		}
		for (int i = 0; i < COLOR_IDS.length; i++) {
			ColorItem item = new ColorItem();
			item.setIndex(i);
			item.setButton((Button) findViewById(COLOR_IDS[i]));
			item.setIcon((ImageView) findViewById(CHECK_IDS[i]));
			item.setColor(COLORS[i]);
			item.getButton().setOnClickListener(this);
			colorItems.add(item);
		}
		// 画笔从选中的粗细和第一种颜色开始
		HandPaintView.strokeWidth = buttonItems.get(selectedIndex).getWidth() + 10;
		HandPaintView.defaultColor = Color.parseColor("#" + COLORS[0]);

		findViewById(R.id.hand_paint_back).setOnClickListener(this);
		findViewById(R.id.hand_paint_save).setOnClickListener(this);
		findViewById(R.id.hand_paint_undo).setOnClickListener(this);
		findViewById(R.id.hand_paint_redo).setOnClickListener(this);
		findViewById(R.id.hand_paint_pen).setOnClickListener(this);
		findViewById(R.id.hand_paint_eraser).setOnClickListener(this);
	}
}
