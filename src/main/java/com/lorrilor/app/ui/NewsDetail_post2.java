/*
 * Shows one article with its author, media attachments and a paged comment list, and lets the user
 * comment, like, share and play the attached audio and video. onCreate binds the views and starts
 * the article and comment loads through AppHelper. Each load is answered by a handler object that
 * gets this activity, and the handlers reach the package-private fields. bindMediaUrls fills the
 * header's image, audio and video slots from a comma-separated file list. The header view is built
 * in bindViews and must exist before initCommentList adds it to the list and before the media
 * setup reads views from it.
 */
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

/**
 * Acts as the click listener for every control bound in bindViews and as the pull-to-refresh and
 * load-more listener of the comment list.
 */
public class NewsDetail_post2 extends Activity implements View.OnClickListener, XListListener {
	private Handler detailHandler;
	private Handler commentHandler;
	QuestionInfo article;
	/**
	 * The comment adapter is built on this list. onActivityResult inserts into it and then calls
	 * notifyDataSetChanged so the list redraws.
	 */
	List comments = new ArrayList();
	CommentAdapter commentAdapter;
	private int userId;
	/**
	 * onLoadMore divides itemCount by the page size to pick the next page. articleId comes from
	 * the "_id" intent extra and is 0 when that extra is absent.
	 */
	int articleId, itemCount;
	/**
	 * The category, sent with every load, submit and like request.
	 */
	int category = 2;
	// 文章
	private View headerView;
	ImageView avatarView;
	TextView nicknameView;
	TextView articleTitleView;
	TextView dateView;
	private TextView titleView;
	TextView replyCountView;
	// 音频控件
	private MediaPlayer audioPlayer = null;
	private TableLayout audioPanel;
	/**
	 * Created by initAudioPlayer when the audio slot is present, and released and set to null in
	 * onBackPressed.
	 */
	MediaPlayer audioPlayerHolder = null;
	SeekBar audioSeekBar = null;
	Button audioPlayButton = null;
	private Button audioStopButton = null;
	boolean isChgFromInner = false;
	// 视频控件
	private SurfaceView videoSurface;
	private SurfaceHolder surfaceHolder;
	SeekBar videoSeekBar = null;
	private Button videoPlayButton = null;
	private Button videoStopButton = null;
	/**
	 * Replaced by a new MediaPlayer on each playVideo call, and released in onBackPressed.
	 */
	MediaPlayer videoPlayer = null;
	boolean isSeeking = false;
	private LinearLayout imagesPanel;
	private LinearLayout videoPanel;
	private ImageView image1View;
	private ImageView image2View;
	private ImageView image3View;
	private ImageView videoIconView;
	private TextView videoDurationView;
	private String firstImageUrl;
	private String secondImageUrl;
	private String thirdImageUrl;
	int videoPosition;
	String audioUrl;
	private String videoUrl;
	/**
	 * These flags are volatile so that a thread other than the UI thread sees writes at once. For
	 * example, onBackPressed clears isTrackingVideo.
	 */
	volatile boolean isActive = false;
	volatile boolean isTrackingVideo = false;
	/**
	 * The timer and task are cleared together by stopProgressTimer, so that startProgressTimer can
	 * build a new pair.
	 */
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
	 * Each call creates a new MediaPlayer for videoUrl and draws it on surfaceHolder. position
	 * goes only to the prepared listener. Any failure is only logged and the method returns with
	 * playback not started.
	 */
	void playVideo(int position) {
		String url = this.videoUrl;
		this.videoPlayer = new MediaPlayer();
		this.videoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			this.videoPlayer.setDataSource(url);
			try {
				this.videoPlayer.prepare();
				// The duration is in milliseconds, so the seek bar's range and progress are in
				// milliseconds too.
				videoSeekBar.setMax(this.videoPlayer.getDuration());
				this.videoPlayer.setDisplay(this.surfaceHolder);
				if (this.videoPlayer.isPlaying()) {
					this.videoPlayer.pause();
				} else {
					this.videoPlayer.start();
					this.videoPlayer
							.setOnPreparedListener(new NewsDetail2PreparedListener(this, position));
					this.videoPlayer
							.setOnCompletionListener(new NewsDetail2CompletionListener(this));
					this.videoPlayer.setOnErrorListener(new NewsDetail2ErrorListener(this));
				}
				return;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void openImagePreview(Context context, String imageUrl) {
		// The preview screen gets the URL under the "img_url" extra.
		Intent intent = new Intent(context, ImageZoomDialog.class);
		intent.putExtra("img_url", imageUrl);
		context.startActivity(intent);
	}

	void closeCommentInput(View view) {
		// The keyboard is hidden even when the input is not showing.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Child 1 of the switcher is the text input and child 0 is the entry icon. The reset runs
		// only while the input is shown.
		if (commentSwitcher.getDisplayedChild() == 1) {
			commentSwitcher.setDisplayedChild(0);
			commentInput.clearFocus();
			commentInput.setVisibility(View.GONE);
			hideEmojiPanel();
		}
	}

	void bindMediaUrls(String appFiles) {
		// Slot order is 0 first image, 1 audio, 2 video, 3 second image, 4 third image, and each
		// blank slot is skipped. String.split drops trailing empty strings. For example,
		// "a.jpg,,v.mp4" gives three slots (image and video, no audio), while "a.jpg,," gives only
		// one.
		String[] files = appFiles.split(",");
		if (files.length >= 1) {
			if (!DateTimeUtils.isBlank(files[0])) {
				// Each stored URL is appContext.uploadUrl followed by the file name from the slot.
				this.firstImageUrl = (appContext.uploadUrl + files[0]);
				AppHelper.loadImageWithDefault(this.image1View, this.firstImageUrl, null);
				this.image1View.setVisibility(View.VISIBLE);
			}
			if (files.length >= 2) {
				if (!DateTimeUtils.isBlank(files[1])) {
					String audioFile = files[1];
					if (!DateTimeUtils.isBlank(audioFile)) {
						this.audioUrl = (appContext.uploadUrl + audioFile);
					}
					initAudioPlayer();
				}
				if (files.length >= 3) {
					if (!DateTimeUtils.isBlank(files[2])) {
						this.videoUrl = (appContext.uploadUrl + files[2]);
						initVideoPlayer();
					}
					if (files.length >= 4) {
						if (!DateTimeUtils.isBlank(files[3])) {
							this.secondImageUrl = (appContext.uploadUrl + files[3]);
							AppHelper.loadImageWithDefault(this.image2View, this.secondImageUrl,
									null);
							this.image2View.setVisibility(View.VISIBLE);
						}
						if ((files.length >= 5) && (!DateTimeUtils.isBlank(files[4]))) {
							this.thirdImageUrl = (appContext.uploadUrl + files[4]);
							AppHelper.loadImageWithDefault(this.image3View, this.thirdImageUrl, null);
							this.image3View.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	private void submitComment(View v) {
		// The text is kept in commentText before it is checked, so it holds the last input even
		// when nothing is sent.
		this.commentText = this.commentInput.getText().toString();
		if (DateTimeUtils.isBlank(this.commentText)) {
			AppHelper.showToast(v.getContext(), getString(R.string.toast_need_comment_text));
		} else {
			// Logged-out users go to login and nothing is sent. The typed text stays in the input.
			if (!appContext.loggedIn) {
				AppHelper.startLoginActivity(this);
			} else {
				// The dialog is indeterminate and can be cancelled. It is kept in submitDialog so
				// other code in the package can reach it.
				this.submitDialog = ProgressDialog.show(v.getContext(), null,
						getString(R.string.submit_waiting), true, true);
				NewsDetail2CommentPostHandler handler = new NewsDetail2CommentPostHandler(this, v);
				// appContext.userId is read at send time, not the userId field copied in onCreate.
				AppHelper.startCommentRequest(getApplication(), handler, String.valueOf(appContext.userId),
						String.valueOf(this.articleId), String.valueOf(this.category),
						this.commentText, "0");
			}
		}
	}

	private void bindViews() {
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
		// Inflated with no parent, so this view is not on screen until initCommentList adds it as
		// the list header.
		this.headerView = View.inflate(this, R.layout.news_detail_header, null);
		this.avatarView = ((ImageView) this.headerView.findViewById(R.id.user_face));
		this.avatarView.setOnClickListener(this);
		this.nicknameView = ((TextView) this.headerView.findViewById(R.id.user_name));
		this.articleTitleView = ((TextView) this.headerView.findViewById(R.id.user_type));
		this.dateView = ((TextView) this.headerView.findViewById(R.id.edit_date));
		this.replyCountView = ((TextView) this.headerView.findViewById(R.id.reply_count));
		this.image1View = ((ImageView) this.headerView.findViewById(R.id.image1_container));
		this.image1View.setOnClickListener(this);
		this.image2View = ((ImageView) this.headerView.findViewById(R.id.image2_container));
		this.image2View.setOnClickListener(this);
		this.image3View = ((ImageView) this.headerView.findViewById(R.id.image3_container));
		this.image3View.setOnClickListener(this);
		this.videoIconView = ((ImageView) this.headerView.findViewById(R.id.voice_icon));
		this.videoDurationView = ((TextView) this.headerView.findViewById(R.id.voice_duration));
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
				// The listener is registered before prepareAsync so the duration callback cannot
				// be missed.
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
		// This setup also runs after a logged failure, so the panel and its controls show even if
		// the source could not be set.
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
		// An existing timer or task is reused. Only a missing one is created.
		if (progressTimer == null) {
			progressTimer = new Timer();
		}
		if (progressTask == null) {
			progressTask = new ProgressTimerTask(this);
		}
		// 开始定时器,立即开始,每100毫秒执行一次
		if (progressTimer != null && progressTask != null) {
			// The task runs at once and then every 100 ms. A TimerTask can be scheduled only once,
			// so calling this again without stopProgressTimer in between makes Timer throw
			// IllegalStateException.
			progressTimer.schedule(progressTask, 0, 100);// 延时时间,定时时间
		}
	}

	/**
	 * 停止定时器
	 */
	final void stopProgressTimer() {
		if (progressTimer != null) {
			// A cancelled Timer or TimerTask cannot be scheduled again. Setting both to null makes
			// the next startProgressTimer create fresh ones.
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	private void initVideoPlayer() {
		this.videoPanel = ((LinearLayout) this.headerView.findViewById(R.id.voice_panel));
		this.videoPanel.setVisibility(View.VISIBLE);
		this.videoPlayButton = (Button) this.headerView.findViewById(R.id.btn_voice_play);
		this.videoPlayButton.setOnClickListener(new VideoPlayClickListener(this));
		this.videoStopButton = (Button) this.headerView.findViewById(R.id.btn_voice_stop);
		this.videoStopButton.setOnClickListener(new VideoStopClickListener(this));
		this.videoSeekBar = ((SeekBar) this.headerView
				.findViewById(R.id.voice_seek_bar));
		this.videoSeekBar.setOnSeekBarChangeListener(new NewsDetail2SeekBarListener(this));
		// 这里是SurfaceView控件,用来显示视频
		this.videoSurface = ((SurfaceView) this.headerView.findViewById(R.id.video_surface_view));
		this.surfaceHolder = this.videoSurface.getHolder();
		// Fixes the drawing buffer at 100 by 100 pixels, whatever size the view has on screen.
		this.surfaceHolder.setFixedSize(100, 100);
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.surfaceHolder.addCallback(new NewsDetail2SurfaceCallback(this));
	}

	/**
	 * videoPlayer must already be set by playVideo, or this throws.
	 */
	final void stopVideo() {
		if (this.videoPlayer.isPlaying()) {
			this.videoPlayer.stop();
			this.videoPlayer.seekTo(0);
		}
	}

	/**
	 * 加载文章内容
	 */
	private void loadDetail() {
		// Each load gets a new handler, so the refresh button and onCreate each install a fresh
		// detailHandler.
		this.detailHandler = new NewsDetail2LoadHandler(this);
		AppHelper.startDetailLoad(getApplicationContext(), this.detailHandler, this.userId,
				this.category, this.articleId);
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
		// Setting the tag before the toggle makes toggleEmojiPanel take its keyboard branch.
		// Tapping the input therefore always brings the keyboard back and hides the emoji grid.
		this.emojiButton.setTag(1);
		toggleEmojiPanel();
	}

	private void showEmojiPanel() {
		this.emojiButton.setImageResource(R.drawable.input_ic_keyboard);
		this.emojiButton.setTag(1);
		this.emojiGrid.setVisibility(View.VISIBLE);
	}

	private void hideEmojiPanel() {
		this.emojiButton.setImageResource(R.drawable.input_ic_emoji);
		this.emojiButton.setTag(null);
		this.emojiGrid.setVisibility(View.GONE);
	}

	private void toggleEmojiPanel() {
		// A null tag means the emoji grid is hidden. In that case the keyboard goes away and the
		// grid opens. Otherwise the keyboard comes back and the grid closes.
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
			// favor has already been flipped by onClick, and it is sent as text with the article
			// title.
			AppHelper.startFavorRequest(getApplication(), refreshHandler, String.valueOf(appContext.userId),
					String.valueOf(this.articleId), String.valueOf(this.category),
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
		// The header holding the article and its media becomes part of the list, so it scrolls
		// with the comments.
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
		// Always asks for page 0. onRefresh sends the same request, and onLoadMore differs in its
		// page number and last argument.
		AppHelper.startCommentLoad(getApplicationContext(),
				this.articleId, this.category, 0, this.commentHandler, 0);
	}

	@Override
	public void onRefresh() {
		// Reuses the commentHandler set by loadComments, so loadComments must have run first, as
		// onCreate ensures.
		AppHelper.startCommentLoad(getApplicationContext(),
				this.articleId, this.category, 0, this.commentHandler, 0);
	}

	@Override
	public void onLoadMore() {
		// Integer division gives the next page. For example, 25 items with a page size of 10 give
		// page 2. pageSize must not be 0, or this throws ArithmeticException.
		int pageNo = this.itemCount / this.appContext.pageSize;
		AppHelper.startCommentLoad(getApplicationContext(),
				this.articleId, this.category, pageNo, this.commentHandler, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned comment goes to the top of the list and the list
		// scrolls to its first row. The request code is not checked.
		if (resultCode == RESULT_OK && data != null) {
			Comment comment = (Comment) data
					.getSerializableExtra("COMMENT_SERIALIZABLE");
			this.comments.add(0, comment);
			this.commentAdapter.notifyDataSetChanged();
			this.commentList.setSelection(0);
		}
	}

	@Override
	public void onBackPressed() {
		// The progress timer and the video's progress thread end, and each player is stopped if it
		// plays, then released and dropped before the activity finishes.
		stopProgressTimer();
		this.isTrackingVideo = false;
		if (this.videoPlayer != null) {
			if (this.videoPlayer.isPlaying())
				this.videoPlayer.stop();
			this.videoPlayer.release();
			this.videoPlayer = null;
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
				// The refresh button is swapped for the loading bar before both loads restart.
				this.refreshButton.setVisibility(View.GONE);
				this.loadingBar.setVisibility(View.VISIBLE);
				loadDetail();
				loadComments();
				break;
			case R.id.comment_entry_icon:
				// Moves the switcher from the entry icon to the input, then focuses the input and
				// shows the keyboard.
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
				// The emoji grid is hidden after every send attempt, including blank text and
				// logged-out cases.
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
				// Bodies longer than 30 characters are cut to their first 30 plus "...". For
				// example, a 45-character body becomes 33 characters, and one of exactly 30 is
				// kept whole.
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
				// Opens the profile of the article's author, identified by authorId.
				AppHelper.startUserInfo(getApplicationContext(), this.article.authorId);
				break;
			case R.id.image1_container:
				// bindMediaUrls makes an image view visible only after storing its URL.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = ((AppContext) getApplication());
		// userId is read once here for the loads; a comment or like reads appContext.userId when
		// it is sent, so a login from this screen counts.
		this.userId = this.appContext.userId;
		// Night mode and keep-screen-on follow the app-wide settings held in AppContext.
		FloatingTip.setTipVisible(this, this.appContext.nightMode);
		AppHelper.setKeepScreenOn(this, this.appContext.alwaysOn);
		setContentView(R.layout.news_detail);
		bindViews();
		// bindViews must come before the loads and before initCommentList, because both use the
		// header and the controls it binds. initCommentList sets up the list before loadComments
		// asks for its rows.
		loadDetail();
		initEmojiGrid();
		initCommentList();
		loadComments();
	}
}
