/*
 * Supplies the emoji grid with one ImageView per entry of the fixed drawable table. Each view's
 * tag holds the bracketed text code for its face. getItemId returns the drawable id and getItem
 * returns the position.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrilor.ca.R;

public class FaceGridAdapter extends BaseAdapter {
	private Context context;
	// 表情图，位置n的表情在文字中写作"[n]"（见AppHelper.buildEmojiText）
	private static int[] faceIds = { R.drawable.f000, R.drawable.f001,
			R.drawable.f002, R.drawable.f003, R.drawable.f004,
			R.drawable.f005, R.drawable.f006, R.drawable.f007 };

	public FaceGridAdapter(Context context) {		
		this.context = context;
	} 

	public static int[] getFaceIds() {
		return faceIds;
	}

	public int getCount() {
		return faceIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return faceIds[position];
	}

	/**
	 * Reuses convertView when the grid passes one; otherwise it creates an 85 by 85 pixel
	 * ImageView with centred scaling.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView faceImageView = null;
		if (convertView == null) {
			faceImageView = new ImageView(context);
			faceImageView.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			faceImageView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			faceImageView = (ImageView) convertView;
		}
		// Tag codes: positions below 65 map to [n], positions 65 to 99 map to [n+1], and positions
		// from 100 up map to [n+2]. For example, position 3 gives [3].
		faceImageView.setImageResource(faceIds[position]);
		// 设置tag
		if (position < 65)
			faceImageView.setTag("[" + position + "]");
		else if (position<100)
			faceImageView.setTag("[" + (position + 1) + "]");
		else
			faceImageView.setTag("[" + (position + 2) + "]");
        // 返回图像
		return faceImageView;
	}
}
