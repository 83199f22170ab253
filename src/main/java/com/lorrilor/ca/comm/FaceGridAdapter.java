package com.lorrilor.ca.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class FaceGridAdapter extends BaseAdapter {
	private Context context;
	private static int[] faceIds = {};   

	public FaceGridAdapter(Context c) {		
		this.context = c;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView faceImageView = null;
		if (convertView == null) {
			faceImageView = new ImageView(context);
			faceImageView.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			faceImageView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			faceImageView = (ImageView) convertView;
		}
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
