/*
 * Adapts topic rows, each a Map, to list item views with a title, author, relative time, a reply
 * and view count line, and up to four thumbnails chosen from p_imgsmalls. Recycled LinearLayout
 * rows reuse a TopicViewHolder from their tag. getView refetches imageTable from the row it is
 * building. In mode 0 the author text carries p_authorid as its tag and uses the shared
 * TopicAuthorClickListener.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class TopicListAdapter extends BaseAdapter{
	private List items;
	/**
	 * This field is package-visible so that TopicAuthorClickListener can pass it to startUserInfo.
	 */
	Context context;
	private AppContext appContext;
	private ImageLoader imageLoader;
	private int mode;
	private TableLayout imageTable;
	
	public TopicListAdapter(Context context, List items, int mode) {
		super();
		this.context = context;
		this.items = items;
		this.mode = mode;
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), 2130837981));
		// The context passed in must itself be an AppContext, or this cast throws.
		appContext = (AppContext)context;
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
		TopicViewHolder holder;
		// Only a LinearLayout is reused, and its tag must be a TopicViewHolder; a null or other
		// view gets a new row.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (TopicViewHolder)convertView.getTag();
			// The table is looked up again for each row because the field holds whichever row was
			// built last.
			imageTable = (TableLayout)convertView.findViewById(2131165647);
		}else {
			convertView = View.inflate(context, 2130903148, null);
			imageTable = (TableLayout)convertView.findViewById(2131165647);
			holder = new TopicViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.topic_listitem_title);
			holder.author = (TextView)convertView.findViewById(R.id.topic_listitem_author);
			holder.counts = (TextView)convertView.findViewById(R.id.topic_listitem_counts);
			holder.date = (TextView)convertView.findViewById(R.id.topic_listitem_date);
			holder.thumbnails[0] = (ImageView)convertView.findViewById(R.id.topic_listitem_image0);
			holder.thumbnails[1] = (ImageView)convertView.findViewById(R.id.topic_listitem_image1);
			holder.thumbnails[2] = (ImageView)convertView.findViewById(R.id.topic_listitem_image2);
			holder.thumbnails[3] = (ImageView)convertView.findViewById(R.id.topic_listitem_image3);
			convertView.setTag(holder);
		}

		Map item = (Map)items.get(position);
		holder.title.setText(item.get("p_title").toString());
		holder.title.setTextSize(appContext.fontSize);
		holder.author.setText(item.get("author").toString());

		if(mode ==0){
			holder.author.setOnClickListener(authorClickListener);
			// p_authorid must be an Integer, because TopicAuthorClickListener casts the tag back
			// to Integer when the view is tapped.
			holder.author.setTag((Integer)item.get("p_authorid"));			
		}

		holder.date.setText(DateTimeUtils.formatRelativeTime(item.get("p_pubdate").toString()));
		// For example, p_answercount 3 and p_viewcount 40 give "3回复|40浏览".
		holder.counts.setText(item.get("p_answercount").toString()+"回复|"
									+item.get("p_viewcount").toString()+"浏览");

		String imgSmalls="";
		String imgNames="";
		if (!item.get("p_imgsmalls").equals(null)){
			imgSmalls=item.get("p_imgsmalls").toString();
		}

		// A value of four characters or fewer means no images. Otherwise blank entries are
		// dropped, so "a.jpg,,b.jpg,c.jpg" gives imgNames "a.jpg,b.jpg,c.jpg".
		if(imgSmalls.length()>4){
			String[] entries = imgSmalls.split(",");
			for (int i=0;i<entries.length;i++){
				if (!DateTimeUtils.isBlank(entries[i]) ){
					if (imgNames.length()<1){
						imgNames=entries[i];
						// imgSmalls is reused to collect the original indexes of the kept entries;
						// for "a.jpg,,b.jpg,c.jpg" it becomes "0,2,3".
						imgSmalls=String.valueOf(i);
					}else{
						imgNames=imgNames+","+entries[i];
						imgSmalls=imgSmalls+","+String.valueOf(i);
					}
				}
			}
		}else{
			imgNames="";
		}

		// An empty name list hides both thumbnail 0 and the table, so a recycled row shows no
		// images from an earlier item.
		if (imgNames.length()<1){
			holder.thumbnails[0].setVisibility(ImageView.GONE);
			imageTable.setVisibility(TableLayout.GONE);
		}else{
			String[] names=imgNames.split(",");
			// With three or more names, thumbnails 1 to 3 and the table are used and thumbnail 0
			// is hidden.
			if (names.length >= 3){
				holder.thumbnails[0].setVisibility(ImageView.GONE);
				// For names a, b, c and d, slots 1 to 3 get a, b and c, and d is not shown.
				for (int k = 0; k < 3; k++){
					// An entry of no_imgsmall skips loading, but its slot is still made visible.
					if (!names[k].equals("no_imgsmall")){
						imageLoader.displayWithDefault(appContext.uploadUrl+names[k], holder.thumbnails[k+1],
								BitmapFactory.decodeResource(context.getResources(),2130837802));
					}
					holder.thumbnails[k+1].setVisibility(ImageView.VISIBLE);
				}
				imageTable.setVisibility(TableLayout.VISIBLE);
			}else{
				// With one or two names only the first is used; e.g. "a.jpg,b.jpg" shows a.jpg in
				// thumbnail 0 and hides the table.
				if (!names[0].equals("no_imgsmall")){
					imageLoader.displayWithDefault(appContext.uploadUrl+names[0], holder.thumbnails[0],
							BitmapFactory.decodeResource(context.getResources(),2130837802));
				}
				holder.thumbnails[0].setVisibility(ImageView.VISIBLE);
				imageTable.setVisibility(TableLayout.GONE);
			}
		}
		return convertView;
	}
	/**
	 * A single listener instance is shared by all rows, so the author id must come from each
	 * view's tag.
	 */
	private View.OnClickListener authorClickListener = new TopicAuthorClickListener(this);
}
