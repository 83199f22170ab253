/*
 * Composes a new post or a reply to a topic. Topic, catalog, reply id, author and quoted text
 * arrive as intent extras, and the quote is shown with the author name styled. An emoji grid can
 * be swapped with the soft keyboard, tracked by a tag on the toggle icon. On send, blank text is
 * rejected and a logged-out user with network is sent to login; otherwise a progress dialog opens
 * while CommentSubmitThread runs with a CommentPostHandler. buildResultMessage stores the comment
 * in the local comments table and wraps the outcome in a Message.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.FaceGridAdapter;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.NetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommentPost extends Activity implements OnClickListener {
	private AppContext appContext;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	/**
	 * These ids come from intent extras, and each one defaults to 0 when absent. A replyId of 0
	 * means no quote is stored.
	 */
	int topicId;
	int catalog;
	int replyId;
	int authorId;
	private ImageButton backButton;
	private ImageButton sendButton;
	EditText contentEdit;
	private ImageView faceToggle;
	// 表情图片
	private GridView faceGrid;
	private InputMethodManager inputManager;
	private TextView infoView;
	private String author;
	private String quoteContent;
	private int isFeed;
	FaceGridAdapter faceAdapter;
	/**
	 * Read once in onCreate and not refreshed while the page stays open.
	 */
	boolean networkAvailable;
	String content;
	ProgressDialog progressDialog;

	private void initViews() {
		topicId = getIntent().getIntExtra("id", 0);
		catalog = getIntent().getIntExtra("catalog", 0);
		replyId = getIntent().getIntExtra("reply_id", 0);
		author = getIntent().getStringExtra("author");
		quoteContent = getIntent().getStringExtra("content");
		isFeed = getIntent().getIntExtra("isfeed", 0);

		backButton = (ImageButton) findViewById(R.id.titlebar_btn_back);
		backButton.setOnClickListener(this);

		sendButton = (ImageButton) findViewById(R.id.titlebar_btn_send);
		sendButton.setOnClickListener(this);
		sendButton.setVisibility(View.VISIBLE);
		TextView title = (TextView)findViewById(R.id.titlebar_textview);
		// An isfeed value of 1 picks the response title; any other value, including the default 0,
		// picks the new-post title.
		if(isFeed==1)
			title.setText(getString(R.string.response)+"_"+getString(R.string.post));
		else
		title.setText(getString(R.string.newcouplet)+"_"+getString(R.string.post));
		contentEdit = (EditText) findViewById(R.id.comment_content);

		faceToggle = (ImageView) findViewById(R.id.toolbar_face);
		faceToggle.setOnClickListener(this);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 显示引用内容
		SpannableStringBuilder src = AppHelper.buildEmojiText(this,
				getString(R.string.quote) + author + "\n" + quoteContent);
		Object stylespan = new StyleSpan(android.graphics.Typeface.BOLD);
		// Bold and colour both cover offsets 3 to 3 + author length. This assumes the quote label
		// string is three characters long, so that the span lands on the author name. The author
		// extra must be present, because its length is read here.
		src.setSpan(stylespan, 3, author.length() + 3,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		stylespan = new ForegroundColorSpan(Color.parseColor("#ef6c00"));
		src.setSpan(stylespan, 3, author.length() + 3,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		infoView = (TextView) findViewById(R.id.comment_info);

		infoView.setText(src);
	}

	/**
	 * Shows a cancelable, indeterminate progress dialog. It then hands this activity and a
	 * CommentPostHandler bound to the pressed button to CommentSubmitThread, so the submission
	 * runs off the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private void submitComment(View button) {
		// 显示评论正在发送的进度框
		progressDialog = ProgressDialog.show(button.getContext(), null,
				getString(R.string.send_wait), true, true);
		CommentPostHandler handler = new CommentPostHandler(this, button);

		// 开启子线程递交评论数据
		new CommentSubmitThread(this, handler).start();
	}

	private void initFaceGrid() {
		faceAdapter = new FaceGridAdapter(this);
		faceGrid = (GridView) findViewById(R.id.comment_faceGrid);
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setOnItemClickListener(new CommentPostItemClickListener(this));
	}

	/**
	 * The toggle's tag is the only record of which panel is showing. A null tag means keyboard
	 * mode, so the keyboard is hidden and the grid shown; any other tag gives the reverse.
	 * showFace and hideFace keep the tag in step with the icon.
	 */
	private void toggleFace() {
		if (faceToggle.getTag() == null) {
			inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(),
					0);
			showFace();
		} else {
			inputManager.showSoftInput(contentEdit, 0);
			hideFace();
		}
	}

	private void showFace() {
		faceToggle.setImageResource(R.drawable.button_keyboard);
		faceToggle.setTag(1);
		// 显示表情
		faceGrid.setVisibility(View.VISIBLE);
	}

	private void hideFace() {
		faceToggle.setImageResource(R.drawable.button_emojicon);
		faceToggle.setTag(null);
		faceGrid.setVisibility(View.GONE);
	}

	/**
	 * Inserts the comment into the local comments table through CoupletDao, closing the DAO
	 * afterwards, and returns a Message. On success, what is 1 and obj is a map mirroring the
	 * stored fields plus the new row id and zeroed vote counts. Otherwise what is -1 and obj holds
	 * the publish-failure text; this happens when insert returns 0 or less.
	 */
	final Message buildResultMessage() {
		String refers = "";
		if (replyId != 0)// 回复状态需要拼接引用
			refers = author + "|" + quoteContent; // 引用按 "键|值" 存放
		Message msg = new Message();
		// One timestamp string is used for both the stored row and the returned map, so the two
		// always match.
		String now = dateFormat.format(new Date());
		CoupletDao coupletDao = new CoupletDao(this);
		coupletDao.open();
		// 组拼插入数据
		ContentValues values = new ContentValues();
		values.put("c_face", "");
		values.put("c_content", content);
		values.put("c_author", "");
		values.put("c_authorid", authorId);
		values.put("c_pubdate", now);
		values.put("c_appclient", 1);
		values.put("c_cat", catalog);
		values.put("c_idto", topicId);
		values.put("c_idre", replyId);
		values.put("c_refers", refers);
		long row = coupletDao.insert("comments", values);
		coupletDao.close();
		if (row > 0) {
			msg.what = 1;// 消息标志
			Map<String, Object> map = new HashMap<String, Object>();
			// The long row id is converted to an Integer through its decimal string, so it must
			// fit in an int or NumberFormatException is thrown.
			map.put("id", Integer.valueOf(String.valueOf(row)));
			map.put("face", "");
			map.put("c_content", content);
			map.put("author", "");
			map.put("c_authorid", authorId);
			map.put("c_pubdate", now);
			map.put("c_appclient", 1);
			map.put("c_cat", catalog);
			map.put("c_idto", topicId);
			map.put("c_idre", replyId);
			map.put("c_refers", refers);
			map.put("z_ups", 0);
			map.put("z_downs", 0);
			msg.obj = map;
		} else {
			msg.what = -1;// 消息标志
			msg.obj = getString(R.string.publish_fail);
		}
		return msg;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_back:
			finish();
			break;
		case R.id.toolbar_face:
			toggleFace();
			break;
		case R.id.titlebar_btn_send:
			content = contentEdit.getText().toString();
			if (DateTimeUtils.isBlank(content)) {
				AppHelper.showToast(v.getContext(),
						getString(R.string.content_not_null));
			} else {
				hideFace();
				// Only a logged-out user with network is sent to login. When offline, the check is
				// skipped and the comment is submitted with authorId equal to userId, which may be
				// 0.
				if (networkAvailable && appContext.userId == 0) {
					AppHelper.startLoginActivity(this);
				} else {
					authorId = appContext.userId;
					submitComment(v);
				}
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		setContentView(R.layout.comment_post);
		networkAvailable = NetUtils.isNetworkAvailable(this);
		// initViews runs after setContentView and before initFaceGrid; both methods look up views
		// in the comment_post layout.
		initViews();
		initFaceGrid();
	}

}
