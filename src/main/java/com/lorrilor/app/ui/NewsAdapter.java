/*
 * Adapts a list of news maps to grid cells showing a title and a picture. Cells are reused through
 * NewsHolder, the title comes from "u_title", and ImageLoader fetches the picture from a URL under
 * app.baseUrl.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private AppContext app;
	private ImageLoader loader;

	public NewsAdapter(Context context, List items) {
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
	 * The id equals the position, which lets the click listener use it as an index into the same
	 * list.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")
	public View getView(int position, View view, ViewGroup parent) {
		// Each call builds a new loader whose fallback bitmap is the placeholder picture.
		app = (AppContext)context.getApplicationContext();
        loader = new ImageLoader(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_book_picture));

		NewsHolder holder;
		// A recycled view is reused only if it is a LinearLayout, whose tag is then read as a
		// NewsHolder.
		if ((view == null) || (!(view instanceof LinearLayout))) {
			view = View.inflate(this.context, R.layout.news_fragment_item, null);
			holder = new NewsHolder(this);
			holder.image = ((ImageView) view.findViewById(R.id.iv_listitem));
			holder.title = ((TextView) view.findViewById(R.id.tv_listitem));
			view.setTag(holder);
		} else {
			holder = (NewsHolder) view.getTag();
		}
		
		Map map = (Map) this.items.get(position);
		holder.title.setText(map.get("u_title").toString());
        // Rows without u_img show the placeholder picture, as a new cell does.
        if(map.get("u_img") != null){
               // For a u_img of "a.png" the URL is app.baseUrl followed by "images/sellers/a.png".
               loader.display(app.baseUrl+"images/sellers/"+map.get("u_img"), holder.image);       	
	        } else {
	        	holder.image.setImageResource(R.drawable.ic_book_picture);
	        }
		return view;
	}
}
