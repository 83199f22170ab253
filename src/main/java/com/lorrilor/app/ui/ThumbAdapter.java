/*
 * Adapts couplet maps to grid cells with a name and a 130 by 130 thumbnail. The name comes from
 * "DLname". The picture is the first name in the "#"-separated "DLimgs" with "0.jpg" appended. It
 * is read from the app's assets when "DLtag" is empty, otherwise from the downloaded files folder
 * for that tag.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.ImageUtils;

import java.util.List;
import java.util.Map;

public class ThumbAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private AppContext app;

	public ThumbAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The id equals the position, and CategoryItemClickListener uses it to index the fragment's
	 * items.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")
	public View getView(int position, View view, ViewGroup parent) {
		ThumbHolder holder;
		if ((view == null) || (!(view instanceof LinearLayout))) {
			view = View.inflate(this.context, R.layout.category_pic_item, null);
			holder = new ThumbHolder(this);
			holder.icon = ((ImageView) view.findViewById(R.id.appIcon));
			holder.name = ((TextView) view.findViewById(R.id.appName));
			view.setTag(holder);
		} else {
			holder = (ThumbHolder) view.getTag();
		}
		
		Map map = (Map) this.items.get(position);
		holder.name.setText(map.get("DLname").toString());

		String imgs = map.get("DLimgs").toString();
		// Only the first name is used: "ab#cd" gives "ab" and so the file "ab0.jpg".
		String[] imgNames = imgs.split("#");
		String path ;
		String tag = map.get("DLtag").toString();
		Bitmap bitmap = null;

		// untagged entries use the bundled pictures, tagged ones the downloaded files
		if (imgs.length() > 3) {
			if (tag.length() < 1) {
				bitmap = ImageUtils.loadAssetBitmap(context, "pic_0000/" + imgNames[0] + "0.jpg");
			} else {
            	app = (AppContext)context.getApplicationContext();
	        	// Tagged files are read from app.buyFilesDir + tag + "/" + name + "0.jpg".
	        	path = app.buyFilesDir + tag + "/" + imgNames[0] + "0.jpg";
				bitmap = ImageUtils.loadFileBitmap(path);
			}
		}
		// The bitmap is cropped and scaled to 130 by 130 pixels whatever its source size.
		holder.icon.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 130,
				130));

		return view;
	}

}
