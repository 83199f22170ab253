/*
 * Shows one news item with its comments. onCreate binds the views, reads the news id from the
 * launching intent, and then starts the detail load, the comment load and a banner ad. Each
 * network call goes through AppHelper with a handler object that is given this activity. A header
 * button switches a ViewSwitcher between the article page and the comment list. A bottom bar swaps
 * between an edit icon and a text input with an emoji grid. Praise, collect and comment actions
 * open the login screen for a logged-out user. onActivityResult puts new or edited comments back
 * into the list.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.BadgeView;
import com.lorrilor.ca.comm.FaceGridAdapter;
import com.lorrilor.ca.comm.XListListener;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.NewsInfo;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

/** 资讯详情界面
 * 
 */
@SuppressLint({ "HandlerLeak", "JavascriptInterface" })
public class NewsDetail_zixun extends Activity implements View.OnClickListener,
		XListListener {

	/** state
	 * 0 新闻详情
	 * 1 评论列表
	 * 2 不变
	 */
	private int headerState = 0; // 界面状态切换记录，默认新闻细节状态

	// News information
	TextView newsTitleView;// 标题
	TextView newsTimeView; //发布时间
	TextView newsAuthorView; //作者
	TextView newsSourceView; //来源
	// Global application context
	AppContext appContext;

	// News detail 细节布局信息
	WebView contentWebView;
	// Share and collect do nothing while this is null, but the comment-count update in
	// onActivityResult expects it to be set.
	NewsInfo newsInfo;
	private Handler detailHandler;

	int newsId; // news id
	int categoryId = 0; // category id
	// onLoadMore divides this by appContext.pageSize to choose the comment page to request.
	int itemCount = 0;

	//评论列表信息
	List<Comment> commentItems = new ArrayList<Comment>();
	XListView commentList; //评论信息列表
	CommentAdapter commentAdapter; //评论数据适配器
	
	private Handler commentsHandler;
	//点赞和收藏界面
	private LinearLayout praiseLayout;
	private LinearLayout collectLayout;
	ImageView praiseIcon; //点赞图标
	ImageView collectIcon;//收藏图标
	TextView praiseCountView; //点赞次数
	TextView commentCountView; //评论条数
	
	private ImageView shareButton; //分享按钮
	// onActivityResult replaces this index in commentItems for requestCode 2, so it must point at
	// the edited comment when that result arrives.
	int editPosition; //编辑位置
	ImageView collectButton; //收藏按钮

	private ImageButton backButton;//返回主页按钮
	private ImageButton refreshButton;//刷新按钮
	private ProgressBar loadingBar;//刷新加载进度
	private ImageView praiseButton;//头右点赞按钮
	private ImageView emojiButton;//表情按钮
	private ImageView editIcon; //编辑按钮
	private ViewSwitcher headerSwitcher;//切换：新闻详情-评论列表

	private TextView titleView;//标题栏
		
	private String commentText;//评论内容
	EditText commentInput;//评论输入框
	ViewSwitcher commentSwitcher;//评论切换
	InputMethodManager inputManager;
	private ImageView keyboardButton;//键盘按钮
	FaceGridAdapter emojiAdapter;//表情布局适配器
	private GridView emojiGrid;//表情布局
	// Anchored to praiseButton in bindViews. onActivityResult fills it with the comment count, and
	// opening the comment list empties and hides it.
	BadgeView commentBadge;//评论计数角标
	private Button sendButton; //发送评论按钮
	ProgressDialog sendDialog; //发送评论时有发布进度条

	/**作用：标记切换按钮的显示状态，每次确保只显示一个
	 * @param state
	 */
	void showHeaderState(int state) {
		// Only 0 and 1 have cases. Any other value, such as the 2 passed from onActivityResult,
		// leaves the icon, title and switcher as they are.
		switch (state) {
		case 0:
			praiseButton.setImageResource(R.drawable.btn_detail_praise);
			titleView.setText(R.string.detail_header_title);
			headerSwitcher.setDisplayedChild(0);
			break;
		case 1:
			praiseButton.setImageResource(R.drawable.btn_detail_comment);
			titleView.setText(R.string.comment_list_header_title);
			headerSwitcher.setDisplayedChild(1);
			commentBadge.setText(""); //清空角标
			commentBadge.hide();
			break;
		}
	}

	//点赞或收藏请求
	private void requestPraise(int categoryId, int praiseType) {
		// praiseType is 1 from the praise layout and 2 from the collect layout in onClick. Every
		// id reaches the request as a string.
		if (!appContext.loggedIn) { //根据登录状态判断启动登录界面还是启动请求数据
			AppHelper.startLoginActivity(this);
		} else {
			VoteHandler voteHandler = new VoteHandler(this, praiseType);
			AppHelper.startUpDownRequest(
					this.getApplication(), voteHandler,
					String.valueOf(appContext.userId),
					String.valueOf(newsId),
					String.valueOf(categoryId),
					String.valueOf(praiseType));
		}
	}

	//隐藏键盘
	void hideKeyboard(View button) {
		// Child 1 of the switcher is the input bar that the edit icon opens with showNext.
		// Switching back to child 0 also clears focus and removes the input from the layout.
		inputManager.hideSoftInputFromWindow(button.getWindowToken(), 0);
		if (commentSwitcher.getDisplayedChild() == 1) { //切换表情按钮的显示
			commentSwitcher.setDisplayedChild(0);
			commentInput.clearFocus();
			commentInput.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	/**作用：发送评论请求
	 * @param button
	 */
	private void submitComment(View button) {
		// Checks run in order. Blank text only shows a prompt, a logged-out user is only sent to
		// login, and the request is made only when both pass.
		commentText = commentInput.getText().toString();//评论内容
		if (DateTimeUtils.isBlank(commentText)) {
			AppHelper.showToast(button.getContext() , getString(R.string.prompt_comment_content));//提示评论内容
		} else if (!appContext.loggedIn) {
			AppHelper.startLoginActivity(this);//提示登陆
		} else {
			// Indeterminate and cancelable by the user, and kept in sendDialog rather than a local
			// variable.
			sendDialog = ProgressDialog.show(button.getContext(), null,
					getString(R.string.comment_submitting), true, true);//提交评论等待框

			NewsDetailZixunCommentPostHandler commentPostHandler = new NewsDetailZixunCommentPostHandler(this,button);//发布评论回调
			// Sends the text captured above together with the user id, newsId and categoryId, with
			// "0" as the last argument.
			AppHelper.startCommentRequest(getApplication(), commentPostHandler,
					String.valueOf(appContext.userId),
					String.valueOf(newsId),
					String.valueOf(categoryId),
					commentText,
					"0");
		}
	}

	//////////////////////////////////////页面展示、点赞等操作//////////////////////////////////////////////
	//绑定界面views，并设置点击监听，赋给相应的功能
	private void bindViews() {
		//返回主页按钮
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		//刷新按钮
		refreshButton = (ImageButton) findViewById(R.id.refreshButton);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);
		//加载进度显示
		loadingBar = (ProgressBar) findViewById(R.id.loadingProgress);
		//新闻详情标题
		titleView = (TextView) findViewById(R.id.headerTitle);
		titleView.setText(R.string.detail_header_title);

		headerSwitcher = (ViewSwitcher) findViewById(R.id.headerSwitcher);
		contentWebView = (WebView) findViewById(R.id.contentWebView);
		// Pinch zoom with the built-in controls, and a default font size of 15 for the article
		// body.
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.getSettings().setBuiltInZoomControls(true);
		contentWebView.getSettings().setDefaultFontSize(15);

		//新闻详情标题
		newsTitleView = (TextView) findViewById(R.id.newsTitleView);

		//发布时间、作者、来源
		newsTimeView = (TextView) findViewById(R.id.newsTimeView);
		newsAuthorView = (TextView) findViewById(R.id.newsAuthorView);
		newsSourceView = (TextView) findViewById(R.id.newsSourceView);
		//点赞布局设置
		praiseLayout = (LinearLayout) findViewById(R.id.praiseLayout);
		praiseLayout.setOnClickListener(this);
		//收藏布局设置
		collectLayout = (LinearLayout) findViewById(R.id.collectLayout);
		collectLayout.setOnClickListener(this);
		//点赞、收藏图标及计数
		praiseIcon = (ImageView) findViewById(R.id.praiseIcon);
		collectIcon = (ImageView) findViewById(R.id.collectIcon);
		praiseCountView = (TextView) findViewById(R.id.praiseCountView);
		commentCountView = (TextView) findViewById(R.id.commentCountView);

		//头右点赞按钮
		praiseButton = (ImageView) findViewById(R.id.praiseButton);
		praiseButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);
		collectButton = (ImageView) findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);
		// The badge is built around praiseButton, so praiseButton must already be looked up at
		// this point.
		commentBadge = new BadgeView(this, praiseButton);
		commentBadge.setBackgroundResource(R.drawable.nw_round_red);
		commentBadge.setIncludeFontPadding(false);
		commentBadge.setGravity(Gravity.CENTER);
		commentBadge.setTextSize(8);
		commentBadge.setTextColor(Color.WHITE);
		//表情按钮
		emojiButton = (ImageView) findViewById(R.id.emojiButton);
		emojiButton.setOnClickListener(this);
		//键盘按钮
		keyboardButton = (ImageView) findViewById(R.id.keyboardButton);
		keyboardButton.setOnClickListener(this);
		//输入法管理
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		commentSwitcher = (ViewSwitcher) findViewById(R.id.commentSwitcher);
		//发送按钮
		sendButton = (Button) findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);
		//编辑图标
		editIcon = (ImageView) findViewById(R.id.editIcon);
		editIcon.setOnClickListener(this);
		//评论输入框

		commentInput = (EditText) findViewById(R.id.commentInput);
		// Focus changes and key presses on the input go to helper listener classes that are given
		// this activity.
		commentInput.setOnFocusChangeListener(new NewsDetailZixunFocusListener(this));
		commentInput.setOnKeyListener(new NewsDetailZixunBackKeyListener(this));
	}

	private void setupEmojiGrid() {
		emojiAdapter = new FaceGridAdapter(this);
		emojiGrid = (GridView) findViewById(R.id.emojiGrid);
		emojiGrid.setAdapter(emojiAdapter);
		// Taps on an emoji cell go to a separate listener that is given this activity.
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this));
	}

	private void showEmojiPanel() {
		// Setting the tag first makes toggleEmojiPanel take its second branch, so the soft
		// keyboard is shown and the emoji grid is hidden.
		emojiButton.setTag(1);
		toggleEmojiPanel();
	}

	private void toggleEmojiPanel() {
		// The tag records grid visibility. Null means hidden, so a tap hides the keyboard and
		// shows the grid. Non-null means shown, so a tap brings the keyboard back and hides the
		// grid.
		if (emojiButton.getTag() == null) {
			inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			showEmojiGrid();
		} else {
			inputManager.showSoftInput(commentInput, 0);
			hideEmojiGrid();
		}
	}

	private void showEmojiGrid() {
		emojiButton.setImageResource(R.drawable.btn_comment_emoji_down);
		emojiButton.setTag(1);
		emojiGrid.setVisibility(View.VISIBLE);
	}

	private void hideEmojiGrid() {
		emojiButton.setImageResource(R.drawable.btn_comment_emoji);
		emojiButton.setTag(null);
		emojiGrid.setVisibility(View.GONE);
	}

	private void toggleCollect() {
		if (!appContext.loggedIn) {
			AppHelper.startLoginActivity(this);
		} else {
			// Reads newsInfo.favor and newsInfo.title, so newsInfo must be set. The collect click
			// in onClick checks this before calling.
			NewsDetailZixunFavorHandler favorHandler = new NewsDetailZixunFavorHandler(this );
			AppHelper
					.startFavorRequest(this.getApplication(), favorHandler,
							String.valueOf(appContext.userId),
							String.valueOf(newsId),
							String.valueOf(categoryId),
							String.valueOf(newsInfo.favor),
							newsInfo.title,
							"0");
		}
	}


	//////////////////////////////////////网络请求///////////////////////////////////////////
	@SuppressLint("HandlerLeak")
	//加载详情
	private void loadNewsDetail() {
		// Puts the header back to the refresh button, with the progress bar hidden, as the request
		// is sent.
		loadingBar.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);	

		// A new handler is made for each load. The request also carries the user id, the category
		// id and the newsId read in onCreate.
		detailHandler = new DetailCallback(this);
		AppHelper.startDetailLoad(getApplicationContext(), detailHandler, appContext.userId,
				categoryId, newsId);
	}
	//配置评论页面list列表
	private void setupCommentList() {
		commentAdapter = new CommentAdapter(
				getApplicationContext(),commentItems,
				R.layout.comment_list_item);
		commentList = (XListView) findViewById(R.id.commentList);
		commentList.setAdapter(commentAdapter);
		commentList.setPullRefreshEnable(true);
		commentList.setPullLoadEnable(true);
		// Pull-down and pull-up gestures reach onRefresh and onLoadMore below through this
		// listener.
		commentList.setXListViewListener(this);
		
		commentList.setOnItemClickListener(new NewsDetailZixunCommentItemClickListener( this));
		commentList.setOnItemLongClickListener(new CommentLongClickListener( this));
	}

	private void loadComments() {
		// Kept in a field because onRefresh and onLoadMore pass the same handler again.
		commentsHandler = new NewsDetailZixunCommentListHandler(this);
		// Page 0 with mode 0, the same arguments a pull-to-refresh sends.
		AppHelper.startCommentLoad(getApplicationContext(),
				newsId, categoryId, 0, commentsHandler, 0);
	}
	
	private void loadBannerAd() {
		// A fixed 300x250 banner is added to the container. Nothing else in this activity refers
		// to it afterwards.
		AdView adView = new AdView(this, AdSize.SIZE_300x250);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adsMogoLayout);      
		adLayout.addView(adView);      
	}

	@Override
	public void onRefresh() {
		AppHelper.startCommentLoad(getApplicationContext(),
				newsId, categoryId, 0,
				commentsHandler, 0);
	}

	@Override
	public void onLoadMore() {
		// Integer division picks the page. For example, 25 items with a page size of 10 give page
		// 2. The last argument is 1 here, where a refresh passes 0.
		int page = itemCount / appContext.pageSize;
		AppHelper.startCommentLoad(getApplicationContext(), newsId,
				categoryId, page, commentsHandler, 1);
	}

	////////////////////////////////////点击事件处理///////////////////////////////////////
	/**作用：每次编辑和评论更新之后都会回调
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {
			showHeaderState(2);//有编辑或评论信息返回更新，状态显示不变
			if (requestCode == 1) {
				Comment comment = (Comment) data.getSerializableExtra("COMMENT_SERIALIZABLE");
				// Code 1 puts the new comment at the top and scrolls there. It then raises the
				// stored count by one and shows it on the badge, so a count of 4 becomes 5.
				commentItems.add(0, comment); //从0位置插入新评论
				commentAdapter.notifyDataSetChanged();
				commentList.setSelection(0);

				int count = newsInfo.commentCount + 1; //计数参数在原基础上自增
				newsInfo.commentCount = count;
				commentBadge.setText(String.valueOf(count)); 
				commentBadge.show();
			} else if (requestCode == 2) {
				Comment comment = (Comment) data.getSerializableExtra("COMMENT_SERIALIZABLE");//编辑评论表
				//替换list中原编辑位置信息
				commentItems.set(editPosition, comment);
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	//根据不同view布局编辑增加不同点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.refreshButton:
			// The progress bar takes the refresh button's place before the detail is requested
			// again.
			refreshButton.setVisibility(View.GONE);//隐藏刷新，加载进度显示
			loadingBar.setVisibility(View.VISIBLE);
			loadNewsDetail();
			break;
		case R.id.praiseButton: //头右点赞按钮切换页面，更换标题和图标
			// headerState starts at 0 and is only changed here, so it flips 0 to 1 to 0 on each
			// tap.
			headerState = 1 - headerState;
			showHeaderState(headerState);
			break;
		case R.id.shareButton: //分享
			if (newsInfo == null)
				break;
			// The shared text joins the body_news string, the author, body_news again and the
			// publish date. The title is passed as a separate argument.
			String text = getString(R.string.body_news) + newsInfo.author + getString(R.string.body_news) + newsInfo.pubDate;
			AppHelper.shareContent(this, newsInfo.title, "", text , "", "");			
			break;	
		case R.id.collectButton://收藏按钮
			// Nothing is done before the detail has loaded. favor is flipped before
			// toggleCollect, so the request carries the new value. For example, 0 becomes 1.
			// Logged out, it stays as it is and toggleCollect only opens the login screen.
			if (newsInfo == null)
				break;
			if (appContext.loggedIn)
				newsInfo.favor = 1 - newsInfo.favor;
			toggleCollect();
			break;
		case R.id.praiseLayout: //点击点赞
			// Same request path for both layouts: type 1 here and type 2 for the collect layout
			// below.
			requestPraise(categoryId, 1);
			break;
		case R.id.collectLayout://点击收藏
			requestPraise(categoryId, 2);
			break;
		case R.id.emojiButton: //点击表情
			toggleEmojiPanel();
			break;
		case R.id.editIcon: //点击编辑
			// Moves the bottom bar from the edit icon to the input bar. hideKeyboard later
			// reverses this.
			commentSwitcher.showNext();//界面切换，显示编辑栏
			commentInput.setVisibility(View.VISIBLE);
			// The field is made visible and given focus by both calls before the keyboard is asked
			// for.
			commentInput.requestFocus();
			commentInput.requestFocusFromTouch();
			
			hideEmojiGrid(); //隐藏表情
			inputManager.showSoftInput(commentInput, 0);//显示软键盘
			break;
		case R.id.commentInput: //点击评论框
			// Despite its name, showEmojiPanel shows the keyboard and hides the emoji grid here.
			showEmojiPanel();
			break;
		case R.id.keyboardButton: //切换键盘
			hideKeyboard(v);
			break;
		case R.id.sendButton: //点击发布，切换界面，发送评论信息
			// The grid is hidden before the send, whatever the checks in submitComment then
			// decide.
			hideEmojiGrid();
			submitComment(v);
			break;
		}
	}

	// 建立功能界面布局
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// Night-mode tip and keep-screen-on follow the global settings before the layout is set.
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);

		setContentView(R.layout.news_detail_zixun);
		bindViews();
		// Read after bindViews and before loadNewsDetail and loadComments, which both send it. A
		// missing extra gives 0.
		newsId = getIntent().getIntExtra("_id",0);
		//请求新闻详情
		loadNewsDetail();
		setupEmojiGrid();

		setupCommentList();
		loadComments();
		
		loadBannerAd();
	}
	//重写按键功能：返回键关闭当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity is finished, and the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			this.finish();
		return super.onKeyDown(keyCode, event);
	}
}
