/*
 * Binds a list of comment maps to listcomment rows. Each map must hold face, author, c_pubdate,
 * c_content and title, read with toString, so a missing key throws NullPointerException. In mode 0
 * it must also hold c_authorid as an Integer. Rows are inflated once and then reused through a
 * CommentViewHolder kept in the view tag. The shared reply listener gets the whole row map through
 * the reply layout's tag. In mode 0 the author listener gets the author id through the avatar and
 * name tags. The context must be the AppContext itself, since the constructor casts it and would
 * throw ClassCastException otherwise.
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
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class UserCommentAdapter extends BaseAdapter {
	Context context;
	private List items;
	private ImageLoader imageLoader;
	private AppContext appContext;
	private View.OnClickListener replyListener;
	private View.OnClickListener authorListener;
	private int mode;

	public UserCommentAdapter(Context context, List items, int mode) {
		replyListener = new CommentReplyListener(this);
		authorListener = new CommentAuthorListener(this);	
				
		this.context = context;
		this.items = items;
		this.mode = mode;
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
		CommentViewHolder holder;
		
		// Only a LinearLayout convertView is reused, and its tag is assumed to be the holder. A
		// null view, or a view of any other type, gets a freshly inflated row.
		if (view != null && view instanceof LinearLayout)
			holder=(CommentViewHolder)view.getTag();
		else {
			view = View.inflate(context, R.layout.listcomment, null);
			holder=new CommentViewHolder();
			holder.avatar = (ImageView)view.findViewById(R.id.listcomment_img_avatar);
			holder.author = (TextView)view.findViewById(R.id.listcomment_txt_author);
			holder.date = (TextView)view.findViewById(R.id.listcomment_txt_date);
			holder.content = (TextView)view.findViewById(R.id.listcomment_txt_content);
			holder.title = (TextView)view.findViewById(R.id.listcomment_txt_title);
			holder.replyLayout = (LinearLayout)view.findViewById(R.id.listcomment_layout_reply);
			holder.replyLayout.setOnClickListener(replyListener);
			view.setTag(holder);
		}
		
		Map map = (Map)items.get(position);
		
		// 头像
		String facePath = map.get("face").toString();
		// A blank face path uses a bundled drawable resource. Any other path is appended to
		// faceUploadUrl and loaded by imageLoader.
		if (DateTimeUtils.isBlank(facePath)) {
			holder.avatar.setImageResource(2130837977);
		} else {
			String url = appContext.faceUploadUrl + facePath;
			this.imageLoader.display(url, holder.avatar);
		}
		
		// The mode is fixed for the adapter's lifetime, so a recycled row never carries click
		// listeners set by the other branch.
		if (mode == 0) {
			
			holder.avatar.setOnClickListener(authorListener);
			holder.avatar.setTag((Integer)map.get("c_authorid"));
			
			// 用户
			holder.author.setOnClickListener(authorListener);
			holder.author.setTag((Integer)map.get("c_authorid"));
		} else {
			holder.avatar.setBackgroundResource(R.drawable.shape_rect2);
			holder.avatar.setSelected(false);
			holder.author.setSelected(false);	
		}
		
		holder.author.setText(map.get("author").toString());
		
		// 日期
		holder.date.setText(map.get("c_pubdate").toString());
		
		// 评论
		holder.content.setText(AppHelper.buildEmojiText(context, map.get("c_content").toString()));
		
		// 热议
		holder.title.setText(map.get("title").toString());
		
		// Set again for every position, not only on inflate, so a reused row hands the reply
		// listener its current map rather than a stale one.
		holder.replyLayout.setTag(map);
		
		return view;
	}

}
