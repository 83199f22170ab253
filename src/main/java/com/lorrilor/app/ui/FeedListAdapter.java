/*
 * Binds news post maps to news_listitem rows: text fields, a relative publish time, a platform
 * label, an author face and up to three thumbnails. Row views are reused through a NewsItemHolder
 * tag. Images come through a single ImageLoader created with a waiting placeholder. The
 * displayType given at construction decides whether faces and names get the author click listener,
 * and font sizes follow the application's fontSize on every bind.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * List adapter for news posts; each item is a Map keyed by server field names.
 */
public class FeedListAdapter extends BaseAdapter {
	private AppContext appContext;
	/**
	 * 0 makes faces and names clickable; any other value leaves them plain.
	 */
	private int displayType;
	Context context;
	/**
	 * Not cached in the holder. It is looked up again on every bind and read later in the same
	 * getView, so it refers to the row being bound.
	 */
	private TableLayout tableLayout;
	/**
	 * One listener shared by all rows; each row's tag tells it which author was tapped.
	 */
	private View.OnClickListener avatarClickListener = new AuthorClickListener(this);
	private List items;
	/**
	 * Shared by all rows; the constructor gives it the wait_image bitmap as a placeholder.
	 */
	private ImageLoader imageLoader;
	
	public FeedListAdapter(Context context, List posts, int type) {
		this.context = context;
		displayType = type;
		// context must be the application object, or this cast throws.
		appContext = (AppContext) context;
		this.items = posts;
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.wait_image));
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * Rows are read from the list directly, so item and id are not provided.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// 加载公共view渲染xml
		NewsItemHolder holder = null; //初始化公共样式变量	
		// New rows get a holder in their tag; recycled rows reuse it.
		if (view == null) {
			view = View.inflate(context,
					R.layout.news_listitem, null);
			tableLayout = (TableLayout)view.findViewById(R.id.recomm_imgs);
			holder = new NewsItemHolder();
			holder.face = (ImageView) view.findViewById(R.id.news_listitem_userface);
			holder.author = (TextView) view.findViewById(R.id.news_listitem_username);
			holder.title = (TextView) view.findViewById(R.id.news_listitem_title);
			holder.content = (TextView) view
					.findViewById(R.id.news_listitem_content);
			holder.images[0] = (ImageView) view.findViewById(R.id.topic_pic);
			holder.images[1] = (ImageView) view.findViewById(R.id.recomm_pic1);
			holder.images[2] = (ImageView) view.findViewById(R.id.recomm_pic2);
			holder.images[3] = (ImageView) view.findViewById(R.id.recomm_pic3);
			holder.pubDate = (TextView) view
					.findViewById(R.id.news_listitem_publictime);
			holder.answerCount = (TextView) view
					.findViewById(R.id.news_listitem_answercount);
			holder.from = (TextView) view
					.findViewById(R.id.news_listitem_from);
			view.setTag(holder);
		} else {
			holder = (NewsItemHolder) view.getTag();
			// Looked up again for reused rows, because the field still holds whichever row was
			// bound last.
			tableLayout = (TableLayout)view.findViewById(R.id.recomm_imgs);
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) items.get(position);
		//填充数据
		holder.author.setText(item.get("author").toString());
		holder.title.setText(item.get("p_title").toString());
		holder.content.setText(AppHelper.buildEmojiText(context, item.get("p_body").toString()));
		holder.pubDate.setText(DateTimeUtils
				.formatRelativeTime(item.get("p_pubdate").toString()));
		holder.answerCount.setText(item.get("p_answercount").toString());
		holder.title.setTextSize(appContext.fontSize);
		// Body text is drawn 2 units smaller than the title.
		holder.content.setTextSize(appContext.fontSize - 2);
		
		String fromStr = "";
		// Client codes 0 to 3 name the posting platform; any other number leaves fromStr empty and
		// hides the label. A non-numeric value throws.
		switch (Integer.parseInt(item.get("p_appclient").toString())) {
			case 0:
				fromStr = "来自:手机";
				break;
			case 1:
				fromStr = "来自:Android";
				break;
			case 2:
				fromStr = "来自:iPhone";
				break;
			case 3:
				fromStr = "来自:Windows Phone";
				break;
		}
		holder.from.setText(fromStr);
		// Checking the label's text is the same as checking fromStr; a blank label is hidden so it
		// takes no space.
		if (!DateTimeUtils.isBlank(holder.from.getText().toString()))
			holder.from.setVisibility(View.VISIBLE);
		else holder.from.setVisibility(View.GONE);
		//头像
		String portrait = item.get("face").toString();
		// A blank name or one ending in "portrait.gif" shows the bundled default face.
		if(portrait.endsWith("portrait.gif") || DateTimeUtils.isBlank(portrait)) {
			holder.face.setImageResource(R.drawable.widget_dface);
		}else{
			// The face name is appended to faceUploadUrl, so it must be a path relative to that
			// base.
			String faceURL = appContext.faceUploadUrl+portrait;
			imageLoader.display(faceURL, holder.face);
		}
		// Only type 0 makes face and name clickable; the tag carries the author id that
		// AuthorClickListener unboxes.
		if (displayType == 0) {
			holder.face.setOnClickListener(avatarClickListener);
			holder.face.setTag(item.get("p_authorid"));
			holder.author.setOnClickListener(avatarClickListener);
			holder.author.setTag(item.get("p_authorid"));
		} else {
			holder.face.setBackgroundResource(R.drawable.default_face);
			holder.face.setSelected(false);
			holder.author.setSelected(false);
		}
		
		// 显示推荐图片：至少三张时显示前三张，否则显示第一张
		String imgName = "";
		// A missing p_imgsmalls is treated the same as an empty one.
		if(item.get("p_imgsmalls") != null)
			imgName = item.get("p_imgsmalls").toString(); 
		String imgsmalls = "";
		String imgIndexs = "";
		// Strings of 4 characters or fewer count as no images.
		if (imgName.length() > 4) {
			String[] names = imgName.split(",");
			for (int i = 0; i < names.length; i++) {
				// Blank entries are dropped, e.g. "a.jpg,,b.jpg,c.jpg" becomes
				// "a.jpg,b.jpg,c.jpg", which is three images.
				if(!DateTimeUtils.isBlank(names[i])) {
					if(imgsmalls.length()<1) {
						imgsmalls = names[i];
						imgIndexs = i+"";
					}
					else {
						imgsmalls = imgsmalls + "," + names[i];
						imgIndexs = imgIndexs + "," + i;
					}
				}
			}
		}

		if (imgsmalls.length()<1) {
			// With nothing left after dropping blanks, both the single slot and the grid are
			// hidden, since a recycled row may have shown either.
			holder.images[0].setVisibility(View.GONE);
			tableLayout.setVisibility(View.GONE);
		} else {
			String[] img = imgsmalls.split(",");
			
			// Three or more images fill the three-cell grid with the first three; one or two show
			// only the first in the single slot.
			if (img.length >= 3) {
				// The single slot is hidden so only the grid shows.
				holder.images[0].setVisibility(View.GONE);
				for (int i = 0; i < 3; i++) {
					// A "no_imgsmall" entry loads nothing but still shows its cell.
					if (!img[i].equals("no_imgsmall")) {
						// Thumbnail names are appended to uploadUrl. The img_small_default bitmap
						// is decoded on each call and passed as the fallback.
						String smallURL = appContext.uploadUrl+img[i];
						imageLoader.displayWithDefault(smallURL, holder.images[i + 1],
								BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.img_small_default));
					}
					holder.images[i + 1].setVisibility(View.VISIBLE);
				}
				tableLayout.setVisibility(View.VISIBLE);
			} else {
				if (!img[0].equals("no_imgsmall")) {
					String smallURL = appContext.uploadUrl+img[0];
					imageLoader.displayWithDefault(smallURL, holder.images[0],
							BitmapFactory.decodeResource(context.getResources(),
									R.drawable.img_small_default));
				}
				holder.images[0].setVisibility(View.VISIBLE);
				// The grid is hidden because a recycled row may have shown it for an earlier post.
				tableLayout.setVisibility(View.GONE);
			}
		}
		
		
		return view;
	}
}
