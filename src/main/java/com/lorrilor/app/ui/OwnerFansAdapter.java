/*
 * Shows owner maps as listowner rows with an avatar, author, brief and a follow toggle. It uses
 * the same flow as the fans list, keyed on "o_fuid". getView tags the focus button with its row
 * position. OwnerFocusListener passes that position to toggleFocus, which starts an
 * OwnerFocusThread. The thread's result reaches an OwnerFocusHandler, which updates the row's map
 * and refreshes the list. The constructor casts the context to AppContext.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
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

public class OwnerFansAdapter extends BaseAdapter {
	Context context;
	List items;
	AppContext appContext;
	private ImageLoader imageLoader;
	private View.OnClickListener authorListener;
	private View.OnClickListener focusListener;
	
	public OwnerFansAdapter(Context context, List items) {
		authorListener = new OwnerAuthorListener(this);
		focusListener = new OwnerFocusListener(this);
		
		this.context = context;
		this.items = items;
		this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(
				context.getResources(), 2130837981)); 
		appContext = (AppContext)context;
	}

	/**
	 * Flips "focis" as 1 minus its parsed value. The handler is created on the calling thread, so
	 * its callback runs there. The item changes only after the server accepts the request.
	 */
	@SuppressLint("HandlerLeak")
	void toggleFocus(int position) {
		
		@SuppressWarnings("unchecked")
		Map map = (Map)items.get(position);
		int state = 1 - Integer.parseInt(map.get("focis").toString());
		
		Handler handler = new OwnerFocusHandler(this, map, state);

		Thread thread = new OwnerFocusThread(this, map, state, handler);
		thread.start();
	}
	
	/**
	 * Swaps the list reference only; notifyDataSetChanged must follow for the list to redraw.
	 */
	public void setItems(List items) {
		this.items = items;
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
		OwnerViewHolder holder;
		// Only a LinearLayout convert view is reused, since its tag holds the OwnerViewHolder.
		if (view != null && view instanceof LinearLayout)
			holder=(OwnerViewHolder)view.getTag();
		else {
			view = View.inflate(context, R.layout.listowner, null);
			holder = new OwnerViewHolder();
			holder.avatar = (ImageView)view.findViewById(R.id.listowner_img_avatar);
			holder.author = (TextView)view.findViewById(R.id.listowner_txt_author);
			holder.brief = (TextView)view.findViewById(R.id.listowner_txt_brief);
			holder.focusButton = (TextView)view.findViewById(R.id.listfans_btn_focus);
			view.setTag(holder);
		}
		
		Map map = (Map)items.get(position);

		// 头像
		String avatarId = map.get("face").toString();
		// A blank face value shows a built-in image resource instead of a network load.
		if (DateTimeUtils.isBlank(avatarId)) {
			holder.avatar.setImageResource(2130837977);
		} else {
			String url = appContext.faceUploadUrl + avatarId;
			this.imageLoader.display(url, holder.avatar);
		}
		
		holder.avatar.setOnClickListener(authorListener);
		// "o_fuid" must be an Integer value, because it is cast here and unboxed in
		// OwnerAuthorListener.
		holder.avatar.setTag((Integer)map.get("o_fuid"));
		
		// 用户
		holder.author.setText(map.get("author").toString());
		holder.author.setOnClickListener(authorListener);
		holder.author.setTag((Integer)map.get("o_fuid"));
		
		// 简介
		String brief = map.get("brief").toString();
		// The brief is cleared when blank so a recycled row does not keep the old text.
		if (!DateTimeUtils.isBlank(brief))
			holder.brief.setText(brief);
		else
			holder.brief.setText("");
		
		// 订阅
		if ("1".equals(map.get("focis").toString()))
			holder.focusButton.setText(R.string.canceltofocus);
		else
			holder.focusButton.setText(R.string.tofocus);
		
		holder.focusButton.setOnClickListener(focusListener);
		// The position is autoboxed to an Integer and rewritten on each bind because buttons are
		// recycled.
		holder.focusButton.setTag(position);
		
		return view;
	}
}
