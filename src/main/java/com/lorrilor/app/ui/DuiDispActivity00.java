/*
 * Shows one couplet from the local database with its vertical text, optional picture pager, story
 * and comment list, and lets the user step through a category, favour, share and comment. onCreate
 * reads id, lei and op from the intent and wires the views. It then calls loadCurrentCouplet to
 * fill currentCouplet and the id bounds, loadComments to fill comments, and refreshView to draw
 * everything from currentCouplet. isOnline, fixed in onCreate, chooses between the local
 * CoupletDao and AppHelper requests whose handler classes receive the results for favours and
 * comments. Navigation replaces currentCouplet and objectId, then showCommentsOf reloads comments
 * for the new id before refreshView redraws.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.BadgeView;
import com.lorrilor.ca.comm.FaceGridAdapter;
import com.lorrilor.ca.comm.TextViewVert;
import com.lorrilor.ca.comm.XListListener;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.Couplet;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.ImageUtils;
import com.lorrilor.ca.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对联阅读主页面
 * 
 */
public class DuiDispActivity00 extends Activity implements View.OnClickListener,
		XListListener {
	private ViewSwitcher mainSwitcher, bottomSwitcher; // 主页面布局容器
	EditText inputEdit;
	private Button sendButton;
	ProgressDialog progressDialog;
	InputMethodManager inputMethodManager;
	BadgeView badgeView; // 评论数量

	private ImageView flipButton, favorIcon, emojiButton, hideKeyboardButton;
	private GridView emojiGrid;
	FaceGridAdapter emojiAdapter;
	private LinearLayout prevLayout, shareLayout, favorLayout, nextLayout,
			contentLayoutSecond, contentLayoutAlt, contentLayoutImage;
	private TextView titleText, favorText, imageCountText;
	/**
	 * category is the intent's lei value: it filters rows by DLlei, picks the cover icon and
	 * chooses the layout in refreshView; firstId and lastId are the lowest and highest ids in that
	 * category and bound prev/next.
	 */
	private int category, firstId, lastId;
	private ImageView coverImage;
	private ViewPager imagePager;
	List imageViews, imageTexts;
	int imageCount, imageIndex;
	TextView pageIndexText,
			imageCaptionText;
	AppContext appContext;
	String commentText;
	private String op;
	int userId;

	XListView commentList;
	CommentAdapter commentAdapter;
	private Handler commentHandler;
	/**
	 * commentTotal is read by onLoadMore to derive the next page; editPosition is the list index
	 * that onActivityResult replaces for request code 2, so it must point at the edited row before
	 * that result arrives.
	 */
	int commentTotal, editPosition;
	boolean isOnline;
	private ImageButton backButton, commentToggleButton;

	CoupletDao database;
	Couplet currentCouplet;

	private TextView upperTextView, bodyText, lowerTextView, upperTitleText,
			lowerTitleText;
	private TextViewVert upperVertText, lowerVertText;

	/**
	 * objectId is the id of the shown couplet; favours, comment posts and comment loads all send
	 * it, and navigation rewrites it.
	 */
	int objectId;
	/**
	 * The catalog of couplets: it fills c_cat and f_cat in local queries and is sent as the
	 * category in requests, so changing it changes which rows match.
	 */
	int catalog = 10;
	List<Comment> comments = new ArrayList<Comment>();

	/** 显示模式，0：沉浸模式，1：显示评论模式 */
	int viewMode = 0;
	/** 排列模式 0：横向居中，1：纵向上下 */
	int layoutMode = 0;

	/** 封面图标集 */
	private static final int[] coverIcons = { 
		R.drawable.cover_dui00000,
		R.drawable.cover_dui00001, 
		R.drawable.cover_dui00002,
		R.drawable.cover_dui00003, 
		R.drawable.cover_dui00004,
		R.drawable.cover_dui00005,
		R.drawable.cover_dui00006, 
		R.drawable.cover_dui00007, 
		R.drawable.cover_dui00008, };

	/**
	 * 转换评论列表
	 */
	private List convertComments(List data) {
		List result = new ArrayList();
		Map map;
		Comment comment = null;
		// Each map is converted in order, so result keeps the positions of data.
		for (int i = 0, t = data.size(); i < t; i++) {
			map = (Map) data.get(i);
			try {
				comment = Comment.fromMap(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			result.add(comment);
		}
		return result;
	}

	/**
	 * 查询本地数据库，返回对联详情
	 * 
	 * @param conditions
	 *            查询条件
	 */
	private Map queryCoupletMap(String conditions) {
		// The database is opened only for this one query and closed again before the map is
		// inspected.
		database.open();
		Map map = database.getCoupletDetail(conditions);
		database.close();
		// An empty detail map is reported as null rather than as an empty map.
		if (map.size() <= 0)
			return null;
		return map;
	}

	/**
	 * 根据字数调整字号
	 * 
	 * @param textSize
	 */
	private void adjustTextSize(int textSize) {
		int textLimit=0;
		// Short texts get a larger font that shrinks with length: 5 characters give 250/5 = 50 and
		// 22 give 250/22 = 11 in integer division; no line limit is set on this path.
		if (textSize <=22){
			// 22个字以内做特殊处理
			textSize =250/textSize;
		}
		else {
			textLimit = 22;
			if (textSize > 176) {
				// Above 176 characters the line limit grows by 22 per full 176 plus one per
				// started 8 of the remainder: 200 gives 22*1 + (24+7)/8 = 22 + 3 = 25. Between 23
				// and 176 it stays 22, and the font is fixed at 14.
				textLimit = (22 * (textSize/176) + (textSize - (textSize/176) * 176 + 7)
						/ 8);
			}
			upperVertText.setTextLimCounts(textLimit);
			lowerVertText.setTextLimCounts(textLimit);
			textSize = 14;
		}
		upperVertText.setTextSize(textSize);
		lowerVertText.setTextSize(textSize);
	}

	/**
	 * 隐藏键盘
	 */
	void hideKeyboard(View v) {
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Child 1 of mainSwitcher is the input view that showInput switches to; only then is it
		// switched back and the edit box hidden.
		if (mainSwitcher.getDisplayedChild() == 1) {
			mainSwitcher.setDisplayedChild(0);
			inputEdit.clearFocus();
			inputEdit.setVisibility(View.GONE);
		}
	}

	/** 切换浏览/评论模式 */
	private void setMode(int mode) {
		// Mode 0 shows bottom child 0 and hides the keyboard; mode 1 shows child 1 and clears the
		// comment badge. Any other value changes nothing.
		switch (mode) {
		case 0:
			commentToggleButton.setImageResource(R.drawable.ic_dragbox_favor);
			titleText.setText(R.string.title_dispcomment);
			bottomSwitcher.setDisplayedChild(0);
			inputMethodManager.hideSoftInputFromWindow(inputEdit
					.getWindowToken(), 0);
			break;
		case 1:
			commentToggleButton.setImageResource(R.drawable.ic_dragbox_unfavor);
			titleText.setText(R.string.title_postcomment);
			bottomSwitcher.setDisplayedChild(1);

			badgeView.setText("");
			badgeView.hide();
			break;
		}
	}

	/**
	 * 提交评论
	 * 
	 * @param v
	 */
	@SuppressLint("HandlerLeak")
	private void submitComment(View v) {
		commentText = inputEdit.getText().toString();
		// Checks run in order: blank text shows a tip, a logged-out user goes to login, and only
		// then is the dialog shown and the post started.
		if (DateTimeUtils.isBlank(commentText)) {
			AppHelper.showToast(v.getContext(), getString(R.string.tip_imputdialogtips));
		} else if (!appContext.loggedIn) {
			AppHelper.startLoginActivity(this);
		} else {
			// The dialog is indeterminate and cancelable; resultHandler is built with this
			// activity and the clicked view.
			progressDialog = ProgressDialog.show(v.getContext(), null,
					getString(R.string.tip_postcommentdialog), true, true);

			final PostResultHandler resultHandler = new PostResultHandler(this,
					v);
			// Offline, the post goes through PostCommentThread, online through the request; both
			// report to resultHandler.
			if (!isOnline) {
				saveCommentLocally(resultHandler);
			} else {
				AppHelper.startCommentRequest( getApplication(),resultHandler, String
						.valueOf(userId), String.valueOf(objectId),
						String.valueOf(catalog), commentText,"0");
			}
		}
	}

	/**
	 * 删除评论
	 * 
	 * @param id
	 */
	final Message deleteComment(int id) {
		// The web service call runs on the calling thread and returns its reply directly; on
		// success what is 1 and obj holds that reply, on any exception what is -1 and obj holds
		// the error text.
		final Message message = new Message();
		Map params = new HashMap();
		params.put("id", String.valueOf(id));
		try {
			String result = NetUtils.callWebService(getApplication(), "delComments",
					params);
			message.what = 1;
			message.obj = result;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = getString(R.string.error_delcommentdialogstips);
		}
		return message;
	}

	/**
	 * 删除本地评论
	 * 
	 * @param id
	 */
	final Message deleteLocalComment(int id) {
		final Message message = new Message();

		database.open();
		// Rows are matched by id alone in the comments table; the returned count decides the
		// message.
		Long deleted = database.delete("comments", "id=" + id);
		database.close();

		// Zero rows deleted is treated as failure: what -1 with the same error text as the network
		// delete.
		if (deleted > 0) {
			message.what = 1;
			message.obj = "OK";
		} else {
			message.what = -1;
			message.obj = getString(R.string.error_delcommentdialogstips);
		}
		return message;
	}

	private void loadCurrentCouplet() {
		if (objectId == 0)// objectId为0时不执行查询
			return;
		database.open();
		// min and max id bound prev/next navigation within category DLlei. They stay 0 when
		// objectId is 0 because of the early return.
		String sWhere="DLlei=" + category;		
		this.lastId = database.findLastCoupletId(sWhere);
		this.firstId = database.findFirstCoupletId(sWhere);		
		database.close();
		try {
			// A failed lookup leaves currentCouplet null, which refreshView reports as the end of
			// the list.
			currentCouplet = Couplet.fromMap(queryCoupletMap("id=" + objectId));
		} catch (Exception e) {
			currentCouplet = null;
			e.printStackTrace();
		}
	}	
	
	/**
	 * 加载对联配图
	 */
	private void showImages() {
		// Requires currentCouplet to be non-null. imgs has the form "<name>#<count>", and anything
		// shorter than 3 characters means no images. With "abc#3" the files are abc0.jpg, abc1.jpg
		// and abc2.jpg.
		if (currentCouplet.imgs.length() < 3) {
			imageCount = 0;
			return;
		}
		String[] imgs = currentCouplet.imgs.split("#");
		// Captions come from imgNames split the same way; they are used only when imgNames is
		// longer than 3 characters, and then captions[i] is read for each image.
		String[] captions = currentCouplet.imgNames.split("#");
		// The count after '#' must parse as an integer, or parseInt throws.
		imageCount = Integer.parseInt(imgs[1]);

		imageViews = new ArrayList();
		imageTexts = new ArrayList();
		ImageView imageView;
		for (int i = 0; i < imageCount; i++) {
			imageView = new ImageView(this);
			// An empty tag loads from the bundled assets under pic_0000/. Otherwise the path is
			// built from appContext.buyFilesDir and the tag.
			if (currentCouplet.tag.length() < 1) {
				imageView.setImageBitmap(ImageUtils.loadAssetBitmap(this,
						"pic_0000/" + imgs[0] + i + ".jpg"));
			} else {
				imageView.setImageBitmap(ImageUtils.loadFileBitmap(appContext.buyFilesDir
						+ currentCouplet.tag + "/" + imgs[0] + i + ".jpg"));
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setOnClickListener(new PicOpenClickListener(this));
			imageViews.add(imageView);
			if (currentCouplet.imgNames.length() > 3) {
				imageTexts.add(captions[i]);
			} else {
				imageTexts.add(currentCouplet.title + (i + 1));
			}
		}
		// The caption of the first image is shown, which needs imageCount of at least 1.
		pageIndexText.setText("1/" + imageCount);
		imageCaptionText.setText((CharSequence) imageTexts.get(0));
		imagePager.setAdapter(new PicPagerAdapter(this));
		imagePager.setOnPageChangeListener(new PicPageChangeListener(this));
	}

	private void nextItem() {
		// Clamped to the category's highest id from loadCurrentCouplet; the query then takes the
		// smallest id from the clamped value on.
		objectId = objectId + 1;
		if (objectId > lastId)
			objectId = lastId;
		try {
			// With objectId 5 and lastId 9 the search starts at 6 and takes the first row found;
			// at 9, the step to 10 is clamped back so the same couplet is reloaded.
			currentCouplet = Couplet.fromMap(queryCoupletMap("id>=" + objectId
					+ " and DLlei=" + category + " order by id limit 0,1"));
			// showCommentsOf moves objectId to the id actually found, which may skip gaps in the
			// ids.
			showCommentsOf(currentCouplet.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void prevItem() {
		// Clamped to the category's lowest id; the query takes the largest id up to the clamped
		// value.
		objectId = objectId - 1;
		if (objectId < firstId)
			objectId = firstId;
		try {
			// With objectId 5 and firstId 1 the search takes the largest id up to 4; at firstId
			// the step is clamped and the same couplet reloads.
			currentCouplet = Couplet.fromMap(queryCoupletMap("id<="
					+ String.valueOf(objectId) + " and DLlei=" + category
					+ " order by id desc limit 0,1"));
			showCommentsOf(currentCouplet.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 翻到另一幅后，收藏、评论都改指这一幅，并重新加载它的评论
	 */
	private void showCommentsOf(int id) {
		objectId = id;
		// The list is emptied and redrawn first because the offline path of loadComments leaves it
		// untouched when the new couplet has no rows.
		comments.clear();
		commentAdapter.notifyDataSetChanged();
		loadComments();
	}

	/** 显示输入框 */
	private void showInput() {
		// showNext moves mainSwitcher to the input view; hideKeyboard switches it back.
		mainSwitcher.showNext();
		inputEdit.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
		inputEdit.requestFocusFromTouch();
	}

	// -------------表情--------------------
	/** 方法描述：初始化表情图标列表 **/
	private void initEmojiGrid() {
		emojiAdapter = new FaceGridAdapter(this); // 加载数据适配器
		emojiGrid = (GridView) findViewById(R.id.emojiGrid);
		emojiGrid.setAdapter(emojiAdapter); // 设置适配器
		emojiGrid.setOnItemClickListener(new EmojiClickListener(this)); // 监听
	}

	/**
	 * 切换表情列表显示操作
	 */
	private void toggleEmojiPanel() {
		// The button's tag holds the panel state: null means hidden, 1 means shown. Opening the
		// panel hides the keyboard and closing it brings the keyboard back.
		if (emojiButton.getTag() == null) {
			inputMethodManager.hideSoftInputFromWindow(inputEdit
					.getWindowToken(), 0);
			showEmojiPanel();
		} else {
			inputMethodManager.showSoftInput(inputEdit, 0);
			hideEmojiPanel();
		}
	}

	private void showEmojiPanel() {
		emojiButton.setImageResource(R.drawable.ic_emoji_fill);
		emojiButton.setTag(1);
		emojiGrid.setVisibility(View.VISIBLE);
	}

	private void hideEmojiPanel() {
		emojiButton.setImageResource(R.drawable.ic_emoji_empty);
		emojiButton.setTag(null);
		emojiGrid.setVisibility(View.GONE);
	}

	// -----------点赞/取消赞------------  
	/**
	* 更新取消/喜爱图标
	*/
	final void updateFavorIcon() {
		// favored 1 shows the on icon and colour; any other value shows the off ones.
		if (currentCouplet.favored == 1) {
			favorIcon.setImageResource(R.drawable.ic_favor_on);
			favorText.setTextColor(-3368449);
		} else {
			favorIcon.setImageResource(R.drawable.ic_favor_off);
			favorText.setTextColor(-1381654);
		}
	}

	/**
	* 取消/喜爱图标点击事件处理程序
	*/
	@SuppressLint("HandlerLeak")
	private void toggleFavor() {
		if (!appContext.loggedIn) {
			// 未登录不收藏：状态复原
			currentCouplet.favored = 1 - currentCouplet.favored;
			AppHelper.startLoginActivity(this);
		} else if (isOnline) {// 在线
			// Online, the icon is not updated here. favored was already flipped in onClick, and
			// the request result goes to Disp00FavorHandler.
			final Disp00FavorHandler postHandler = new Disp00FavorHandler(
					this);
			// The couplet text is sent as upper and lower lines joined by a newline, together with
			// catalog and the row's category.
			AppHelper.startFavorRequest(getApplication(),postHandler,
					String.valueOf(userId), // 用户id
					String.valueOf(objectId), // 对联id
					String.valueOf(catalog), // 对联类别
					String.valueOf(currentCouplet.favored), 
					currentCouplet.shang + "\n" + currentCouplet.xia,// 对联内容
					String.valueOf(category)// 对联lei
					);
		}
		else {			
			// Offline the change is written to MyFavor first and the icon then follows the flipped
			// value.
			saveFavor();
			updateFavorIcon();
		}
	}

	private void saveFavor()  {				
		long rows=0;
		ContentValues values;
		// favored has already been flipped, so 1 adds a MyFavor row and 0 removes rows matching
		// this catalog and id.
		if (currentCouplet.favored == 1) {
			database.open();
			values = new ContentValues();
			values.put("f_title", currentCouplet.shang + "\n" + currentCouplet.xia);
			values.put("f_uid", userId);
			values.put("f_date", DateTimeUtils.currentDateTime());
			values.put("f_cat", catalog);
			values.put("f_cat2", category);
			values.put("f_objid", objectId);
			rows = database.insert("MyFavor", values);
			database.close();
		} else {
			database.open();
			rows = database.delete("MyFavor", "f_cat="+catalog+" and f_objid=" + objectId);
			database.close();
		}
		// The message is shown only if a row was actually inserted or deleted.
		if (rows > 0) {
			appContext.showMessage(currentCouplet.favored);
		}
	}

	/**
	 * 启动后台评论线程
	 * 
	 */
	private void saveCommentLocally(Handler resultHandler) {
		// A new thread is created and started for each post.
		PostCommentThread thread = new PostCommentThread(this, resultHandler);
		thread.start();
	}

	/**
	 * 初始化评论列表
	 */
	private void initCommentList() {
		// The adapter is given the activity's comments list; each change to that list in this
		// class is followed by notifyDataSetChanged.
		commentAdapter = new CommentAdapter(this.getApplicationContext(),
				comments, R.layout.comment_item);

		commentList = (XListView) findViewById(R.id.commentList);
		commentList.setAdapter(commentAdapter);
		commentList.setXListViewListener(this);
		// Pull to refresh and load more are enabled only online, since those gestures call
		// onRefresh and onLoadMore, which use commentHandler set by the online path of
		// loadComments.
		if (isOnline) {
			commentList.setPullRefreshEnable(true);
			commentList.setPullLoadEnable(true);
		} else {
			commentList.setPullRefreshEnable(false);
			commentList.setPullLoadEnable(false);
		}
		commentList
				.setOnItemClickListener(new Disp00CommentItemClickListener(this));
		commentList
				.setOnItemLongClickListener(new Disp00CommentItemLongClickListener(
						this));
	}

	/**
	 * 加载评论
	 */
	@SuppressLint("HandlerLeak")
	private void loadComments() {
		// 在线则显示互动评论
		if (!isOnline) {// 离线读取本地数据库
			database.open();
			List data = database.listComments("c_cat=" + catalog
					+ " and c_idto=" + objectId);
			database.close();

			// When the query returns no rows the current list is kept as it is.
			if (data.size() > 0) {
				comments.clear();
				comments.addAll(convertComments(data));
				commentAdapter.notifyDataSetChanged();
			}

		} else {
			// Online the load goes through AppHelper: a new handler receives page 0 for this
			// objectId and catalog, and is kept in commentHandler for refresh and load-more.
			commentHandler = new Disp00CommentListHandler(this);
			AppHelper.startCommentLoad(
					this.getApplicationContext(), objectId, catalog, 0,
					commentHandler, 0);
		}
	}

	@Override
	public void onRefresh() {
		// Pull to refresh reloads page 0 with the same arguments as the initial online load.
		AppHelper.startCommentLoad(
				this.getApplicationContext(), objectId, catalog, 0,
				commentHandler, 0);
	}

	@Override
	public void onLoadMore() {
		// Integer division: 25 loaded comments with a page size of 10 request page 2. This uses
		// appContext.pageSize and needs it to be non-zero.
		int pageIndex = commentTotal / appContext.pageSize;
		AppHelper.startCommentLoad(
				this.getApplicationContext(), objectId, catalog, pageIndex,
				commentHandler, 1);
	}

	/**
	 * 页面刷新操作，页面所有控件根据内容全局刷新
	 */
	public void refreshView() {
		if (currentCouplet != null) {		
			// category indexes coverIcons, so it must be 0 to 8 or this throws.
			coverImage.setImageResource(coverIcons[category]);
			updateFavorIcon();
			if (comments.size() > 0) {
				// The badge shows the number of comments currently in the list.
				badgeView.setText(String.valueOf(comments.size()));
				badgeView.show();
			} else {
				badgeView.setText("");
				badgeView.hide();
			}
			String heng=currentCouplet.heng;
			if (!DateTimeUtils.isBlank(heng)) {
				upperTextView.setText(heng);
				upperTextView.setVisibility(View.VISIBLE);
			} else
				upperTextView.setVisibility(View.GONE);
			//字号调整
			int textSize = currentCouplet.xia.trim().length();
			if (textSize < 1)
				textSize = 1;
			adjustTextSize(textSize);
			upperVertText.setTextStyle(Typeface.BOLD);// 设置对联字体加粗
			upperVertText.setText(currentCouplet.shang.trim());
			lowerVertText.setText(currentCouplet.xia.trim());
			// Category 0 uses the picture layout and the second content layout; a lower line of
			// one character hides that second layout.
			if (category==0) {
				showImages();
				contentLayoutImage.setVisibility(View.VISIBLE);
				imageCountText.setText(currentCouplet.title);// 标题
				refreshVerticalView();
				if (textSize< 2) {
					//上下联第二视图都取消
					contentLayoutSecond.setVisibility(View.GONE);
				}
			} else {
				// Other categories use the alternate layout; the flip button appears only from 23
				// characters, the length at which adjustTextSize starts limiting lines.
				contentLayoutImage.setVisibility(View.GONE);
				contentLayoutAlt.setVisibility(View.VISIBLE);
				contentLayoutSecond.setVisibility(View.GONE);
				// 下行显示对联,是否显示切换按钮
				if (textSize < 23)
					flipButton.setVisibility(View.GONE);// 只有一幅，不可切换
				else
					flipButton.setVisibility(View.VISIBLE);// 可切换
			}
			// Stored stories carry a literal backslash-n, which is turned into a real line break
			// here.
			bodyText.setText(currentCouplet.story.replace("\\n", "\n"));

		} else {
			// With no row loaded, the toast picks its text by comparing objectId with firstId.
			// It says 首幅 only at or below the lowest id.
			AppHelper.showToast(
					this ,
							objectId <= firstId ? "已是" + "首幅" : "已是" + "最后一幅");
		}
	}

	public void refreshVerticalView() {
		// Same null handling as refreshView; this fills the second layout with the lines and hides
		// the alternate one.
		if (currentCouplet != null) {		
			String heng=currentCouplet.heng;
			if (!DateTimeUtils.isBlank(heng)) {
				lowerTextView.setText(heng);
				lowerTextView.setVisibility(View.VISIBLE);
			} else
				lowerTextView.setVisibility(View.GONE);
			int textSize = currentCouplet.xia.trim().length();
			upperTitleText.setText(currentCouplet.shang);
			lowerTitleText.setText(currentCouplet.xia.trim());
			contentLayoutAlt.setVisibility(View.GONE);
			contentLayoutSecond.setVisibility(View.VISIBLE);
			// 下行显示对联,是否显示切换按钮
			if (textSize < 23)
				flipButton.setVisibility(View.GONE);// 只有一幅，不可切换
			else
				flipButton.setVisibility(View.VISIBLE);// 可切换
		} else {
			AppHelper.showToast(
					this,
					objectId <= firstId ? "已是" + "首幅" : "已是"
							+ "最后一幅");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, and results without data, leave the page unchanged.
		if (resultCode != RESULT_OK)// 返回失败，或取消
			return;
		if (data != null) {
			// Any returned comment switches to comment mode first.
			setMode(1);
			Comment comment;
			if (requestCode == 1) {// 发表
				comment = (Comment) data
						.getSerializableExtra("COMMENT_SERIALIZABLE");
				// Request 1 adds the new comment at the top and scrolls there; request 2 replaces
				// the row at editPosition.
				comments.add(0, comment);
				commentAdapter.notifyDataSetChanged();
				commentList.setSelection(0);
			} else if (requestCode == 2) {// 修改
				comment = (Comment) data
						.getSerializableExtra("COMMENT_SERIALIZABLE");
				// 修改评论
				comments.set(editPosition, comment);
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentToggleButton: // 评论切换
			// viewMode flips between 0 and 1; entering comment mode opens the input. Leaving it
			// calls toggleEmojiPanel and then hideEmojiPanel, so whatever the panel state was, it
			// ends hidden, and hideKeyboard then closes the keyboard and input view.
			viewMode = 1 - viewMode;
			setMode(viewMode);
			if (viewMode == 1) {
				showInput();
			} else {
				toggleEmojiPanel();
				hideEmojiPanel();
				hideKeyboard(v);
			}
			break;
		case R.id.backButton:// 返回主窗口
			finish();
			break;
		case R.id.prevLayout:// 上一幅
			prevItem();
			refreshView();
			break;
		case R.id.favorLayout:// 点赞
			// favored is flipped before toggleFavor, which sends or saves the new value and flips
			// it back when the user is not logged in.
			currentCouplet.favored = 1 - currentCouplet.favored;
			toggleFavor();
			break;
		   case R.id.shareLayout:          
                // A null heng becomes empty; otherwise it gets a label prefix and a trailing
                // newline.
                String heng=currentCouplet.heng;
                if(heng == null)                 
                	heng="";                
                else heng = "横批：" + heng +"\n";
            // The share text joins the heng line, the text of upperTextView and the labelled upper
            // and lower lines.
            String shareInfo = "【对联分享：】"+ heng
                    +upperTextView.getText()+"上联："
                    + currentCouplet.shang+"\n下联："
                    + currentCouplet.xia+"\n【来自：华夏对联】";  
            AppHelper.shareContent(this,"对联分享","",shareInfo,"","");          
            break;
		case R.id.nextLayout:// 下一幅
			nextItem();
			refreshView();
			break;
		case R.id.flipButton:
			// layoutMode 0 redraws the full view; 1 redraws only the second layout through
			// refreshVerticalView.
			layoutMode = 1 - layoutMode;
			if (layoutMode == 0) {
				flipButton.setImageResource(R.drawable.ic_flip);
				refreshView();// 横向居中排列
			} else {
				flipButton.setImageResource(R.drawable.ic_flip_up);
				refreshVerticalView();// 纵向上下排列
			}
			break;
		case R.id.addButton:// 到评论编辑框准备enter comment
			showInput();
			break;
		case R.id.hideKeyboardButton:
			hideKeyboard(v);
			break;
		case R.id.emojiButton:// 切换表情列表
			toggleEmojiPanel();

			break;
		case R.id.sendButton:
			// The edit box is shown and focused, the emoji panel and keyboard closed, and only
			// then is the comment submitted.
			inputEdit.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			inputEdit.requestFocusFromTouch();
			hideEmojiPanel();
			// 关闭输入表
			inputMethodManager
					.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			submitComment(v);
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duidisp_00);
		// 获得对联id
		Intent intent = getIntent();
		// id defaults to 0, which makes loadCurrentCouplet skip its query; lei defaults to 0, the
		// picture category.
		objectId = intent.getIntExtra("id", 0);
		category = intent.getIntExtra("lei", 0);
		op = intent.getStringExtra("op");

		titleText = (TextView) findViewById(R.id.appTitle);
		titleText.setText(R.string.title_dispcomment);
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		// 中间部分
		bottomSwitcher = (ViewSwitcher) this.findViewById(R.id.bottomSwitcher);
		contentLayoutImage = (LinearLayout) findViewById(R.id.contentLayoutImage);
		imagePager = (ViewPager) this.findViewById(R.id.imagePage);
		pageIndexText = (TextView) this.findViewById(R.id.pageIndex);
		imageCaptionText = (TextView) this.findViewById(R.id.imageCaption);

		upperTextView = (TextView) this.findViewById(R.id.upperText);
		upperVertText = (TextViewVert) this.findViewById(R.id.upperVertText);
		lowerVertText = (TextViewVert) this.findViewById(R.id.lowerVertText);

		bodyText = (TextView) this.findViewById(R.id.bodyText);
		imageCountText = (TextView) this.findViewById(R.id.imageCount);

		lowerTextView = (TextView) this.findViewById(R.id.lowerText);
		upperTitleText = (TextView) findViewById(R.id.upperText00);
		lowerTitleText = (TextView) this.findViewById(R.id.lowerText00);
		contentLayoutSecond = (LinearLayout) findViewById(R.id.contentLayout);
		contentLayoutAlt = (LinearLayout) findViewById(R.id.contentLayout00);
		// 翻转
		flipButton = (ImageView) findViewById(R.id.flipButton);
		flipButton.setOnClickListener(this);

		// 底部
		favorIcon = (ImageView) findViewById(R.id.favorTagImage);
		favorText = (TextView) findViewById(R.id.favorTagText);
		coverImage = (ImageView) findViewById(R.id.coverImage);
		prevLayout = (LinearLayout) findViewById(R.id.prevLayout);
		prevLayout.setOnClickListener(this);
		favorLayout = (LinearLayout) findViewById(R.id.favorLayout);
		favorLayout.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		shareLayout.setOnClickListener(this);
		nextLayout = (LinearLayout) findViewById(R.id.nextLayout);
		nextLayout.setOnClickListener(this);
		// 如果从favor列表中过来,则上下幅不可切换
		if (op != null && op.equals("favor")) {
			prevLayout.setOnClickListener(null);
			nextLayout.setOnClickListener(null);
		}

		commentToggleButton = (ImageButton) this
				.findViewById(R.id.commentToggleButton);
		commentToggleButton.setVisibility(View.VISIBLE);
		commentToggleButton.setOnClickListener(this);
		// The badge is attached to the comment toggle button and shows the comment count set by
		// refreshView.
		badgeView = new BadgeView(this, commentToggleButton);
		badgeView.setBackgroundResource(R.drawable.button_message_count_bg);
		badgeView.setIncludeFontPadding(false);
		badgeView.setGravity(Gravity.CENTER);
		badgeView.setTextSize(8);
		badgeView.setTextColor(Color.WHITE);

		// --------------互动输入框---------------------------------------------------------------------------------
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mainSwitcher = (ViewSwitcher) this.findViewById(R.id.mainSwitcher);
		sendButton = (Button) this.findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);

		emojiButton = (ImageView) this.findViewById(R.id.emojiButton);
		emojiButton.setOnClickListener(this);

		hideKeyboardButton = (ImageView) this
				.findViewById(R.id.hideKeyboardButton);
		hideKeyboardButton.setOnClickListener(this);
		initEmojiGrid();
		// -----------------------------------表情--------------
		inputEdit = (EditText) findViewById(R.id.inputEdit);
		inputEdit.setOnFocusChangeListener(new FocusInputListener(this));
		inputEdit.setOnKeyListener(new BackKeyListener(this));

		// isOnline, appContext and database must be set before loadCurrentCouplet,
		// initCommentList and loadComments, which all read them.
		isOnline = NetUtils.isNetworkAvailable(this);
		appContext = (AppContext) getApplication();
		userId = appContext.userId;

		database = new CoupletDao(this);

		loadCurrentCouplet();
		// 设置评论列表
		initCommentList();
		loadComments();

		// showImages runs here for every category with a couplet loaded, and again from refreshView
		// when category is 0.
		if (currentCouplet != null)
			showImages();
		// refreshView also covers a missing couplet by showing the end-of-list toast.
		refreshView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录后回到本页，收藏和评论用登录的用户
		userId = appContext.userId;
	}
}
