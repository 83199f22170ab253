/*
 * Adapts seller rows, each a Map with b_ keys, to views that show the title, description, score
 * and an image. Rows are recycled through a SellerViewHolder kept in the tag. Text sizes follow
 * the app's fontSize. getItem always returns null and getItemId always returns 0, so callers must
 * read rows from their own list.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class SellerListAdapter extends BaseAdapter{

	private List items;
	private Context context;
	private AppContext appContext;
	private ImageLoader imageLoader;
	
	
	public SellerListAdapter(Context context, List items) {
		super();
		// The context passed in must itself be an AppContext, because fontSize and baseUrl are
		// read from it.
		this.appContext = (AppContext)context;
		this.context = context;
		this.items = items;
		// The default bitmap is decoded once for the loader rather than once per row.
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), 2130837697));
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SellerViewHolder holder;
		// Unlike the other adapters, this one reuses any non-null recycled view and expects its
		// tag to be a SellerViewHolder.
		if (convertView == null) {
			convertView = View.inflate(context, 2130903140, null);
			holder = new SellerViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.bookin_listitem_title);
			holder.description = (TextView)convertView.findViewById(R.id.bookin_listitem_description);
			holder.score = (TextView)convertView.findViewById(R.id.bookin_listitem_score);
			holder.image = (ImageView)convertView.findViewById(R.id.bookin_listitem_userface);
			convertView.setTag(holder);	
		}else {
			holder = (SellerViewHolder)convertView.getTag();
		}
		// b_title, b_description, b_score and b_img must all be present, because toString is
		// called on each value directly.
		final Map item = (Map)items.get(position);
		holder.title.setText(item.get("b_title").toString());
		holder.description.setText(item.get("b_description").toString());
		holder.score.setText(item.get("b_score").toString());
		
		holder.title.setTextSize(appContext.fontSize);
		// The description is two smaller than the others, e.g. fontSize 16 gives a title and score
		// of 16 and a description of 14.
		holder.description.setTextSize(appContext.fontSize - 2);
		holder.score.setTextSize(appContext.fontSize);
		// Only b_img values longer than one character are fetched from the sellers image folder
		// under baseUrl; shorter ones show the default picture, as a new row does.
		if(item.get("b_img").toString().length()>1){
			// For example, b_img "s1.png" loads baseUrl followed by "images/sellers/s1.png".
			String imageUrl = appContext.baseUrl+"images/sellers/"+item.get("b_img").toString();
			imageLoader.display(imageUrl, holder.image);
		}else {
			holder.image.setImageResource(R.drawable.default_seller);
		}
		return convertView;
	}
}
