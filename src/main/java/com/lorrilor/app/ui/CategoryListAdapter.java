/*
 * Turns a list of category maps into list rows. Each row view is inflated from category_list_item
 * once, and its three child views are cached in a CategoryHolder stored as the view's tag. Text
 * size comes from the application's fontSize on each bind, and the DLlei value picks an icon from
 * a fixed table.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;

import java.util.List;
import java.util.Map;

/**
 * Binds category rows. Each item is a Map with "DLshang" as title, "DLxia" as subtitle and "DLlei"
 * as the icon index.
 */
public class CategoryListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private AppContext app;
	/**
	 * Nine icons, indices 0 to 8. The position of each drawable is the DLlei value that selects
	 * it, so reordering this table changes which category shows which icon.
	 */
	private int[] icons = {
	        R.drawable.cns, R.drawable.lik, R.drawable.try_, R.drawable.filter,
	        R.drawable.question, R.drawable.check, R.drawable.like3, R.drawable.face_win,R.drawable.face_lost
	};

	/**
	 * items is kept by reference, so changes the caller makes to that list show after
	 * notifyDataSetChanged.
	 */
	public CategoryListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")
	public View getView(int position, View view, ViewGroup parent) {
	    // Read on every bind, so a changed app.fontSize shows on the next redraw.
	    app = (AppContext)context.getApplicationContext();

		CategoryHolder holder;
		// Views that are not LinearLayout are inflated anew. A reused view must carry a
		// CategoryHolder tag.
		if ((view == null) || (!(view instanceof LinearLayout))) {
			view = View.inflate(this.context, R.layout.category_list_item, null);
			holder = new CategoryHolder(this);
			holder.icon = ((ImageView) view.findViewById(R.id.toIcon));
			holder.title = ((TextView) view.findViewById(R.id.category_title));
			holder.subtitle = ((TextView) view.findViewById(R.id.subtitle));
			view.setTag(holder);
		} else {
			holder = (CategoryHolder) view.getTag();
		}
		
		// Each map must hold DLshang, DLxia and DLlei. A missing text key makes toString throw a
		// NullPointerException, and a missing DLlei fails when it is unboxed.
		Map map = (Map) this.items.get(position);
		holder.title.setText(map.get("DLshang").toString());
		holder.subtitle.setText(map.get("DLxia").toString());
        holder.title.setTextSize(app.fontSize);
        holder.subtitle.setTextSize(app.fontSize);

		// DLlei is an Integer; 0 to 8 index icons. Rows without a category icon (such as the
		// composer's DLlei=222 rows in search results) use the first one.
		int category = (Integer) map.get("DLlei");
        // For example, DLlei 4 gives icons[4], while 222 is not below 9 and gives icons[0].
        holder.icon.setImageResource(icons[category < icons.length ? category : 0]);

		return view;
	}

}
