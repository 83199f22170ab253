/*
 * Binds a list of Comment objects to list rows. Each row shows the author's face image, name,
 * elapsed time, emoji-expanded text, client label, like and dislike counts, a block of replies and
 * a block of references. getView reuses recycled rows through a CommentHolder kept in the view's
 * tag. It stores the Comment on the face and content views so row listeners can read it back. Like
 * and dislike buttons share one listener, and voteComment sends the vote request, whose result a
 * CommentResultHandler receives for that Comment.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.Excerpt;
import com.lorrilor.ca.util.ImageLoader;
import com.lorrilor.ca.util.Reference;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	Context context;
	AppContext app;
	private ImageLoader imageLoader;// 图片加载器
	private LayoutInflater inflater;
	private int layoutId;
	/** 数据绑定 */
	private List items; // 数据集合
	/**
	 * Both listeners are shared by every row; rows differ only in the tags getView sets on the
	 * clicked views.
	 */
	private OnClickListener authorClickListener = new CommentAuthorClickListener(
			this);
	
	private OnClickListener voteClickListener = new TagClickListener(
			this);
	/**
	 * 构造器函数
	 * 
	 * @param context
	 * @param listItems
	 *            数据列表
	 * @param listItemViewId
	 *            单条view
	 */
	public CommentAdapter(Context context, List listItems, int listItemViewId) {
		// The context must itself be an AppContext, because the constructor casts it to one; any
		// other Context throws ClassCastException.
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = listItemViewId;
		this.items = listItems;

		// init imageLoader
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.image_default));
		// 获取应用
		app = (AppContext) context;
	}

	/**
	 * Looks up the Comment at the row index taken from a button tag and starts a vote request for
	 * it with the current user's id; a new handler is built on each call and holds that Comment.
	 */
	@SuppressLint("HandlerLeak")
	final void voteComment(String position, final String action) {
		// position must parse as an int index into items; a non-number throws
		// NumberFormatException.
		Comment comment = (Comment) items.get(Integer
				.parseInt(position));
		CommentResultHandler handler = new CommentResultHandler(
				this, comment);
		AppHelper.startUpDownRequest(context, handler,
				String.valueOf(app.userId), String.valueOf(comment.id), "9", action);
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
		// 自定义视图
		CommentHolder holder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets its
		// CommentHolder back from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			holder = new CommentHolder();
			// 获取控件对象
			holder.faceView = (ImageView) convertView
					.findViewById(R.id.comment_face);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.comment_author);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.comment_date);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.sourceView = (TextView) convertView
					.findViewById(R.id.comment_source);
			holder.repliesLayout = (LinearLayout) convertView
					.findViewById(R.id.comment_replies);
			holder.referencesLayout = (LinearLayout) convertView
					.findViewById(R.id.comment_refers);
			
			holder.likeButton = (LinearLayout) convertView
					.findViewById(R.id.comment_like_button);
			holder.dislikeButton = (LinearLayout) convertView
					.findViewById(R.id.comment_dislike_button);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.comment_like_icon);
			holder.dislikeIcon = (ImageView) convertView
					.findViewById(R.id.comment_dislike_icon);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.comment_like_count);
			holder.dislikeCount = (TextView) convertView
					.findViewById(R.id.comment_dislike_count);
			
			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// 设置数据
		Comment item = (Comment) items.get(position);
		
		// A blank face path shows the bundled default face; otherwise the path is appended to the
		// app's face upload base URL.
		final String faceURL = item.face;
		if (DateTimeUtils.isBlank(faceURL)) {
			holder.faceView.setImageResource(R.drawable.default_face);
		} else {
			imageLoader
					.display(app.faceUploadUrl + faceURL, holder.faceView);
		}
		// The Comment on the face view is how the click and long-click listeners find the row's
		// comment when the pressed view is not a TextView.
		holder.faceView.setTag(item);
		holder.faceView.setOnClickListener(authorClickListener);
		holder.likeButton.setOnClickListener(voteClickListener);
		// The tag joins the row index and a vote code with a comma: row 4 gives "4,1" for like and
		// "4,2" for dislike.
		holder.likeButton.setTag(String.valueOf(position) + ",1");
		holder.dislikeButton.setOnClickListener(voteClickListener);
		holder.dislikeButton.setTag(String.valueOf(position) + ",2");
		holder.likeCount.setText(""+item.ups);
		holder.dislikeCount.setText(""+item.downs);
		holder.authorView.setText(item.author);
		if (item.pubDate != null) {
			holder.dateView.setText(DateTimeUtils
					.formatElapsedTime(item.pubDate));
		}

		holder.contentView.setText(AppHelper.buildEmojiText(context,
				item.content));
		holder.contentView.setTag(item);
		// An appClient of 0 to 3 picks a source label; any other value leaves it empty, and the
		// check below then hides the source view.
		switch (item.appClient) {
		case 0:
			holder.sourceView.setText("来自:手机");
			break;
		case 1:
			holder.sourceView.setText("来自:Android");
			break;
		case 2:
			holder.sourceView.setText("来自:iPhone");
			break;
		case 3:
			holder.sourceView.setText("来自:Windows Phone");
			break;
		default:
			holder.sourceView.setText("");
			break;
		}

		// Visibility is set both ways because a recycled row may have hidden the view for an
		// earlier comment.
		if (DateTimeUtils.isBlank(holder.sourceView.getText().toString())) {
			holder.sourceView.setVisibility(View.GONE);
		} else {
			holder.sourceView.setVisibility(View.VISIBLE);
		}
		// 加载子回复
		holder.repliesLayout.setVisibility(View.GONE);
		// Children from the previous binding are removed first, otherwise a recycled row would
		// keep stacking replies; three replies give four rows, one count header and one line for
		// each reply.
		holder.repliesLayout.removeAllViews();
		if (item.replies.size() > 0) {
			// 回复数量标题
			View replyView = inflater.inflate(R.layout.list_item_comment,
					null);
			TextView tv = (TextView) replyView
					.findViewById(R.id.comment_line_text);
			tv.setText(context.getString(R.string.notice_comment_replies,
					item.replies.size()));
			holder.repliesLayout.addView(replyView);

			// 显示详细
			for (Excerpt reply : (List<Excerpt>) item.replies) {
				replyView = inflater.inflate(R.layout.list_item_comment,
						null);
				tv = (TextView) replyView.findViewById(R.id.comment_line_text);
				// Each reply line reads the name, then the relative time produced from
				// reply.author in parentheses, a full-width colon, then the brief.
				tv.setText(reply.name
						+ "("
						+ DateTimeUtils.formatRelativeTime(reply.author)
						+ ")："
						+ reply.brief);
				holder.repliesLayout.addView(replyView);
			}
			holder.repliesLayout.setVisibility(View.VISIBLE);
		}

		// 加载引用列表
		holder.referencesLayout.setVisibility(View.GONE);
		// Same reset as the replies block; each Reference adds a row with its key as plain text
		// and its value expanded to emoji text.
		holder.referencesLayout.removeAllViews();
		if (item.references.size() > 0) {
			for (Reference refer : (List<Reference>) item.references) {
				View referView = inflater.inflate(
						R.layout.list_item_refer, null);
				TextView stext = (TextView) referView
						.findViewById(R.id.refer_text);
				TextView ftext = (TextView) referView
						.findViewById(R.id.refer_answer);
				// 设置文本和图片
				stext.setText(refer.key);
				ftext.setText(AppHelper.buildEmojiText(context,
						refer.value));
				holder.referencesLayout.addView(referView);
			}
			holder.referencesLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
