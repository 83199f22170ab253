/*
 * Shows one shared, half-transparent black TextView as a full-screen application window that takes
 * neither focus nor touches, and removes it again. The view and the window manager are static, so
 * every caller works on the same overlay. Adding always removes first, and window manager errors
 * such as removing a view that is not shown are ignored, so repeated calls in any order do not
 * throw.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class FloatingTip {
	public static WindowManager windowManager;
	public static View tipView;

	private static void removeTip() {
		try {
			windowManager.removeView(tipView);
		} catch (Exception e) {
		}

	}

	private static void addTip(Context context) {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.y = 10;
		if (tipView == null) {
			tipView = new TextView(context);
			tipView.setBackgroundColor(0x80000000);
		}
		removeTip();
		try {
			windowManager.addView(tipView, layoutParams);
		} catch (Exception e) {
		}

	}

	public static void setTipVisible(Context context, Boolean flag) {
		if (flag)
			addTip(context);
		else
			removeTip();
	}
}
