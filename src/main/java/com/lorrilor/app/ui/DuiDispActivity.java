/*
 * Shows one couplet record at a time from the local CoupletDao, either with its picture set or as
 * vertical text, plus a switchable comment list with an input bar and emoji grid. onCreate reads
 * the id, category, query condition and page index from the Intent, loads the record, then its
 * comments, then draws the page with refreshPage. The prev and next bars move pageIndex through
 * the rows matched by queryCondition and retarget objectId, so favoriting and commenting follow
 * the shown record. With a network, comments and favorites go through AppHelper requests whose
 * results arrive on Handler subclasses; without one they use the local database.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.ImageUtils;
import com.lorrilor.ca.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

/**
 * The activity owns every view reference and the shared state (currentDetail, objectId, pageIndex,
 * comments) that the handlers and listeners it passes itself to work on.
 */
@SuppressLint("HandlerLeak")
public class DuiDispActivity extends Activity implements OnClickListener,
		XListListener {

	/**
	 * category picks the icon, the default query and the picture layout (0 means the picture
	 * view); pageIndex is the row offset used in the "limit pageIndex,1" queries.
	 */
	private int category, pageIndex;

	/**
	 * SQL where-clause for paging, from the "_tj" extra or built as "DLlei=" plus category when
	 * the extra is absent.
	 */
	private String queryCondition;

	private ViewSwitcher contentSwitcher, inputSwitcher;

	private LinearLayout picContainer, prevLayout, favorLayout, shareLayout,
			nextLayout, detailLayout, picInfoLayout;

	private ImageView favorIcon, picToggle, avatarImage;

	private TextView indexText, subTitleText, titleLabel, contentLabel,
			pageTitleText, favorCountText;
	private TextView titleText, contentText;
	private TextViewVert titleVert, contentVert;

	private ImageButton backButton, toggleButton;

	private String operation;

	CoupletDao database;

	AppContext appContext;

	BadgeView badgeView;

	private Handler handler;

	InputMethodManager inputMethodManager;

	/**
	 * catalog stays 10 and is sent with every comment and favor request and used as c_cat and
	 * f_cat in local queries; totalCount drives onLoadMore and editingPosition is the row that a
	 * requestCode 2 result replaces.
	 */
	int userId, objectId, catalog = 10, totalCount, editingPosition;
	
	/**
	 * Sampled once in onCreate; decides local or remote storage for comments and favorites, and
	 * whether pull-to-refresh is enabled.
	 */
	boolean isOnline;

	/**
	 * Backing list shared with commentAdapter, so every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	List<Comment> comments = new ArrayList<Comment>();

	XListView listView;

	CommentAdapter commentAdapter;

	Couplet currentDetail;

	ProgressDialog progressDialog;

	FaceGridAdapter emojiAdapter;
	GridView emojiGrid;
	EditText commentInput;
	String commentText;

	/**
	 * Indexed by category; refreshPage checks the bounds before using it, so a category of 10 or
	 * more keeps whatever icon is already shown.
	 */
	private int[] categoryIcons = { R.drawable.icon_public,
			R.drawable.icon_study, R.drawable.icon_workplace,
			R.drawable.icon_wedding, R.drawable.icon_xmas,
			R.drawable.icon_oldage, R.drawable.icon_good,
			R.drawable.icon_hard, R.drawable.icon_la, R.drawable.icon_nortwest };

	private ImageView emojiButton, hideKeyboardButton;
	private Button sendButton;

	/**
	 * viewMode 0 shows the couplet and 1 the comment list; picMode 0 shows the full page and 1 the
	 * text-only detail; both flip with 1 - value.
	 */
	int viewMode = 0, picMode = 0;
	private int picCount;
	/**
	 * Path of the first picture of the current record, passed to the share call; it stays empty
	 * until a record with pictures has been shown.
	 */
	private String picUrl = "";

	/**
	 * Converts raw row maps from listComments into Comment objects in the same order; a map that
	 * fails to convert adds the previous result again, or null for the first row.
	 */
	private List toCommentList(List items) {
		List commentList = new ArrayList<Comment>();
		Comment comment = null;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			try {
				comment = Comment.fromMap(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			commentList.add(comment);
		}
		return commentList;
	}

	/**
	 * Opens and closes the database around a single query and turns an empty map into null, which
	 * nextPage and prevPage use as "no row at this offset".
	 */
	private Map queryDetailMap(String whereClause) {
		database.open();
		Map map = database.getCoupletDetail(whereClause);
		database.close();
		if (map.size() <= 0) {
			return null;
		} else {
			return map;
		}
	}

	/**
	 * For short lines the size is 250 divided by the length, e.g. 10 characters give 25 and 7 give
	 * 35; callers keep lineLength at least 1 so the division can't fail.
	 */
	private void applyTextSize(int lineLength) {
		if (lineLength <= 22) {
			int textSize = (250 / lineLength);
			titleVert.setTextSize(textSize);
			contentVert.setTextSize(textSize);
			titleText.setTextSize(textSize);
		} else {
			// Longer lines use size 14 and a line limit of 22 per full 176 characters plus one per
			// 8 leftover characters rounded up: 200 characters give 22 + (24 + 7) / 8 = 25, and
			// anything from 23 to 176 keeps 22.
			int textLimLines = 22;
			if (lineLength > 176) {
				textLimLines = 22 * (lineLength / 176)
						+ (((lineLength - (lineLength / 176) * 176) + 7) / 8);
			}
			titleVert.setTextLimCounts(textLimLines);
			contentVert.setTextLimCounts(textLimLines);
			titleVert.setTextSize(14);
			contentVert.setTextSize(14);
			titleText.setTextSize(14);
		}
	}

	/**
	 * Child 1 of inputSwitcher holds the text input; going back to child 0 also drops focus and
	 * hides the field so it can't reopen the keyboard.
	 */
	void hideKeyboard(View v) {
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		if (inputSwitcher.getDisplayedChild() == 1) {
			inputSwitcher.setDisplayedChild(0);
			commentInput.clearFocus();
			commentInput.setVisibility(View.GONE);
		}
	}

	/**
	 * Mode 0 shows the couplet page and closes the keyboard; mode 1 shows the comment list and
	 * clears the unread badge on the toggle button.
	 */
	private void switchMode(int mode) {
		switch (mode) {
		case 0:
			toggleButton.setImageResource(R.drawable.app_gdlook_volume);
			pageTitleText.setText(R.string.gdlook_title);
			contentSwitcher.setDisplayedChild(0);
			inputMethodManager.hideSoftInputFromWindow(
					commentInput.getWindowToken(), 0);
			break;
		case 1:
			toggleButton.setImageResource(R.drawable.app_gdlook_comment);
			pageTitleText.setText(R.string.duishare_title);
			contentSwitcher.setDisplayedChild(1);
			badgeView.setText("");
			badgeView.hide();
			break;
		}
	}

	/**
	 * The text is kept in commentText; one DuiDispSendHandler receives the result both from the
	 * local save thread and from the network request, while the progress dialog is indeterminate
	 * and cancelable.
	 */
	private void submitComment(View v) {
		commentText = commentInput.getText().toString();
		if (DateTimeUtils.isBlank(commentText)) {
			AppHelper.showToast(v.getContext(),
					getString(R.string.please_input_content));
		} else if (appContext.loggedIn) {
			progressDialog = ProgressDialog.show(v.getContext(), null,
					getString(R.string.submit_prompt), true, true);
			DuiDispSendHandler sendHandler = new DuiDispSendHandler(this, v);
			if (!isOnline) {
				saveCommentLocally(sendHandler);
			} else {
				AppHelper
						.startCommentRequest(getApplication(), sendHandler, String
								.valueOf(userId), String.valueOf(objectId),
								String.valueOf(catalog), commentText, "0");
			}
		} else {
			AppHelper.startLoginActivity(this);
		}
	}

	/**
	 * Packs a remote delete result into a Message: what 1 with the service reply on success, what
	 * -1 with the network-exception text when the call throws.
	 */
	final Message buildDeleteMessage(int commentId) {
		Message message = new Message();
		Map params = new HashMap();
		params.put("id", String.valueOf(commentId));
		try {
			message.what = 1;
			message.obj = NetUtils.callWebService(getApplication(),
					"delComments", params);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = getString(R.string.network_exception);
		}
		return message;
	}

	/**
	 * Local counterpart of buildDeleteMessage with the same what and obj shape, so one handler can
	 * read either result.
	 */
	final Message deleteLocalComment(int commentId) {
		Message message = new Message();
		database.open();
		Long deleted = database.delete("comments", "id=" + commentId);
		database.close();
		if (deleted > 0) {
			message.what = 1;
			message.obj = "OK";
		} else {
			message.what = -1;
			message.obj = getString(R.string.network_exception);
		}
		return message;
	}

	/**
	 * Does nothing when no id was passed (objectId 0); a missing or unconvertible row leaves
	 * currentDetail null, which refreshPage reports with a toast.
	 */
	private void loadCurrentDetail() {
		if (objectId != 0) {
			database.open();
			database.close();
			try {
				currentDetail = Couplet
						.fromMap(queryDetailMap("id=" + objectId));
			} catch (Exception e) {
				currentDetail = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * imgs has the form prefix#count, so a value shorter than 3 characters means no pictures; e.g.
	 * "ab#2" builds two images, ab0.jpg and ab1.jpg.
	 */
	private void showPictures() {
		if (currentDetail.imgs.length() < 3) {
			picCount = 0;
			return;
		}
		picContainer.setVisibility(View.VISIBLE);
		// Clears the pictures of the previous record, because this runs again on every page
		// change.
		picContainer.removeAllViews();

		String[] picPrefixs = currentDetail.imgs.split("#");
		String[] picNames = currentDetail.imgNames.split("#");
		picCount = Integer.parseInt(picPrefixs[1]);
		for (int i = 0; i < picCount; i++) {
			ImageView imgView = new ImageView(this);
			// An empty tag loads from the bundled pic_0000 assets; otherwise from
			// buyFilesDir/tag/, and in both cases picUrl points at picture 0 for sharing.
			if (currentDetail.tag.length() < 1) {
				Bitmap bitmapImg = ImageUtils.loadAssetBitmap(this, "pic_0000/"
						+ picPrefixs[0] + i + ".jpg");
				imgView.setImageBitmap(bitmapImg);
				picUrl = "pic_0000/" + picPrefixs[0] + "0.jpg";
			} else {
				imgView.setImageBitmap(ImageUtils.loadFileBitmap(appContext.buyFilesDir+currentDetail.tag+"/"+picPrefixs[0]+i+".jpg"));
				picUrl = appContext.buyFilesDir+currentDetail.tag+"/"+picPrefixs[0]+"0.jpg";
			}
			imgView.setScaleType(ScaleType.CENTER_INSIDE);
			imgView.setOnClickListener(new PicClickListener(this));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.topMargin = 10;
			layoutParams.width = 500;
			layoutParams.height = 400;
			// The view tag carries the picture index and the whole imgs string, e.g. "1,ab#2", for
			// PicClickListener.
			imgView.setTag(i + "," + currentDetail.imgs);
			picContainer.addView(imgView, layoutParams);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.bottomMargin = 20;
			TextView textIntro = new TextView(this);
			textIntro.setTextColor(getResources().getColor(
					R.color.duishare_content));
			// imgNames holds one caption per picture separated by '#'; when it is 3 characters or
			// shorter, captions fall back to the title plus a 1-based number, e.g. title1, title2.
			if (currentDetail.imgNames.length() > 3) {
				textIntro.setText(picNames[i]);
			} else {
				textIntro.setText(currentDetail.title + (i + 1));
			}
			picContainer.addView(textIntro, lp);
		}
	}

	/**
	 * Moves one row forward; when no row exists at the new offset the index is put back, so
	 * pageIndex keeps pointing at the last row and currentDetail keeps the shown record.
	 */
	private void nextPage() {
		pageIndex++;
		Map map = queryDetailMap(queryCondition + " limit " + pageIndex + ",1");
		if (map != null) {
			try {
				currentDetail = Couplet.fromMap(map);
				showCommentsOf(currentDetail.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			pageIndex--;
		}
	}

	/**
	 * Clamps at offset 0, and also falls back to 0 when the query finds nothing.
	 */
	private void prevPage() {
		pageIndex--;
		if (pageIndex < 0) {
			pageIndex = 0;
		}
		Map map = queryDetailMap(queryCondition + " limit " + pageIndex + ",1");
		if (map != null) {
			try {
				currentDetail = Couplet.fromMap(map);
				showCommentsOf(currentDetail.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			pageIndex = 0;
		}
	}

	/**
	 * 翻到另一幅后，收藏、评论都改指这一幅，并重新加载它的评论
	 */
	private void showCommentsOf(int id) {
		// Clearing and notifying before the load keeps the previous record's comments off screen
		// while the new ones load.
		objectId = id;
		comments.clear();
		commentAdapter.notifyDataSetChanged();
		loadComments();
	}

	private void showInput() {
		inputSwitcher.showNext();
		commentInput.setVisibility(View.VISIBLE);
		commentInput.requestFocus();
		commentInput.requestFocusFromTouch();
	}

	private void initGrid() {
		emojiAdapter = new FaceGridAdapter(this);
		emojiGrid = (GridView) findViewById(R.id.categoryGrid);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(new DuiDispEmojiClickListener(this));
	}

	/**
	 * The emoji button's tag is the grid state: null means hidden, and showGrid/hideGrid set and
	 * clear it. The keyboard and the grid are shown in turn, never together.
	 */
	private void toggleGrid() {
		if (emojiButton.getTag() == null) {
			inputMethodManager.hideSoftInputFromWindow(
					commentInput.getWindowToken(), 0);
			showGrid();
		} else {
			inputMethodManager.showSoftInput(commentInput, 0);
			hideGrid();
		}
	}

	private void showGrid() {
		emojiButton.setImageResource(R.drawable.app_qianbi);
		emojiButton.setTag(1);
		emojiGrid.setVisibility(View.VISIBLE);
	}

	private void hideGrid() {
		emojiButton.setImageResource(R.drawable.app_bqbiaoqing);
		emojiButton.setTag(null);
		emojiGrid.setVisibility(View.GONE);
	}

	/**
	 * Colors the favor icon and count by currentDetail.favored, where 1 means favored.
	 */
	final void updateFavorIcon() {
		if (currentDetail.favored == 1) {
			favorIcon.setImageResource(R.drawable.icon_credit_fill);
			favorCountText.setTextColor(-3368449);
		} else {
			favorIcon.setImageResource(R.drawable.icon_credit);
			favorCountText.setTextColor(-1381654);
		}
	}

	/**
	 * onClick has already flipped favored before calling this, so the value sent or saved is the
	 * new state; when not logged in the flip is undone before the login screen opens.
	 */
	private void favor() {
		if (appContext.loggedIn) {
			if (!isOnline) {
				saveFavor();
				updateFavorIcon();
			} else {
				DuiDispHandler favorHandler = new DuiDispHandler(this);
				AppHelper
						.startFavorRequest(
								getApplication(),
								favorHandler,
								String.valueOf(userId),
								String.valueOf(objectId),
								String.valueOf(catalog),
								String.valueOf(currentDetail.favored),
								currentDetail.shang + "\n" + currentDetail.xia,
								String.valueOf(category));
			}
		} else {
			// 未登录不收藏：状态复原
			currentDetail.favored = 1 - currentDetail.favored;
			AppHelper.startLoginActivity(this);
		}
	}

	/**
	 * Favored 1 inserts a MyFavor row; otherwise every row with this catalog and object id is
	 * deleted. The message is shown only when a row was actually written or removed.
	 */
	private void saveFavor() {
		long rows = 0;
		if (currentDetail.favored == 1) {
			database.open();
			ContentValues cv = new ContentValues();
			cv.put("f_title", currentDetail.shang + "\n" + currentDetail.xia);
			cv.put("f_uid", userId);
			cv.put("f_date", DateTimeUtils.currentDateTime());
			cv.put("f_cat", catalog);
			cv.put("f_cat2", category);
			cv.put("f_objid", objectId);
			rows = database.insert("MyFavor", cv);
			database.close();
		} else {
			database.open();
			rows = database.delete("MyFavor", "f_cat=" + catalog
					+ " and f_objid=" + objectId);
			database.close();
		}
		if (rows > 0) {
			appContext.showMessage(currentDetail.favored);
		}
	}

	private void saveCommentLocally(Handler resultHandler) {
		new CommentSaveThread(this, resultHandler).start();
	}

	/**
	 * Pull-to-refresh and load-more are enabled only online, which is also the only case where
	 * loadComments creates the handler that onRefresh and onLoadMore reuse.
	 */
	private void initList() {
		commentAdapter = new CommentAdapter(getApplicationContext(), comments,
				R.layout.couplet_home_item);
		listView = (XListView) findViewById(R.id.contentList);
		listView.setAdapter(commentAdapter);
		listView.setXListViewListener(this);
		if (isOnline) {
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
		}
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnItemLongClickListener(new CommentItemLongClickListener(
				this));
	}

	/**
	 * Offline the list is replaced only when the query finds rows; online the load runs from page
	 * 0 and the results arrive on a new CommentListHandler.
	 */
	private void loadComments() {
		if (!isOnline) {
			database.open();
			List commentList = database.listComments("c_cat=" + catalog
					+ " and c_idto=" + objectId);
			database.close();
			if (commentList.size() > 0) {
				comments.clear();
				comments.addAll(toCommentList(commentList));
				commentAdapter.notifyDataSetChanged();
			}
		} else {
			handler = new CommentListHandler(this);
			AppHelper.startCommentLoad(getApplicationContext(), objectId,
					catalog, 0, handler, 0);
		}
	}

	/**
	 * Stores the current offset for this category only when duiMemory is on and the category fits
	 * the index array, then persists the array.
	 */
	private void saveProgress() {
		if (appContext.duiMemory && category < appContext.categoryIndexes.length) {
			appContext.categoryIndexes[category] = pageIndex;
			appContext.saveCategoryIndexes();
		}
	}

	/**
	 * Add ad view.
	 */
	private void addAdView() {
		// Banner ad sized to fit the screen, added to the adLayout container.
		AdView adView = new AdView(this, AdSize.FIT_SCREEN);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.addView(adView);
	}

	@Override
	public void onRefresh() {
		AppHelper.startCommentLoad(getApplicationContext(), objectId, catalog,
				0, handler, 0);
	}

	@Override
	public void onLoadMore() {
		// Integer division gives the next page to ask for: a totalCount of 25 with a pageSize of
		// 10 requests page 2.
		int pageCount = totalCount / appContext.pageSize;
		AppHelper.startCommentLoad(getApplicationContext(), objectId, catalog,
				pageCount, handler, 1);
	}

	/**
	 *  重新加载并显示
	 */
	public void refreshPage() {
		// A null currentDetail means the last load or page move found no record; the toast then
		// says first record when objectId is 0 and last record otherwise.
		if (currentDetail != null) {
			if (category < categoryIcons.length) {
				avatarImage.setImageResource(categoryIcons[category]);
			}
			updateFavorIcon();
			// The badge shows the number of loaded comments; offline this is already known here,
			// online it reflects the list at the time of the call.
			if (comments.size() > 0) {
				badgeView.setText(String.valueOf(comments.size()));
				badgeView.show();
			} else {
				badgeView.setText("");
				badgeView.hide();
			}
			String heng = currentDetail.heng;
			if (DateTimeUtils.isBlank(heng)) {
				titleText.setVisibility(View.GONE);
			} else {
				titleText.setText(heng);
				titleText.setVisibility(View.VISIBLE);
			}
			// Line length is measured on the trimmed second line and forced to at least 1 because
			// applyTextSize divides 250 by it.
			int lineLength = currentDetail.xia.trim().length();
			if (lineLength < 1) {
				lineLength = 1;
			}
			applyTextSize(lineLength);
			titleVert.setTextStyle(Typeface.BOLD);
			titleVert.setText(currentDetail.shang.trim());
			contentVert.setText(currentDetail.xia.trim());
			// Category 0 shows the pictures together with the text detail; a second line shorter
			// than 2 characters hides the detail block.
			if (category == 0) {
				showPictures();
				picContainer.setVisibility(View.VISIBLE);
				indexText.setText(currentDetail.title);
				refreshPageText();
				if (lineLength < 2) {
					detailLayout.setVisibility(View.GONE);
				}
			} else {
				picContainer.setVisibility(View.GONE);
				picInfoLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
				// The picture/text toggle appears only from 23 characters on, the same point where
				// applyTextSize changes to a fixed size of 14.
				if (lineLength < 23) {
					picToggle.setVisibility(View.GONE);
				} else {
					picToggle.setVisibility(View.VISIBLE);
				}
			}
			// The story text stores line breaks as a literal backslash-n, which is turned into
			// real newlines here.
			contentText.setText(currentDetail.story.replace("\\n", "\n"));
		} else {
			String hintMsg = objectId == 0 ? "已是"+"首幅" : "已是"+ "最后一幅";
			AppHelper.showToast(this, hintMsg);
		}
	}

	/**
	 *  重新加载并显示
	 */
	public void refreshPageText() {
		if (currentDetail != null) {
			String heng = currentDetail.heng;
			if (DateTimeUtils.isBlank(heng)) {
				subTitleText.setVisibility(View.GONE);
			} else {
				subTitleText.setText(heng);
				subTitleText.setVisibility(View.VISIBLE);
			}
			// Same 23-character threshold for the toggle as in refreshPage, so both views agree on
			// when it is offered.
			int lineLength = currentDetail.xia.trim().length();

			titleLabel.setText(currentDetail.shang);
			contentLabel.setText(currentDetail.xia.trim());
			picInfoLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);

			if (lineLength < 23) {
				picToggle.setVisibility(View.GONE);
			} else {
				picToggle.setVisibility(View.VISIBLE);
			}
		} else {
			String hintMsg = objectId == 0 ? "已是"+"首幅" : "已是" + "最后一幅";
			AppHelper.showToast(this, hintMsg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any OK result with data switches to the comment list; requestCode 1 puts a new comment
		// on top and scrolls to it, and requestCode 2 replaces the entry at editingPosition.
		if (resultCode == RESULT_OK && data != null) {
			switchMode(1);
			if (requestCode == 1) {
				Comment comment = (Comment) data
						.getSerializableExtra("COMMENT_SERIALIZABLE");
				comments.add(0, comment);
				commentAdapter.notifyDataSetChanged();
				listView.setSelection(0);
			} else if (requestCode == 2) {
				Comment comment = (Comment) data
						.getSerializableExtra("COMMENT_SERIALIZABLE");
				comments.set(editingPosition, comment);
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnBtn:
			saveProgress();
			finish();
			break;
		// Going back to mode 0 calls toggleGrid and then hideGrid, so the grid ends up hidden
		// whatever its state was, and hideKeyboard closes the keyboard and input.
		case R.id.toggleBtn:
			viewMode = 1 - viewMode;
			switchMode(viewMode);
			if (viewMode == 1) {
				showInput();
			} else {
				toggleGrid();
				hideGrid();
				hideKeyboard(v);
			}
			break;
		case R.id.searchToggleBtn:
			showInput();
			break;
		// Grid and keyboard are closed before submitting so the progress dialog isn't covered.
		case R.id.submitBtn:
			commentInput.setVisibility(View.VISIBLE);
			commentInput.requestFocus();
			commentInput.requestFocusFromTouch();
			hideGrid();
			inputMethodManager.hideSoftInputFromWindow(
					commentInput.getWindowToken(), 0);
			submitComment(v);
			break;
		case R.id.quanbiBtn:
			toggleGrid();
			break;
		case R.id.hideKeyboardBtn:
			hideKeyboard(v);
			break;
		case R.id.picToggleBtn:
			picMode = 1 - picMode;
			if (picMode == 0) {
				picToggle.setImageResource(R.drawable.public_gdpic);
				refreshPage();
			} else {
				picToggle.setImageResource(R.drawable.public_gdpic_full);
				refreshPageText();
			}
			break;
		case R.id.prevBar:
			prevPage();
			refreshPage();
			break;
		// The favored state flips here, before favor() runs, and favor() undoes it when the user
		// isn't logged in.
		case R.id.favorBar:
			currentDetail.favored = 1 - currentDetail.favored;
			favor();
			break;
		case R.id.shareBar:
			String heng = currentDetail.heng;
			// A null heng gives no heng prefix. Lines over 30 characters are cut to 30 plus "...";
			// an empty first line shares only the title, as with picture entries.
			String hengText = heng == null ? "" : "横批："+heng;
			String shangLian = currentDetail.shang;
			String shareText = "";
 			if (shangLian.length() > 30) {
				shareText = hengText+", 上联："+shangLian.substring(0, 30) + "...；下联："+currentDetail.xia.substring(0, 30) + "...";
			} else {
				if ( shangLian.length() > 0) {
					shareText = hengText + "；上联："+shangLian + ", 下联："+ currentDetail.xia;
				} else {
					shareText = currentDetail.title;
				}
			}
			AppHelper.shareContent(this, "【对联分享】","",shareText,"",picUrl);
			break;
		case R.id.nextBar:
			nextPage();
			refreshPage();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		userId = appContext.userId;
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);

		setContentView(R.layout.couplet_detail);
		addAdView();

		Intent intent = getIntent();
		// Extras: "_id" record id (default 0), "_cat" category (default 1), "op" opening mode,
		// "_tj" query condition, "catpageindex" starting offset.
		objectId = intent.getIntExtra("_id", 0);
		category = intent.getIntExtra("_cat", 1);
		operation = intent.getStringExtra("op");
		queryCondition = intent.getStringExtra("_tj");
		if (queryCondition == null) {
			queryCondition = "DLlei=" + category;
		}
		pageIndex = intent.getIntExtra("catpageindex", 0);

		pageTitleText = (TextView) findViewById(R.id.tvPageTitle);
		pageTitleText.setText(R.string.gdlook_title);

		backButton = (ImageButton) findViewById(R.id.returnBtn);
		backButton.setOnClickListener(this);

		contentSwitcher = (ViewSwitcher) findViewById(R.id.contentSwitcher);

		picContainer = (LinearLayout) findViewById(R.id.picContainer);

		titleText = (TextView) findViewById(R.id.titleText);
		titleVert = (TextViewVert) findViewById(R.id.titleVert);
		contentVert = (TextViewVert) findViewById(R.id.contentVert);
		contentText = (TextView) findViewById(R.id.contentText);

		indexText = (TextView) findViewById(R.id.couplet_index_text);
		subTitleText = (TextView) findViewById(R.id.subTitleText);
		titleLabel = (TextView) findViewById(R.id.titleLabel);
		contentLabel = (TextView) findViewById(R.id.contentLabel);

		detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
		picInfoLayout = (LinearLayout) findViewById(R.id.picInfoLayout);

		picToggle = (ImageView) findViewById(R.id.picToggleBtn);
		picToggle.setOnClickListener(this);

		favorIcon = (ImageView) findViewById(R.id.favor_icon);
		favorCountText = (TextView) findViewById(R.id.favor_count_text);
		avatarImage = (ImageView) findViewById(R.id.couplet_avatar_image);

		prevLayout = (LinearLayout) findViewById(R.id.prevBar);
		prevLayout.setOnClickListener(this);
		favorLayout = (LinearLayout) findViewById(R.id.favorBar);
		favorLayout.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.shareBar);
		shareLayout.setOnClickListener(this);
		nextLayout = (LinearLayout) findViewById(R.id.nextBar);
		nextLayout.setOnClickListener(this);

		// When opened with op "favor", prev and next are switched off so paging can't move away
		// from the chosen favorite.
		if (operation != null && operation.equals("favor")) {
			prevLayout.setClickable(false);
			nextLayout.setClickable(false);
			prevLayout.setOnClickListener(null);
			nextLayout.setOnClickListener(null);
		}

		toggleButton = (ImageButton) findViewById(R.id.toggleBtn);
		toggleButton.setVisibility(View.VISIBLE);
		toggleButton.setOnClickListener(this);

		badgeView = new BadgeView(this, toggleButton);
		badgeView.setBackgroundResource(R.drawable.background_tips);
		badgeView.setIncludeFontPadding(false);
		badgeView.setGravity(Gravity.CENTER);
		badgeView.setTextSize(8);
		badgeView.setTextColor(Color.WHITE);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputSwitcher = (ViewSwitcher) findViewById(R.id.searchSwitcher);
		sendButton = (Button) findViewById(R.id.submitBtn);
		sendButton.setOnClickListener(this);

		emojiButton = (ImageView) findViewById(R.id.quanbiBtn);
		emojiButton.setOnClickListener(this);
		hideKeyboardButton = (ImageView) findViewById(R.id.hideKeyboardBtn);
		hideKeyboardButton.setOnClickListener(this);
		initGrid();

		commentInput = (EditText) findViewById(R.id.searchInput);
		commentInput.setOnFocusChangeListener(new DuiDispFocusListener(this));
		commentInput.setOnKeyListener(new DuiDispKeyListener(this));

		// Order matters: isOnline and database must exist before loading, the adapter from
		// initList before loadComments notifies it, and refreshPage runs last on the loaded
		// record.
		isOnline = NetUtils.isNetworkAvailable(this);
		database = new CoupletDao(this);
		loadCurrentDetail();
		initList();
		loadComments();
		refreshPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录后回到本页，收藏和评论用登录的用户
		userId = appContext.userId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stores the page offset like the return button, then finishes; the key still goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveProgress();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
