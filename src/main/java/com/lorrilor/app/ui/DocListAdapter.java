/*
 * Binds a list of document maps to rows of doc_list_item. Each row shows the d_name, d_author and
 * d_brief values at the app's font size, plus a cover image found from d_linkto, either in the
 * assets or under app.buyFilesDir depending on d_tag. The list is held by reference, so callers
 * change it in place and then call notifyDataSetChanged.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.ImageUtils;

import java.util.List;
import java.util.Map;

public class DocListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * These view fields are overwritten on each getView call and only hold the views of the row
	 * bound last.
	 */
	private TextView titleView;
	private TextView authorView;
	private TextView briefView;
	private ImageView coverView;
	private List items;
	private AppContext app;

	public DocListAdapter(Context ctx, List items) {
		context = ctx;
		this.items = items;
		app = (AppContext) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the same document gets a different id once the list
		// content shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.doc_list_item, null);
		}

		// Each item must be a Map whose d_name, d_author, d_brief and d_linkto values are
		// non-null, since toString is called on them, and whose d_tag is an Integer.
		Map<String, Object> doc = (Map<String, Object>) items.get(position);
		titleView = (TextView) convertView
				.findViewById(R.id.doc_list_item_title);
		authorView = (TextView) convertView
				.findViewById(R.id.doc_list_item_author);
		briefView = (TextView) convertView
				.findViewById(R.id.doc_list_item_info);
		coverView = (ImageView) convertView
				.findViewById(R.id.doc_list_item_cover);

		titleView.setText(doc.get("d_name").toString());
		authorView.setText(doc.get("d_author").toString());
		briefView.setText(doc.get("d_brief").toString());
		titleView.setTextSize(app.fontSize);
		authorView.setTextSize(app.fontSize);
		// The brief line is drawn 2 units smaller than the title and author.
		briefView.setTextSize(app.fontSize - 2);
		String coverPath = doc.get("d_linkto").toString();
		// A blank link gets the bundled doc_img picture, and the title and author colors are left
		// as the recycled view had them.
		if (DateTimeUtils.isBlank(coverPath)) {
			coverView.setImageResource(R.drawable.doc_img);
		} else {
			// For example, a d_linkto of abc becomes the relative path abc/abc.jpg.
			coverPath = coverPath + "/" + coverPath + ".jpg";
			// d_tag 0 reads the cover from the assets and uses the night text color. Any other
			// value prefixes the path with buyFilesDir, reads that file and uses the
			// default color.
			if ((Integer) doc.get("d_tag") == 0) {
				coverView.setImageBitmap(ImageUtils.loadAssetBitmap(context, coverPath));
				titleView.setTextColor(context.getResources().getColor(
						R.color.night_text_color));
				authorView.setTextColor(context.getResources().getColor(
						R.color.night_text_color));
			} else {
				coverPath = app.buyFilesDir + coverPath;
				coverView.setImageBitmap(ImageUtils.loadFileBitmap(coverPath));
				titleView.setTextColor(context.getResources().getColor(
						R.color.default_text_color));
				authorView.setTextColor(context.getResources().getColor(
						R.color.default_text_color));
			}
		}

		return convertView;
	}

}
