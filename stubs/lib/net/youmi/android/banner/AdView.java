/*
 * Stand-in for the Youmi banner (net.youmi.android), which can't be had: a plain labelled box
 * where the banner would be.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AdSize size) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setMinHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
	}
}
