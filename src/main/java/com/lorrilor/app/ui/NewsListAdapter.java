/*
 * Adapts a list of news rows, each a Map keyed by n_ names, to list item views. Recycled rows
 * reuse a NewsViewHolder kept in the view's tag. Each row shows the title at the app's font size,
 * the source, the relative publish time, the comment count, and a new flag that is visible only
 * when n_pubdate is today.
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
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.List;
import java.util.Map;

public class NewsListAdapter extends BaseAdapter{

	private List items;
	private Context context;
	private AppContext appContext;
	
	
	public NewsListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		// The application context must be an AppContext, because its fontSize sizes every title;
		// otherwise this cast throws.
		appContext = (AppContext)context.getApplicationContext();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// A recycled view is reused only if it is a LinearLayout, and its tag must then be a
		// NewsViewHolder. A null or other view gets a freshly inflated row.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (NewsViewHolder)convertView.getTag();	
		}else {
			convertView = View.inflate(context, 2130903151, null);
			holder = new NewsViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.news_listitem_title);
			holder.source = (TextView)convertView.findViewById(R.id.news_listitem_source);
			holder.commentCount = (TextView)convertView.findViewById(R.id.news_listitem_commentCount);
			holder.date = (TextView)convertView.findViewById(R.id.news_listitem_date);
			holder.newFlag = (ImageView)convertView.findViewById(R.id.news_listitem_new);
			convertView.setTag(holder);	
		}
		
		// Every key read below must be present, because toString is called on the value directly.
		Map item = (Map)items.get(position);
		holder.title.setText(item.get("n_title").toString());
		holder.title.setTextSize(appContext.fontSize);
		holder.source.setText(item.get("n_source").toString());
		holder.date.setText(DateTimeUtils.formatRelativeTime(item.get("n_pubdate").toString()));
		holder.commentCount.setText(item.get("n_commentcount").toString());
		
		// The flag's visibility is set in both branches, so a recycled row never keeps the flag
		// from an earlier item.
		if(DateTimeUtils.isToday(item.get("n_pubdate").toString())){
			holder.newFlag.setVisibility(ImageView.VISIBLE);
		}else{
			holder.newFlag.setVisibility(ImageView.GONE);
		}
		
		return convertView;
	}
}
