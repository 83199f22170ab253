/*
 * Adapts post rows, each a Map, to list item views with an avatar, title, author, relative time,
 * reply and view counts, and up to four thumbnails. Recycled rows reuse a PostViewHolder from
 * their tag. getView refetches imageTable from the row it is building and reads it again later in
 * the same call. In mode 0 the avatar and author share one click listener and carry p_authorid as
 * their tag. Images load through one ImageLoader that is built once with a bitmap resource.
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

public class PostListAdapter extends BaseAdapter{

	private List items;
	Context context;
	private AppContext appContext;
	private ImageLoader imageLoader;
	private int mode;
	/**
	 * Holds the table of the row being built by the current getView call; it is only meaningful
	 * within that call.
	 */
	private TableLayout imageTable;
	
	public PostListAdapter(Context context, List items, int mode) {
		super();
		this.mode = mode;
		this.context = context;
		this.items = items;
		// The bitmap is decoded once here for the loader instead of once per row.
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), 2130837981));
		// The context itself, not its application context, is cast, so the caller must pass an
		// AppContext.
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
		PostViewHolder holder;
		// Only a LinearLayout is reused, and its tag must be a PostViewHolder; a null or other
		// view is replaced by a new row.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (PostViewHolder)convertView.getTag();	
			// The table is looked up again because the field still points at whichever row was
			// built last.
			imageTable = (TableLayout)convertView.findViewById(R.id.table_images);
		}else {
			convertView = View.inflate(context, 2130903145, null);
			imageTable = (TableLayout)convertView.findViewById(R.id.table_images);
			holder = new PostViewHolder();
			holder.avatar = (ImageView)convertView.findViewById(R.id.post_listitem_userface);
			holder.title = (TextView)convertView.findViewById(R.id.post_listitem_title);
			holder.author = (TextView)convertView.findViewById(R.id.post_listitem_username);
			holder.viewCount = (TextView)convertView.findViewById(R.id.post_listitem_viewcount);
			holder.replyCount = (TextView)convertView.findViewById(R.id.post_listitem_replycount);
			holder.thumbnails[0] = (ImageView)convertView.findViewById(R.id.post_listitem_image0);
			holder.thumbnails[1] = (ImageView)convertView.findViewById(R.id.post_listitem_image1);
			holder.thumbnails[2] = (ImageView)convertView.findViewById(R.id.post_listitem_image2);
			holder.thumbnails[3] = (ImageView)convertView.findViewById(R.id.post_listitem_image3);
			convertView.setTag(holder);	
		}

		Map item = (Map)items.get(position);
		String faceURL = item.get("face").toString();
		// A face ending in portrait.gif, or a blank one, shows a built-in drawable instead of
		// being loaded from faceUploadUrl.
		if(faceURL.endsWith("portrait.gif") || DateTimeUtils.isBlank(faceURL))
			holder.avatar.setImageResource(2130837977);
		else
			imageLoader.display(appContext.faceUploadUrl+faceURL, holder.avatar);

		// The author id travels in the view tag because one listener serves every row. p_authorid
		// must hold an Integer, or the cast throws.
		if(mode ==0){
			holder.avatar.setOnClickListener(authorClickListener);
			holder.avatar.setTag((Integer)item.get("p_authorid"));
			holder.author.setOnClickListener(authorClickListener);
			holder.author.setTag((Integer)item.get("p_authorid"));
		}else{
			holder.avatar.setBackgroundResource(2130837979);
			holder.avatar.setSelected(false);
			holder.author.setSelected(false);
		}

		holder.title.setText(item.get("p_title").toString());
		holder.author.setText(item.get("author").toString());
		holder.replyCount.setText(DateTimeUtils.formatRelativeTime(item.get("p_pubdate").toString()));
		// The replyCount view gets the relative time, and viewCount gets both counts, e.g.
		// p_answercount 3 and p_viewcount 40 give "3回复|40浏览".
		holder.viewCount.setText(item.get("p_answercount").toString()+"回复|"
									+item.get("p_viewcount").toString()+"浏览");

		holder.title.setTextSize(appContext.fontSize);
		String smallImages="";
		String imageNames="";
		if (!item.get("p_imgsmalls").equals(null)){
			smallImages=item.get("p_imgsmalls").toString();
		}

		// A value of four characters or fewer means no images. Otherwise blank entries are
		// dropped, so "a.jpg,,b.jpg" gives imageNames "a.jpg,b.jpg".
		if(smallImages.length()>4){
			String[] entries = smallImages.split(",");
			for (int i=0;i<entries.length;i++){
				if (!DateTimeUtils.isBlank(entries[i]) ){
					if (imageNames.length()<1){
						imageNames=entries[i];
						// smallImages is reused to collect the original indexes of the kept
						// entries; for "a.jpg,,b.jpg" it becomes "0,2".
						smallImages=String.valueOf(i);
					}else{
						imageNames=imageNames+","+entries[i];
						smallImages=smallImages+","+String.valueOf(i);
					}
				}
			}
		}else{
			imageNames="";
		}

		// An empty name list hides both thumbnail 0 and the table, so a recycled row shows no
		// images from an earlier item.
		if (imageNames.length()<1){
			holder.thumbnails[0].setVisibility(ImageView.GONE);
			imageTable.setVisibility(TableLayout.GONE);
		}else{
			String[] names=imageNames.split(",");
			// With three or more images, the first three fill thumbnails 1 to 3 and thumbnail 0 is
			// hidden. With one or two, only the first fills thumbnail 0 and the table is hidden.
			if (names.length >= 3){
				holder.thumbnails[0].setVisibility(ImageView.GONE);
				// For names a, b, c and d, slots 1 to 3 get a, b and c, and d is not shown.
				for (int slot = 0; slot < 3; slot++){
					// An entry of no_imgsmall skips loading, but its slot is still made visible.
					if (!names[slot].equals("no_imgsmall")){
						imageLoader.displayWithDefault(appContext.uploadUrl+names[slot], holder.thumbnails[slot+1],
								BitmapFactory.decodeResource(context.getResources(),2130837802));
					}
					holder.thumbnails[slot+1].setVisibility(ImageView.VISIBLE);
				}
				imageTable.setVisibility(TableLayout.VISIBLE);
			}else{
				// For "a.jpg,b.jpg", only a.jpg is loaded into thumbnail 0 and b.jpg is not shown.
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
	 * Built together with the adapter. A single instance is shared by all rows, so per-row data
	 * must come from the view tag set in getView.
	 */
	private View.OnClickListener authorClickListener = new PostListAuthorClickListener(this);
}
