package com.lorrilor.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.FaceGridAdapter;
import com.lorrilor.ca.comm.XListListener;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.QuestionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsDetail_post2 extends Activity implements View.OnClickListener, XListListener {
	private Handler detailHandler;
	private Handler commentHandler;
	QuestionInfo article;
	List comments = new ArrayList();
	CommentAdapter commentAdapter;
	private int newsId;
	int articleId, itemCount;
	/**
	 * This value goes with every load, submit and like request. The load-more page index is
	 * computed from appContext.pageSize instead.
	 */
	int pageSize = 2;
	// 文章
	private View headerView;
	ImageView avatarView;
	TextView nicknameView;
	TextView authorView;
	TextView dateView;
	private TextView titleView;
	TextView replyCountView;
	// 音频控件
	private MediaPlayer audioPlayer = null;
	private TableLayout audioPanel;
	MediaPlayer audioPlayerHolder = null;
	SeekBar audioSeekBar = null;
	Button audioPlayButton = null;
	private Button audioStopButton = null;
	boolean isChgFromInner = false;
	// 视频控件
	private SurfaceView videoSurface;
	private SurfaceHolder surfaceHolder;
	SeekBar voiceSeekBar = null;
	private Button voicePlayButton = null;
	private Button voiceStopButton = null;
	MediaPlayer voicePlayer = null;
	boolean isLoading = false;
	private LinearLayout imagesPanel;
	private LinearLayout voicePanel;
	private ImageView image1View;
	private ImageView image2View;
	private ImageView image3View;
	private ImageView voiceIconView;
	private TextView voiceDurationView;
	private String firstImageUrl;
	private String secondImageUrl;
	private String thirdImageUrl;
	int mediaState;
	String audioUrl;
	private String videoUrl;
	volatile boolean isActive = false;
	volatile boolean isPaused = false;
	private Timer progressTimer;
	private TimerTask progressTask;
	// 多媒体播放 END
	// 评论输入框
	EditText commentInput;
	private Button sendButton;
	private ImageView commentEntryIcon;
	private String commentText;
	private ImageView emojiButton, closeInputButton;
	private ImageView shareButton;
	ImageView likeButton;
	ViewSwitcher commentSwitcher;
	private GridView emojiGrid;
	FaceGridAdapter emojiAdapter;
	AppContext appContext;
	XListView commentList;
	ProgressBar loadingBar;
	private ImageButton backButton;
	ImageButton refreshButton;
	ProgressDialog submitDialog;
	InputMethodManager inputMethodManager;
	TextView sourceView;

	/**
	 * Each call creates a new MediaPlayer for videoUrl and draws it on surfaceHolder. paramInt
	 * goes only to the prepared listener. Any failure is only logged and the method returns with
	 * playback not started.
	 */
	void playVoice(int paramInt) {
		String str = this.videoUrl;
		this.voicePlayer = new MediaPlayer();
		this.voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			this.voicePlayer.setDataSource(str);
			try {
				this.voicePlayer.prepare();
				// The seek bar runs in milliseconds, from 0 to the clip duration.
				voiceSeekBar.setMax(this.voicePlayer.getDuration());
				this.voicePlayer.setDisplay(this.surfaceHolder);
				if (this.voicePlayer.isPlaying()) {
					this.voicePlayer.pause();
				} else {
					this.voicePlayer.start();
					this.voicePlayer
							.setOnPreparedListener(new NewsDetail2PreparedListener(this, paramInt));
					this.voicePlayer
							.setOnCompletionListener(new NewsDetail2CompletionListener(this));
					this.voicePlayer.setOnErrorListener(new NewsDetail2ErrorListener(this));
				}
				return;
			} catch (IllegalStateException localIllegalStateException) {
				localIllegalStateException.printStackTrace();
				return;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				return;
			}
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
			return;
		} catch (SecurityException localSecurityException) {
			localSecurityException.printStackTrace();
			return;
		} catch (IllegalStateException localIllegalStateException) {
			localIllegalStateException.printStackTrace();
			return;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	private void openImagePreview(Context paramContext, String paramString) {
		Intent localIntent = new Intent(paramContext, ImageZoomDialog.class);
		localIntent.putExtra("img_url", paramString);
		paramContext.startActivity(localIntent);
	}

	void closeCommentInput(View view) {
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Child 1 is the text input and child 0 the entry icon. The keyboard is hidden either way,
		// but the switcher collapses only when the input is showing.
		if (commentSwitcher.getDisplayedChild() == 1) {
			commentSwitcher.setDisplayedChild(0);
			commentInput.clearFocus();
			commentInput.setVisibility(View.GONE);
			hideEmojiPanel();
		}
	}

	/**
	 * The string is comma-separated with fixed slots: 0 first image, 1 audio, 2 video, 3 second
	 * image, 4 third image. Each non-blank slot is prefixed with appContext.uploadUrl. For example
	 * "a.jpg,,v.mp4" shows only the first image and the video panel. String.split drops trailing
	 * empty strings, so "a.jpg,," yields one element.
	 */
	void bindMediaUrls(String paramString) {
		String[] arrayOfUrls = paramString.split(",");
		if (arrayOfUrls.length >= 1) {
			if (!DateTimeUtils.isBlank(arrayOfUrls[0])) {
				this.firstImageUrl = (appContext.uploadUrl + arrayOfUrls[0]);
				AppHelper.loadImageWithDefault(this.image1View, this.firstImageUrl, null);
				this.image1View.setVisibility(View.VISIBLE);
			}
			if (arrayOfUrls.length >= 2) {
				if (!DateTimeUtils.isBlank(arrayOfUrls[1])) {
					String str2 = arrayOfUrls[1];
					if (!DateTimeUtils.isBlank(str2)) {
						this.audioUrl = (appContext.uploadUrl + str2);
					}
					// The audio panel is built only when slot 1 is non-blank.
					initAudioPlayer();
				}
				if (arrayOfUrls.length >= 3) {
					if (!DateTimeUtils.isBlank(arrayOfUrls[2])) {
						this.videoUrl = (appContext.uploadUrl + arrayOfUrls[2]);
						initVoicePlayer();
					}
					if (arrayOfUrls.length >= 4) {
						if (!DateTimeUtils.isBlank(arrayOfUrls[3])) {
							this.secondImageUrl = (appContext.uploadUrl + arrayOfUrls[3]);
							AppHelper.loadImageWithDefault(this.image2View, this.secondImageUrl,
									null);
							this.image2View.setVisibility(View.VISIBLE);
						}
						if ((arrayOfUrls.length >= 5) && (!DateTimeUtils.isBlank(arrayOfUrls[4]))) {
							this.thirdImageUrl = (appContext.uploadUrl + arrayOfUrls[4]);
							AppHelper.loadImageWithDefault(this.image3View, this.thirdImageUrl, null);
							this.image3View.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Blank text only shows a toast. Without a login, the login screen opens and the typed text
	 * stays in the field. The progress dialog is indeterminate and can be cancelled.
	 */
	private void submitComment(View v) {
		this.commentText = this.commentInput.getText().toString();
		if (DateTimeUtils.isBlank(this.commentText)) {
			AppHelper.showToast(v.getContext(), getString(R.string.toast_need_comment_text));
		} else {
			if (!appContext.loggedIn) {
				AppHelper.startLoginActivity(this);
			} else {
				this.submitDialog = ProgressDialog.show(v.getContext(), null,
						getString(R.string.submit_waiting), true, true);
				NewsDetail2CommentPostHandler handler = new NewsDetail2CommentPostHandler(this, v);
				AppHelper.startCommentRequest(getApplication(), handler, String.valueOf(appContext.userId),
						String.valueOf(this.articleId), String.valueOf(this.pageSize),
						this.commentText, "0");
			}
		}
	}

	private void bindViews() {
		// articleId is 0 when the intent has no "_id" extra.
		this.articleId = getIntent().getIntExtra("_id", 0);
		this.backButton = ((ImageButton) findViewById(R.id.news_detail_back));
		this.backButton.setOnClickListener(this);
		this.refreshButton = ((ImageButton) findViewById(R.id.news_detail_refresh));
		this.refreshButton.setVisibility(View.VISIBLE);
		this.refreshButton.setOnClickListener(this);
		this.loadingBar = ((ProgressBar) findViewById(R.id.news_detail_loading));
		this.titleView = ((TextView) findViewById(R.id.page_title));
		this.titleView.setText(R.string.m5_title);
		this.closeInputButton = ((ImageView) findViewById(R.id.close_input));
		this.closeInputButton.setOnClickListener(this);
		this.shareButton = ((ImageView) findViewById(R.id.share_button));
		this.shareButton.setOnClickListener(this);
		this.likeButton = ((ImageView) findViewById(R.id.like_button));
		this.likeButton.setOnClickListener(this);
		this.emojiButton = ((ImageView) findViewById(R.id.comment_emoji));
		this.emojiButton.setOnClickListener(this);
		this.inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		this.commentSwitcher = ((ViewSwitcher) findViewById(R.id.comment_entry_input_switcher));
		this.sendButton = ((Button) findViewById(R.id.comment_entry_btn));
		this.sendButton.setOnClickListener(this);
		this.commentEntryIcon = ((ImageView) findViewById(R.id.comment_entry_icon));
		this.commentEntryIcon.setOnClickListener(this);
		this.commentInput = ((EditText) findViewById(R.id.comment_entry_input));
		this.commentInput.setOnClickListener(this);
		this.commentInput.setOnKeyListener(new NewsDetail2KeyListener(this));
		this.commentInput
				.setOnFocusChangeListener(new NewsDetail2FocusListener(this));
		// The header is inflated on its own and later added to the comment list. Media views
		// inside it are found through headerView, not the activity.
		this.headerView = View.inflate(this, R.layout.news_detail_header, null);
		this.avatarView = ((ImageView) this.headerView.findViewById(R.id.user_face));
		this.avatarView.setOnClickListener(this);
		this.nicknameView = ((TextView) this.headerView.findViewById(R.id.user_name));
		this.authorView = ((TextView) this.headerView.findViewById(R.id.user_type));
		this.dateView = ((TextView) this.headerView.findViewById(R.id.edit_date));
		this.replyCountView = ((TextView) this.headerView.findViewById(R.id.reply_count));
		this.image1View = ((ImageView) this.headerView.findViewById(R.id.image1_container));
		this.image1View.setOnClickListener(this);
		this.image2View = ((ImageView) this.headerView.findViewById(R.id.image2_container));
		this.image2View.setOnClickListener(this);
		this.image3View = ((ImageView) this.headerView.findViewById(R.id.image3_container));
		this.image3View.setOnClickListener(this);
		this.voiceIconView = ((ImageView) this.headerView.findViewById(R.id.voice_icon));
		this.voiceDurationView = ((TextView) this.headerView.findViewById(R.id.voice_duration));
		this.imagesPanel = ((LinearLayout) this.headerView.findViewById(R.id.images_panel));
		this.sourceView = ((TextView) this.headerView.findViewById(R.id.source_view));
	}

	/**
	 * Failures from setDataSource or prepareAsync are only logged. The panel, seek bar and buttons
	 * are still set up after them. The source is prepared in the background, and the seek bar takes
	 * its duration when it is ready.
	 */
	private void initAudioPlayer() {
		this.audioPlayerHolder = new MediaPlayer();
		try {
			this.audioPlayerHolder.setDataSource(this.audioUrl);
			try {
				this.audioPlayerHolder.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						audioSeekBar.setMax(mp.getDuration());
					}
				});
				this.audioPlayerHolder.prepareAsync();
				this.audioSeekBar = ((SeekBar) this.headerView.findViewById(R.id.sound_play_seek_bar));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.audioPanel = ((TableLayout) this.headerView.findViewById(R.id.sound_panel));
		this.audioPanel.setVisibility(View.VISIBLE);
		this.audioPlayerHolder.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.audioSeekBar = ((SeekBar) this.headerView.findViewById(R.id.sound_play_seek_bar));
		this.audioSeekBar.setProgress(0);
		this.audioSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		this.audioPlayButton = ((Button) this.headerView.findViewById(R.id.btn_sound_play));
		this.audioPlayButton.setOnClickListener(new PlayPauseClickListener(this));
		this.audioStopButton = ((Button) this.headerView.findViewById(R.id.btn_sound_stop));
		this.audioStopButton.setOnClickListener(new StopClickListener(this));
		this.audioPlayerHolder.setOnCompletionListener(new AudioCompletionListener(this));
	}

	/**
	 * 启动定时器
	 */
	final void startProgressTimer() {
		if (progressTimer == null) {
			progressTimer = new Timer();
		}
		if (progressTask == null) {
			progressTask = new ProgressTimerTask(this);
		}
		// 开始定时器,立即开始,每100毫秒执行一次
		if (progressTimer != null && progressTask != null) {
			progressTimer.schedule(progressTask, 0, 100);// 延时时间,定时时间
		}
	}

	/**
	 * 停止定时器
	 */
	final void stopProgressTimer() {
		// A cancelled Timer or TimerTask cannot be reused. Nulling both lets startProgressTimer
		// create fresh ones.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	private void initVoicePlayer() {
		this.voicePanel = ((LinearLayout) this.headerView.findViewById(R.id.voice_panel));
		this.voicePanel.setVisibility(View.VISIBLE);
		this.voicePlayButton = (Button) this.headerView.findViewById(R.id.btn_voice_play);
		this.voicePlayButton.setOnClickListener(new VoicePlayClickListener(this));
		this.voiceStopButton = (Button) this.headerView.findViewById(R.id.btn_voice_stop);
		this.voiceStopButton.setOnClickListener(new RetryClickListener(this));
		this.voiceSeekBar = ((SeekBar) this.headerView
				.findViewById(R.id.voice_seek_bar));
		this.voiceSeekBar.setOnSeekBarChangeListener(new NewsDetail2SeekBarListener(this));
		// 这里是SurfaceView控件,用来显示视频
		this.videoSurface = ((SurfaceView) this.headerView.findViewById(R.id.video_surface_view));
		this.surfaceHolder = this.videoSurface.getHolder();
		// The surface buffer is fixed at 100 by 100 pixels. The push-buffer type is needed on
		// older Android versions for a MediaPlayer to draw into the surface.
		this.surfaceHolder.setFixedSize(100, 100);
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.surfaceHolder.addCallback(new NewsDetail2SurfaceCallback(this));
	}

	/**
	 * voicePlayer must already be set by playVoice, or this throws.
	 */
	final void stopVoice() {
		if (this.voicePlayer.isPlaying()) {
			this.voicePlayer.stop();
			this.voicePlayer.seekTo(0);
		}
	}

	/**
	 * 加载文章内容
	 */
	private void loadDetail() {
		this.detailHandler = new NewsDetail2LoadHandler(this);
		AppHelper.startDetailLoad(getApplicationContext(), this.detailHandler, this.newsId,
				this.pageSize, this.articleId);
	}

	/**
	 * 初始化表情框
	 */
	private void initEmojiGrid() {
		this.emojiAdapter = new FaceGridAdapter(this);
		this.emojiGrid = (GridView) findViewById(R.id.emoji_grid);
		this.emojiGrid.setAdapter(emojiAdapter);
		this.emojiGrid.setOnItemClickListener(new NewsDetail2ImageSpanClickListener(this));
	}

	private void onCommentInputClick() {
		// Setting the tag to 1 makes the toggle take its second branch. That brings up the
		// keyboard and hides the grid.
		this.emojiButton.setTag(Integer.valueOf(1));
		toggleEmojiPanel();
	}

	private void showEmojiPanel() {
		this.emojiButton.setImageResource(R.drawable.input_ic_keyboard);
		this.emojiButton.setTag(Integer.valueOf(1));
		this.emojiGrid.setVisibility(View.VISIBLE);
	}

	private void hideEmojiPanel() {
		this.emojiButton.setImageResource(R.drawable.input_ic_emoji);
		this.emojiButton.setTag(null);
		this.emojiGrid.setVisibility(View.GONE);
	}

	/**
	 * The tag on emojiButton is the panel state: null means the grid is hidden, 1 means it is
	 * shown. The soft keyboard and the grid always alternate.
	 */
	private void toggleEmojiPanel() {
		if (this.emojiButton.getTag() == null) {
			this.inputMethodManager.hideSoftInputFromWindow(this.commentInput.getWindowToken(), 0);
			showEmojiPanel();
		} else {
			this.inputMethodManager.showSoftInput(this.commentInput, 0);
			hideEmojiPanel();
		}
	}

	private void toggleLike() {
		if (!appContext.loggedIn) {
			AppHelper.startLoginActivity(this);
		} else {
			NewsDetail2RefreshHandler refreshHandler = new NewsDetail2RefreshHandler(this);
			AppHelper.startFavorRequest(getApplication(), refreshHandler, String.valueOf(appContext.userId),
					String.valueOf(this.articleId), String.valueOf(this.pageSize),
					String.valueOf(this.article.favor), this.article.title, "0");
		}
	}

	/**
	 * 初始化评论列表
	 */
	private void initCommentList() {
		this.commentAdapter = new CommentAdapter(getApplicationContext(),
				this.comments, R.layout.comment_item4);
		this.commentList = ((XListView) findViewById(R.id.comment_list));
		this.commentList.addHeaderView(this.headerView);
		this.commentList.setAdapter(this.commentAdapter);
		this.commentList.setPullRefreshEnable(true);
		this.commentList.setPullLoadEnable(true);
		this.commentList.setXListViewListener(this);
		this.commentList.setOnItemClickListener(new NewsDetail2CommentItemClickListener(this));
		this.commentList.setOnItemLongClickListener(new NewsDetail2CommentLongClickListener(this));
	}

	private void loadComments() {
		this.commentHandler = new NewsDetail2CommentListHandler(this);
		AppHelper.startCommentLoad(getApplicationContext(),
				this.articleId, this.pageSize, 0, this.commentHandler, 0);
	}

	/**
	 * This reuses commentHandler, so loadComments must have run first; onCreate guarantees that.
	 */
	@Override
	public void onRefresh() {
		AppHelper.startCommentLoad(getApplicationContext(),
				this.articleId, this.pageSize, 0, this.commentHandler, 0);
	}

	@Override
	public void onLoadMore() {
		// The page index is the number of loaded items divided by appContext.pageSize. For
		// example, 20 items with a page size of 10 ask for page 2. appContext.pageSize must not be
		// zero, or the division throws.
		int i = this.itemCount / this.appContext.pageSize;
		// This differs from onRefresh only in the page index and the final flag, 1 instead of 0.
		AppHelper.startCommentLoad(getApplicationContext(),
				this.articleId, this.pageSize, i, this.commentHandler, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. The returned comment goes to the top of the list and the list
		// scrolls to its first row. The request code is not checked.
		if (resultCode == -1 && data != null) {
			Comment localComment = (Comment) data
					.getSerializableExtra("COMMENT_SERIALIZABLE");
			this.comments.add(0, localComment);
			this.commentAdapter.notifyDataSetChanged();
			this.commentList.setSelection(0);
		}
	}

	@Override
	public void onBackPressed() {
		// The progress timer and the video's progress thread end, and each player is stopped if it
		// plays, then released and dropped before the activity finishes.
		stopProgressTimer();
		this.isPaused = false;
		if (this.voicePlayer != null) {
			if (this.voicePlayer.isPlaying())
				this.voicePlayer.stop();
			this.voicePlayer.release();
			this.voicePlayer = null;
		}
		if (this.audioPlayerHolder != null) {
			if (this.audioPlayerHolder.isPlaying())
				this.audioPlayerHolder.stop();
			this.audioPlayerHolder.release();
			this.audioPlayerHolder = null;
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_detail_back:
				// As the back key: the players are released before the activity finishes.
				onBackPressed();
				break;
			case R.id.news_detail_refresh:
				this.refreshButton.setVisibility(View.GONE);
				this.loadingBar.setVisibility(View.VISIBLE);
				loadDetail();
				loadComments();
				break;
			case R.id.comment_entry_icon:
				// This moves the switcher from the icon to the input. hideEmojiPanel clears the
				// tag so the next emoji tap opens the grid.
				this.commentSwitcher.showNext();
				this.commentInput.setVisibility(View.VISIBLE);
				this.commentInput.requestFocus();
				this.commentInput.requestFocusFromTouch();
				hideEmojiPanel();
				this.inputMethodManager.showSoftInput(this.commentInput, 0);
				break;
			case R.id.close_input:
				closeCommentInput(v);
				break;
			case R.id.comment_entry_input:
				onCommentInputClick();
				break;
			case R.id.comment_entry_btn:
				submitComment(v);
				hideEmojiPanel();
				break;
			case R.id.comment_emoji:
				toggleEmojiPanel();
				break;
			case R.id.like_button:
				// Nothing is done before the article has loaded. favor flips between 0 and 1
				// before toggleLike, so the request carries the new value. For example, 0 becomes
				// 1. Logged out, it stays as it is and toggleLike only opens the login screen.
				if (this.article == null)
					break;
				if (appContext.loggedIn)
					this.article.favor = (1 - this.article.favor);
				toggleLike();
				break;
			case R.id.share_button:
				if (this.article == null)
					break;
				// Shared text keeps the first 30 characters plus "..." For example, a 45-character
				// body becomes 33 characters; a body of 30 or fewer goes out unchanged.
				String shortContent = this.article.body
						.length() > 30 ? this.article.body.substring(0,
						30)
						+ "..."
						: this.article.body;
				AppHelper.shareContent(this, this.article.title, "", shortContent, "", "");
				break;
			case R.id.user_face:
				if (this.article == null)
					break;
				AppHelper.startUserInfo(getApplicationContext(), this.article.authorId);
				break;
			case R.id.image1_container:
				openImagePreview(v.getContext(), this.firstImageUrl);
				break;
			case R.id.image2_container:
				openImagePreview(v.getContext(), this.secondImageUrl);
				break;
			case R.id.image3_container:
				openImagePreview(v.getContext(), this.thirdImageUrl);
				break;
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.appContext = ((AppContext) getApplication());
		// newsId is filled from appContext.userId, not from the intent, for the loads; a comment
		// or like reads appContext.userId when it is sent, so a login from this screen counts.
		this.newsId = this.appContext.userId;
		FloatingTip.setTipVisible(this, this.appContext.nightMode);
		AppHelper.setKeepScreenOn(this, Boolean.valueOf(this.appContext.alwaysOn));
		// The layout must be set before bindViews can look views up. bindViews must run before
		// initCommentList, which adds the headerView it inflates.
		setContentView(R.layout.news_detail);
		bindViews();
		loadDetail();
		initEmojiGrid();
		initCommentList();
		// This creates commentHandler, which onRefresh and onLoadMore rely on.
		loadComments();
	}
}
