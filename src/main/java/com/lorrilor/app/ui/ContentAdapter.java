/*
 * Binds a list of maps to rows of the listcontent layout, reusing inflated rows through a
 * ContentViewHolder kept in each row's tag. Each row shows an avatar loaded by ImageLoader from
 * appContext.faceUploadUrl plus the "face" value, the "author" text, a relative time built from
 * "k_date" and the "k_content" text. Avatar and author clicks go to one shared
 * ContentAuthorListener, which reads the integer tag set here and opens that user's info. The
 * constructor casts the context to AppContext, so it must be one.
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
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class ContentAdapter extends BaseAdapter {
	Context context;
	private List items;
	private ImageLoader imageLoader;
	private AppContext appContext;
	private View.OnClickListener authorListener;
	/**
	 * One user id applied to every row; it decides whether the row is clickable and is the tag the
	 * author listener reads.
	 */
	private int userId;

	public ContentAdapter(Context context, List items, int userId) {
		authorListener = new ContentAuthorListener(this);			
		this.context = context;
		this.items = items;
		this.userId = userId;
		// The loader is built once per adapter with a bitmap decoded from a fixed resource id and
		// reused for every row.
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(
				context.getResources(), 2130837981)); 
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

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ContentViewHolder holder;
		
		// Only a LinearLayout convert view is reused, because its tag holds the holder set below;
		// any other view gets a freshly inflated row.
		if (view != null && view instanceof LinearLayout)
			holder=(ContentViewHolder)view.getTag();
		else {
			view = View.inflate(context, R.layout.listcontent, null);
			holder=new ContentViewHolder();
			holder.avatar = (ImageView)view.findViewById(R.id.listcontent_img_avatar);
			holder.author = (TextView)view.findViewById(R.id.listcontent_txt_author);
			holder.date = (TextView)view.findViewById(R.id.listcontent_txt_date);
			holder.content = (TextView)view.findViewById(R.id.listcontent_txt_content);
			view.setTag(holder);
		}
		
		// Each map must hold non-null "face", "author", "k_date" and "k_content" values, since
		// toString is called on each.
		Map map = (Map)items.get(position);
		
		// 头像
		String facePath = map.get("face").toString();
		// A blank face value shows a built-in image resource instead of a network load.
		if (DateTimeUtils.isBlank(facePath)) {
			holder.avatar.setImageResource(2130837977);
		} else {
			String url = appContext.faceUploadUrl + facePath;
			this.imageLoader.display(url, holder.avatar);
		}
		
		// Trace: userId 5 with logged-in user 5 gives the avatar the shape_rect2 background and
		// sets no listener or tag; userId 5 with logged-in user 7 gives both views the listener
		// and tag 5.
		if (userId != 0 && userId == appContext.userId) {
			holder.avatar.setBackgroundResource(R.drawable.shape_rect2);
			holder.avatar.setSelected(false);
		} else {
			holder.avatar.setOnClickListener(authorListener);
			holder.avatar.setTag(userId);
			
			// 用户
			holder.author.setOnClickListener(authorListener);
			holder.author.setTag(userId);
		}
		holder.author.setText(map.get("author").toString());
		
		// 时间
		holder.date.setText(DateTimeUtils.formatRelativeTime(map.get("k_date").toString()));
		
		// 内容
		holder.content.setText(map.get("k_content").toString());
		
		return view;
	}
}
