/*
 * Activity that shows one downloadable item's detail with a pageable list of comments under it.
 * onCreate reads the current user and the "_id" intent extra, builds the views, then starts an
 * asynchronous detail load and comment load whose results come back through handler objects built
 * with this activity. Every click goes through onClick by view id: writing and submitting a
 * comment, sharing, favoriting, the seller dialog and the login screen, which opens in place of
 * any request while the user is logged out. Results from the comment screens arrive in
 * onActivityResult and change the list in place. A "DOWN_PATH" broadcast receiver is live only
 * between onStart and onStop.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.BadgeView;
import com.lorrilor.ca.comm.UpdateManager;
import com.lorrilor.ca.comm.XListListener;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.BookInfo;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetail_down extends Activity implements View.OnClickListener, XListListener {


	TextView titleText, aboutView;
	TextView countText, scoreLinkText;
	TextView timeText, scoreText, replyCountText, viewCountText;
	private ImageView favoriteButton, favoriteIcon;
	ImageView shareButton;
	ImageView sellerBanner;
	private TextView favoriteLabel;
	BadgeView badgeView;
	ProgressDialog progressDialog;

	InputMethodManager inputMethodManager;
	private Button submitButton;
	EditText commentEdit;
	ViewSwitcher inputSwitcher;
	private ViewSwitcher stateSwitcher;
	private ImageView writeButton;
	/**
	 * Maps with keys "img", "txt1" and "txt2", built by parseSellers; null until it runs, and
	 * bindSeller and showSellerDialog both read it.
	 */
	private List sellers;

	List comments = new ArrayList();
	XListView commentList;
	CommentAdapter commentAdapter;
	/**
	 * totalCount is read by onLoadMore to work out the next page; editPosition is the comments
	 * index replaced when an edit result comes back.
	 */
	int newsId, userId, totalCount;
	/**
	 * Sent unchanged with every detail, comment, favor and comment-list request.
	 */
	int category = 4;
	private Handler detailHandler, commentsHandler;
	int editPosition;
	private ImageButton backButton, mineButton;
	/**
	 * Only ever 0 or 1, flipped with 1 - value; starts at 0 to match the label set in initViews.
	 */
	private int favoriteState = 0;
	private String commentContent;
	private LinearLayout sellerPanel;
	private DownSaveReceiver downPathReceiver;

	BookInfo newsItem;
	AppContext app;
	ImageLoader imageLoader;

	/**
	 * 0 shows the switcher's first child with the plain favorite icon; 1 shows the second child
	 * and clears and hides the badge. Any other value, such as the 2 passed by onActivityResult,
	 * changes nothing.
	 */
	void setPanelState(int state) {
		switch (state) {
		case 0:
			favoriteButton.setImageResource(R.drawable.pl_fav_selector);
			favoriteLabel.setText(R.string.favorite);
			stateSwitcher.setDisplayedChild(0);
			break;
		case 1:
			favoriteButton.setImageResource(R.drawable.pl_fav_sfav);
			favoriteLabel.setText(R.string.favorited);
			stateSwitcher.setDisplayedChild(1);

			// when open panel, clear number
			badgeView.setText("");
			badgeView.hide();
			break;
		default:

		}
	}

	/**
	 * Hides the keyboard for the given view's window, and if the edit box is the shown child (1),
	 * switches back to child 0 and hides the box.
	 */
	void hideInput(View view) {
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		if (inputSwitcher.getDisplayedChild() == 1) {
			inputSwitcher.setDisplayedChild(0);
			commentEdit.clearFocus();
			commentEdit.setVisibility(View.GONE);
		}
	}

	// entries are "img#txt1#txt2", separated by commas
	void parseSellers(String sellersStr) {
		// Replaces any earlier list. Parsing stops at the first entry with fewer than three '#'
		// parts, so "a.png#Shop#Desc,b.png#X,c.png#Y#Z" yields only the first seller; an empty
		// string gives an empty list.
		sellers = new ArrayList();

		String[] entries = sellersStr.split(",");
		for (int i = 0; i < entries.length; i++) {
			String[] parts = entries[i].split("#");
			if (parts.length < 3)
				break;
			Map item = new HashMap();
			item.put("img", parts[0]);
			item.put("txt1", parts[1]);
			item.put("txt2", parts[2]);
			sellers.add(item);
		}

	}

	@SuppressLint("HandlerLeak")
	private void submitComment(View view) {
		commentContent = commentEdit.getText().toString();
		// A blank comment only shows a toast; no request goes out.
		if (DateTimeUtils.isBlank(commentContent)) {
			AppHelper.showToast(view.getContext(),
					getString(R.string.input_comment));
		} else {
			if (app.loggedIn) {
				// Indeterminate and cancelable, so the user can dismiss it while the request runs.
				progressDialog = ProgressDialog.show(view.getContext(), null,
						getString(R.string.submitting), true, true);
				NewsDetailDownCommentPostHandler commentPostHandler = new NewsDetailDownCommentPostHandler(
						this, view);
				AppHelper.startCommentRequest(getApplication(),
						commentPostHandler, String.valueOf(userId),
						String.valueOf(newsId), String.valueOf(category),
						commentContent, "0");
			} else {
				// Logged out, nothing is posted and the typed text stays in the box.
				AppHelper.startLoginActivity(this);
			}
		}
	}

	/**
	 * Uses findViewById, so it must run after setContentView. Each wired view reports to onClick.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		mineButton = (ImageButton) findViewById(R.id.button_mine);
		mineButton.setOnClickListener(this);
		mineButton.setVisibility(View.VISIBLE);

		titleText = (TextView) findViewById(R.id.news_title);
		countText = (TextView) findViewById(R.id.count_text);
		countText.setOnClickListener(this);
		// This view has id score_text, which onClick handles; scoreText below is a different view,
		// score_text2.
		scoreLinkText = (TextView) findViewById(R.id.score_text);
		scoreLinkText.setOnClickListener(this);

		sellerBanner = (ImageView) findViewById(R.id.seller_banner);

		sellerPanel = (LinearLayout) findViewById(R.id.seller_panel);
		sellerPanel.setOnClickListener(this);
		scoreText = (TextView) findViewById(R.id.score_text2);
		favoriteLabel = (TextView) findViewById(R.id.favorite_label);
		favoriteLabel.setText(R.string.favorite);

		stateSwitcher = (ViewSwitcher) findViewById(R.id.panel_state_switcher);
		viewCountText = (TextView) findViewById(R.id.view_count_text);
		timeText = (TextView) findViewById(R.id.time_text);
		replyCountText = (TextView) findViewById(R.id.reply_count_text);
		aboutView = (TextView) findViewById(R.id.about_text);
		favoriteButton = (ImageView) findViewById(R.id.favorite_button);
		favoriteButton.setOnClickListener(this);

		favoriteIcon = (ImageView) findViewById(R.id.favor_icon);
		favoriteIcon.setOnClickListener(this);

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		// The badge is attached to favoriteButton and shows the comment count after a comment is
		// added.
		badgeView = new BadgeView(this, favoriteButton);
		badgeView.setBackgroundResource(R.drawable.floating_bcg);
		badgeView.setIncludeFontPadding(false);
		badgeView.setGravity(Gravity.CENTER);
		badgeView.setTextSize(8);
		badgeView.setTextColor(Color.WHITE);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputSwitcher = (ViewSwitcher) findViewById(R.id.button_switcher);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		// Its id is search_button, the case onClick uses to open the comment box.
		writeButton = (ImageView) findViewById(R.id.search_button);
		writeButton.setOnClickListener(this);
		commentEdit = (EditText) findViewById(R.id.edit_text);
		commentEdit.setOnFocusChangeListener(new SoftInputFocusListener(this));
		commentEdit.setOnKeyListener(new NewsDetailDownBackKeyListener(this));

	}

	@SuppressLint("HandlerLeak")
	private void toggleFavorite() {
		if (app.loggedIn) {
			// Sends newsItem.favor as it stands, so the share_button case flips it first; newsItem
			// must be non-null.
			DetailRefreshHandler favorHandler = new DetailRefreshHandler(this);
			AppHelper.startFavorRequest(getApplication(), favorHandler,
					String.valueOf(userId), String.valueOf(newsId),
					String.valueOf(category),
					String.valueOf(newsItem.favor), newsItem.title, "0");
		} else {
			AppHelper.startLoginActivity(this);
		}
	}

	@SuppressLint("HandlerLeak")
	private void loadDetail() {
		// Kept in a field; the result of the detail request is handled by DetailLoadHandler.
		detailHandler = new DetailLoadHandler(this);
		AppHelper.startDetailLoad(getApplicationContext(), detailHandler,
				userId, category, newsId);
	}

	private void initCommentList() {
		// The adapter holds the same comments list object, so adding or replacing items and
		// calling notifyDataSetChanged updates the rows.
		commentAdapter = new CommentAdapter(getApplicationContext(), comments,
				R.layout.comment_row);
		commentList = (XListView) findViewById(R.id.pullList);
		commentList.setAdapter(commentAdapter);
		commentList.setPullRefreshEnable(true);
		// Pull-to-refresh and load-more both report to this activity through onRefresh and
		// onLoadMore.
		commentList.setPullLoadEnable(true);
		commentList.setXListViewListener(this);
		commentList.setOnItemClickListener(new NewsDetailDownCommentItemClickListener(this));
		commentList
				.setOnItemLongClickListener(new NewsDetailDownLongClickListener(
						this));
	}

	@SuppressLint("HandlerLeak")
	private void loadComments() {
		// The handler is kept because onRefresh and onLoadMore reuse it, so they depend on this
		// having run, as it does in onCreate.
		commentsHandler = new DownLoadHandler(this);
		AppHelper.startCommentLoad(getApplicationContext(), newsId, category,
				0, commentsHandler, 0);
	}

	/**
	 * Shows only the first seller. An empty "img" hides the picture; otherwise it loads from
	 * baseUrl + "images/sellers/" + img. Needs parseSellers to have run, or sellers is null.
	 */
	final void bindSeller() {
		ImageView sellerImage = (ImageView) findViewById(R.id.seller_image);
		TextView sellerName = (TextView) findViewById(R.id.seller_name);
		TextView sellerDetail = (TextView) findViewById(R.id.seller_detail);

		if (sellers.size() > 0) {
			Map seller = (Map) sellers.get(0);

			if (seller.get("img").toString().length() < 1) {
				sellerImage.setVisibility(View.GONE);
			} else {
				imageLoader.display(app.baseUrl
						+ "images/sellers/" + seller.get("img").toString(),
						sellerImage);

			}
			sellerName.setText(seller.get("txt1").toString());
			sellerDetail.setText(seller.get("txt2").toString());
		}
	}

	private void showSellerDialog() {
		// Lists every seller in a dialog, unlike bindSeller, and the OK button uses
		// DialogDismissListener.
		View popupLayout = LayoutInflater.from(this).inflate(
				R.layout.seller_dialog_layout, null);

		ListView sellerList = (ListView) popupLayout
				.findViewById(R.id.sellerList);
		SellerAdapter sellerAdapter = new SellerAdapter(this, sellers);
		sellerList.setAdapter(sellerAdapter);
		sellerAdapter.notifyDataSetChanged();
		sellerAdapter.notifyDataSetInvalidated();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info).setTitle(
				R.string.select_seller);
		builder.setView(popupLayout);
		builder.setPositiveButton(R.string.ok, new DialogDismissListener(this));
		AlertDialog sellerDialog = builder.create();
		sellerDialog.show();
	}

	@SuppressLint("HandlerLeak")
	final void checkLoginThenDownload() {
		if (app.loggedIn) {
			// Logged in, the work runs on a new thread and reports back through the handler.
			ChangeDownsHandler downsHandler = new ChangeDownsHandler(this);
			ChangeDownsThread downsThread = new ChangeDownsThread(this,
					downsHandler);
			downsThread.start();
		} else {
			AppHelper.startLoginActivity(this);
		}
	}

	@Override
	public void onRefresh() {
		// refresh
		AppHelper.startCommentLoad(getApplicationContext(), newsId, category,
				0, commentsHandler, 0);

	}

	@Override
	public void onLoadMore() {
		// loadmore
		int pageNo = totalCount / app.pageSize;
		AppHelper.startCommentLoad(getApplicationContext(), newsId, category,
				pageNo, commentsHandler, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK with a data intent counts; a cancelled screen leaves the list as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				return;
			}

			setPanelState(2);
			if (requestCode == 1) {
				// add a new comment
				Comment addedComment = (Comment) data
						.getSerializableExtra("COMMENT_SERIALIZABLE");
				// The new comment goes on top and the list scrolls there; the badge shows the
				// incremented count, e.g. 7 becomes 8, which needs newsItem to be loaded.
				comments.add(0, addedComment); // add to the first
				commentAdapter.notifyDataSetChanged();
				commentList.setSelection(0); // top

				int badgeNumber = ++newsItem.commentCount;
				badgeView.setText(String.valueOf(badgeNumber));
				badgeView.show();
			} else if (requestCode == 2) {
				// edit a comment
				Comment editedComment = (Comment) data
						.getSerializableExtra("COMMENT_SERIALIZABLE");
				// Replaces the row at editPosition, so that index must still be valid in comments.
				comments.set(editPosition, editedComment);
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_button:
			submitComment(view);
			break;
		case R.id.button_back:
			finish();
			break;
		case R.id.seller_panel:
			if (newsItem == null) // the sellers come with the item
				break;
			showSellerDialog();
			break;
		case R.id.count_text:
			startActivity(new Intent(this, AboutScore.class));
			break;
		case R.id.score_text:
			if (app.loggedIn) {
				UpdateManager.getInstance().start(this, true, newsItem.url);
			} else {
				AppHelper.startLoginActivity(this);
			}
			break;
		case R.id.search_button:
			// Flips inputSwitcher to its edit child; hideInput flips it back.
			inputSwitcher.showNext();
			commentEdit.setVisibility(View.VISIBLE);

			commentEdit.requestFocus();
			commentEdit.requestFocusFromTouch();

			break;
		case R.id.button_mine:
			if (!app.loggedIn) {
				AppHelper.startLoginActivity(this);
			} else {
				// The detail screen is finished before DownMine opens, so Back from there does not
				// return here.
				finish();
				Intent intent = new Intent();
				intent.setClass(this, DownMine.class);
				startActivity(intent);
			}
			break;
		case R.id.favorite_button:
			// Changes only the panel on screen; no request is sent.
			favoriteState = 1 - favoriteState;
			setPanelState(favoriteState);

			break;

		case R.id.favor_icon:
			if (newsItem == null)
				break;
			// Despite the id this case shares the item. A description over 30 characters is cut to
			// 30 plus "...", so 40 characters become 33.
			String desc = newsItem.description;
			int length = desc.length();
			if (length > 30) {
				desc = desc.substring(0, 30) + "...";
			}
			AppHelper.shareContent(this, newsItem.title, "",
					desc, app.baseUrl
							+ "images/" + newsItem.imageUrl, "");
			break;

		case R.id.share_button:
			// Nothing is done before the item has loaded. Flipped before the request so the call
			// sends the new value; logged out, it stays as it is and only the login screen opens.
			if (newsItem == null)
				break;
			if (app.loggedIn)
				newsItem.favor = 1 - newsItem.favor;
			toggleFavorite();

			break;
		default:

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The app-wide state supplies the user, the login flag, the page size and the base URL
		// used throughout.
		app = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, app.nightMode);
		AppHelper.setKeepScreenOn(this, app.alwaysOn);

		setContentView(R.layout.down_activity_detail);

		imageLoader = new ImageLoader(BitmapFactory.decodeResource(
				getResources(), R.drawable.whale));

		userId = app.userId;
		// A missing extra gives id 0, which is still sent to the loads.
		newsId = getIntent().getIntExtra("_id", 0);

		// Views first, because loadDetail and loadComments deliver into views and fields set up by
		// initViews and initCommentList.
		initViews();
		loadDetail();
		initCommentList();
		loadComments();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered on every start, as onStop unregisters it: a download started after the login
		// screen still reaches checkLoginThenDownload. The user is read again for the same reason,
		// so that requests after a login from this screen go out as that user.
		userId = app.userId;
		downPathReceiver = new DownSaveReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("DOWN_PATH");
		// Passing a permission means only senders that hold it reach the receiver.
		this.registerReceiver(downPathReceiver, filter, "com.lorrilor.ca.permission.DOWN_PATH", null);
	}

	@Override
	public void onStop() {
		// The null check makes a repeated onStop a no-op. onStart registers a new receiver.
		if (downPathReceiver != null) {
			this.unregisterReceiver(downPathReceiver);
			downPathReceiver = null;
		}
		super.onStop();
	}
	
	

}
