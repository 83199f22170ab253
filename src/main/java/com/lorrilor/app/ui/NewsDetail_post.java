/*
 * Shows one post's detail screen. The "_id" and "_cat" intent extras drive a detail request and a
 * comment-list request, each answered through its own Handler. The post's comma-separated file
 * list places up to three images, an audio track and a video path: audio plays through a
 * MediaPlayer whose seek bar is refreshed by a timer task, and the video opens in another
 * activity. Like, favorite, favor and comment actions are sent through AppHelper requests once the
 * user is logged in. Static helpers let classes in this package reach updateMode, hideInput and
 * bindMediaUrls, and player resources are released on toolbar back, back press and destroy.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import com.lorrilor.ca.comm.BadgeView;
import com.lorrilor.ca.comm.FaceGridAdapter;
import com.lorrilor.ca.comm.XListListener;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.QuestionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.plug.video.f.c;
import net.plug.video.video.r;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

/**
 * Every view registered in initViews sends its clicks to the single onClick switch, keyed by view
 * id, while the XListListener methods answer pull-to-refresh and load-more on the comment list.
 */
public class NewsDetail_post extends Activity implements View.OnClickListener, XListListener {
    /**
     * Null until the detail data is set, so the share, favor and author clicks and requestAction
     * check it before reading it.
     */
    QuestionInfo newsInfo;
    /**
     * Taken from the "_id" extra with 0 as the default, and sent with every detail, comment, favor
     * and comment-submit request.
     */
    int newsId;
    private TextView tvTitle;
    TextView tvSource;
    ImageView ivCover;
    ImageView ivLike, ivFavorite;
    private LinearLayout layoutLike, layoutFavorite;
    TextView tvLike, tvFavorite;
    TextView tvCounts;
    private ImageView ivShare;
    private ImageView ivFavButton;
    private LinearLayout videoEntry;
    private ViewSwitcher mediaSwitcher;
    private LinearLayout videoLayout;

    private String imageUrl1;
    private ImageView ivImage1;
    private String imageUrl2;
    private ImageView ivImage2;
    private String imageUrl3;
    private ImageView ivImage3;
    private ImageButton btnBack;
    ImageButton btnMore;
    ProgressBar progressBar;
    TextView tvPostTitle;
    TextView tvAuthor;
    TextView tvPubDate;
    AppContext appContext;
    private String commentText;
    private Button btnSubmit;
    private ImageView ivSend;
    private ImageView ivFace;
    private ImageView ivEmoji;
    EditText etComment;
    InputMethodManager inputManager;
    ViewSwitcher inputSwitcher;
    private GridView faceGrid;
    FaceGridAdapter faceAdapter;
    /**
     * Flips between 0 and 1 on each tap of the fav button and is passed straight to updateMode, so
     * 0 shows the detail child and 1 the other child.
     */
    private int favState = 0;

    ImageView ivFavor;
    BadgeView badge;
    private TableLayout audioTable;
    /**
     * Null until prepareAudio creates it, and set back to null by releasePlayers, which checks for
     * null before stopping or releasing it.
     */
    MediaPlayer mediaPlayer = null;
    SeekBar seekBar = null;
    Button btnPlay = null;
    private Button btnStop = null;
    private Timer timer;
    private TimerTask timerTask;
    boolean seeking = false;
    boolean audioPlaying = false;
    /**
     * The same list object is handed to the adapter in initCommentList, so onActivityResult only
     * edits it in place and then notifies the adapter.
     */
    List comments = new ArrayList();
    CommentAdapter commentAdapter;
    XListView commentList;
    int category;
    /**
     * Read by onLoadMore to work out the next page index from the page size.
     */
    int itemCount;

    ProgressDialog progressDialog;
    /**
     * Index in comments that a result with request code 2 overwrites, so it has to be a valid
     * position in that list by then.
     */
    int editPosition;
    private Handler detailHandler;
    /**
     * Set by loadComments and reused by onRefresh and onLoadMore, so loadComments must run before
     * either can fire.
     */
    private Handler commentsHandler;
    String audioUrl;
    private String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        FloatingTip.setTipVisible(this, appContext.nightMode);
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
        setContentView(R.layout.newsdetail);
        // A missing "_cat" extra defaults to 1, which picks the first toolbar title in initViews.
        newsId = getIntent().getIntExtra("_id", 0);
        category = getIntent().getIntExtra("_cat", 1);
        // The category is read before initViews because the toolbar title depends on it, and the
        // views must exist before the face grid, comment list and ad are attached to them.
        initViews(); // 初始化控件
        loadDetail(); // 加载详细数据
        initFaceGrid(); // 初始化表情
        initCommentList(); // 初始化评论列表
        loadComments(); // 加载评论数据
        loadAd(); // 加载广告
        initVideo(); // 初始化视频
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            }
        }
    }

    // 初始化控件布局
    private void initViews() {
        btnBack = (ImageButton) findViewById(R.id.toolbar_back);
        btnBack.setOnClickListener(this);
        btnMore = (ImageButton) findViewById(R.id.toolbar_more);
        btnMore.setVisibility(View.VISIBLE);
        btnMore.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.news_load_progress);
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        // Category 1 and 2 each get their own title, and any other value, including 0 or a
        // negative number, gets the third.
        if (category == 1)
            tvTitle.setText(R.string.leftitem3);
        else if (category == 2)
            tvTitle.setText(R.string.leftitem5);
        else
            tvTitle.setText(R.string.leftitem6);
        layoutLike = (LinearLayout) findViewById(R.id.layoutNewsDetailLike);
        layoutLike.setOnClickListener(this);
        layoutFavorite = (LinearLayout) findViewById(R.id.layoutNewsDetailFavorite);
        layoutFavorite.setOnClickListener(this);
        ivLike = (ImageView) findViewById(R.id.imageNewsDetailLike);
        ivFavorite = (ImageView) findViewById(R.id.imageNewsDetailFavorite);
        tvLike = (TextView) findViewById(R.id.textNewsDetailLike);
        tvFavorite = (TextView) findViewById(R.id.textNewsDetailFavorite);

        videoEntry = (LinearLayout) findViewById(R.id.newsVideoEntry);
        videoEntry.setOnClickListener(this);
        mediaSwitcher = (ViewSwitcher) findViewById(R.id.news_2_play);
        videoLayout = (LinearLayout) findViewById(R.id.news_video_detail);
        videoLayout.setOnClickListener(this);
        ivCover = (ImageView) findViewById(R.id.video_big_cover);
        ivCover.setOnClickListener(this);
        tvSource = (TextView) findViewById(R.id.textNewsDetailSource);
        ivImage1 = (ImageView) findViewById(R.id.ivImage);
        ivImage1.setOnClickListener(this);
        ivImage2 = (ImageView) findViewById(R.id.ivImage1);
        ivImage2.setOnClickListener(this);
        ivImage3 = (ImageView) findViewById(R.id.ivImage2);
        ivImage3.setOnClickListener(this);
        tvPostTitle = (TextView) findViewById(R.id.normal_count_2);
        tvAuthor = (TextView) findViewById(R.id.good_count_2);
        tvAuthor.setOnClickListener(this);
        tvPubDate = (TextView) findViewById(R.id.bad_count_2);

        tvCounts = (TextView) findViewById(R.id.textNewsDetailDate);

        ivFavButton = (ImageView) findViewById(R.id.newsFavButton);
        ivFavButton.setOnClickListener(this);
        ivShare = (ImageView) findViewById(R.id.newsShareButton);
        ivShare.setOnClickListener(this);
        ivFavor = (ImageView) findViewById(R.id.newsPlayButton);
        ivFavor.setOnClickListener(this);

        ivFace = (ImageView) findViewById(R.id.newsetFaceButton);
        ivFace.setOnClickListener(this);
        ivEmoji = (ImageView) findViewById(R.id.newscmBottomBar);
        ivEmoji.setOnClickListener(this);

        // The badge sits on the fav button and shows the answer count after a new comment comes
        // back in onActivityResult, and it is cleared and hidden when updateMode switches to mode
        // 1.
        badge = new BadgeView(this, ivFavButton);
        badge.setBackgroundResource(R.drawable.bg_btn_underline);
        badge.setIncludeFontPadding(false);
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(8);
        badge.setTextColor(Color.WHITE);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputSwitcher = (ViewSwitcher) findViewById(R.id.commentInputSwitcher);
        btnSubmit = (Button) findViewById(R.id.newsSubmitButton);
        btnSubmit.setOnClickListener(this);
        ivSend = (ImageView) findViewById(R.id.newsWriteCommentButton);
        ivSend.setOnClickListener(this);
        etComment = (EditText) findViewById(R.id.newsEtComment);
        etComment.setOnClickListener(this);
        // Focus changes and key presses in the comment box are handled by separate listener
        // classes, each given this activity.
        etComment.setOnFocusChangeListener(new FocusKeyboardListener(this));
        etComment.setOnKeyListener(new DetailKeyListener(this));
    }

    // 初始化表情Grid
    private void initFaceGrid() {
        faceAdapter = new FaceGridAdapter(this);
        faceGrid = (GridView) findViewById(R.id.newsFaceGrid);
        faceGrid.setAdapter(faceAdapter);
        faceGrid.setOnItemClickListener(new DetailImageSpanClickListener(this));
    }

    // 当点击输入评论框自动显示表情按钮时
    private void onFaceButtonClick() {
        // Setting the tag first makes toggleFace take its non-null branch, so tapping the comment
        // box always brings up the keyboard and hides the emoji grid.
        ivFace.setTag(1);
        toggleFace();
    }

    // 点击表情按钮切换表情和键盘
    private void toggleFace() {
        // The tag acts as the state flag: null means the grid is hidden and the keyboard in use,
        // and a non-null tag means the grid is showing.
        if (ivFace.getTag() == null) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            showFace();
        } else {
            inputManager.showSoftInput(etComment, 0);
            hideFace();
        }
    }

    // 显示表情
    private void showFace() {
        ivFace.setImageResource(R.drawable.emotion_bar_keyboard);
        ivFace.setTag(1);
        faceGrid.setVisibility(View.VISIBLE);
    }

    // 隐藏表情
    private void hideFace() {
        ivFace.setImageResource(R.drawable.emotion_bar_emotion);
        ivFace.setTag(null);
        faceGrid.setVisibility(View.GONE);
    }

    // 隐藏键盘并收起评论输入框
    private void hideInput(View v) {
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Child 1 is the expanded input that the write-comment button reaches with showNext, so
        // this collapses it only when it is open.
        if (inputSwitcher.getDisplayedChild() == 1) {
            inputSwitcher.setDisplayedChild(0);
            etComment.clearFocus();
            etComment.setVisibility(View.GONE);
        }
    }

    // 供同包的处理器类调用
    static void updateMode(NewsDetail_post activity, int mode) {
        activity.updateMode(mode);
    }

    /**
     * Package-level entry point that forwards to the private hideInput with the given view's
     * window token.
     */
    static void hideInput(NewsDetail_post activity, View v) {
        activity.hideInput(v);
    }

    /**
     * Package-level entry point that forwards the raw comma-separated file list to the private
     * bindMediaUrls.
     */
    static void bindMediaUrls(NewsDetail_post activity, String appFiles) {
        activity.bindMediaUrls(appFiles);
    }

    // 赞/收藏操作
    @SuppressLint("HandlerLeak")
    private void requestAction(int cat, int action) {
        // A logged-out user is sent to login and nothing is requested, and a missing newsInfo also
        // sends nothing. The like layout passes action 1 and the favorite layout passes action 2.
        if (!appContext.loggedIn)
            AppHelper.startLoginActivity(this);
        else if (newsInfo != null) {
            PostVoteHandler dataHandler = new PostVoteHandler(this, action);
            // This reads newsInfo.id, so nothing is sent before the detail data has loaded.
            // toggleLike sends newsId instead.
            AppHelper.startUpDownRequest(getApplication(), dataHandler, String.valueOf(appContext.userId),
                    String.valueOf(newsInfo.id), String.valueOf(category), String.valueOf(action));
        }
    }

    // 收藏/取消收藏
    @SuppressLint("HandlerLeak")
    private void toggleLike() {
        if (!appContext.loggedIn)
            AppHelper.startLoginActivity(this);
        else {
            PostDetailRefreshHandler dataHandler = new PostDetailRefreshHandler(this);
            // Sends newsInfo.favor, which the favor click has already flipped, and dereferences
            // newsInfo, so callers must make sure the detail has loaded first, as the onClick case
            // does.
            AppHelper.startFavorRequest(getApplication(), dataHandler, String.valueOf(appContext.userId),
                    String.valueOf(newsId), String.valueOf(this.category), String.valueOf(newsInfo.favor), newsInfo.title, "0");
        }
    }

    // 发表评论
    @SuppressLint("HandlerLeak")
    private void submitComment(View v) {
        commentText = etComment.getText().toString();
        // The blank check comes before the login check, so an empty comment only shows the tip and
        // never opens the login screen.
        if (DateTimeUtils.isBlank(commentText))
            AppHelper.showToast(v.getContext(), getString(R.string.comment_tip));
        else if (!appContext.loggedIn)
            AppHelper.startLoginActivity(this);
        else {
            // The dialog is indeterminate and cancelable, and it is kept in the field rather than
            // in a local variable.
            progressDialog = ProgressDialog.show(v.getContext(), null, getString(R.string.comment_progress), true, true);
            DetailCommentSendHandler dataHandler = new DetailCommentSendHandler(this, v);
            AppHelper.startCommentRequest(getApplication(), dataHandler, String.valueOf(appContext.userId),
                    String.valueOf(newsId), String.valueOf(category), commentText, "0");
        }
    }

    // 打开全屏显示图片
    private void openImageZoom(Context context, String url) {
        Intent intent = new Intent(context, ImageZoomDialog.class);
        intent.putExtra("img_url", url);
        context.startActivity(intent);
    }

    // 加载详情
    @SuppressLint("HandlerLeak")
    private void loadDetail() {
        // Also called from the toolbar more button, which builds a fresh handler and replaces the
        // one stored here.
        detailHandler = new PostDetailLoadHandler(this);
        AppHelper.startDetailLoad(getApplicationContext(), detailHandler, appContext.userId, category, newsId);
    }

    // 切换详情与评论视图
    private void updateMode(int mode) {
        // Mode 0 restores the detail icon, title and first media child, mode 1 shows the comment
        // icon, the my_post title and the second child, and any other value changes nothing.
        switch (mode) {
        case 0:
            ivFavButton.setImageResource(R.drawable.iplay_fav_button);
            // The same title by category as in initViews.
            tvTitle.setText(category == 1 ? R.string.leftitem3 : category == 2 ? R.string.leftitem5 : R.string.leftitem6);
            mediaSwitcher.setDisplayedChild(0);
            break;
        case 1:
            ivFavButton.setImageResource(R.drawable.iplay_comment_button);
            tvTitle.setText(R.string.my_post);
            mediaSwitcher.setDisplayedChild(1);
            badge.setText("");
            badge.hide();
            break;
        default:
            break;
        }
    }

    // 绑定图片、音频和视频地址
    private void bindMediaUrls(String appFiles) {
        // Slot order is image, audio, video path, second image, third image. String.split drops
        // trailing empty entries, so "a.jpg,," yields one entry, while "a.jpg,,v.mp4" yields
        // three: the image loads, the blank audio slot is skipped, and the video path is stored. A
        // blank slot is skipped, but the later slots are still read.
        String[] files = appFiles.split(",");
        if (files.length >= 1) {// 只有1个图片
            if (!DateTimeUtils.isBlank(files[0])) {
                imageUrl1 = appContext.uploadUrl + files[0];
                AppHelper.loadImageWithDefault(ivImage1, imageUrl1, null);
                ivImage1.setVisibility(View.VISIBLE);
            }

            if (files.length >= 2) {// 图片+音频
                if (!DateTimeUtils.isBlank(files[1])) {
                    String audioFile = files[1];
                    if (!DateTimeUtils.isBlank(audioFile))
                        audioUrl = appContext.uploadUrl + audioFile;
                    prepareAudio();
                }
                if (files.length >= 3) {// 图片+音频+视频
                    if (!DateTimeUtils.isBlank(files[2])) {
                        // The video path is kept as given, without the upload URL prefix that the
                        // image and audio entries get.
                        videoPath = files[2];
                        videoLayout.setVisibility(View.VISIBLE);
                    }
                    if (files.length >= 4) {// 图片+音频+视频+图片2
                        if (!DateTimeUtils.isBlank(files[3])) {
                            imageUrl2 = appContext.uploadUrl + files[3];
                            AppHelper.loadImageWithDefault(ivImage2, imageUrl2, null);
                            ivImage2.setVisibility(View.VISIBLE);
                        }
                        if (files.length >= 5) {// 图片+音频+视频+图片2+图片3
                            if (!DateTimeUtils.isBlank(files[4])) {
                                imageUrl3 = appContext.uploadUrl + files[4];
                                AppHelper.loadImageWithDefault(ivImage3, imageUrl3, null);
                                ivImage3.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }

    }

    // 准备播放器
    private void prepareAudio() {
        // Each call creates a new MediaPlayer and overwrites the field. The source is prepared in
        // the background, so the screen goes on while it loads.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioUrl);
            try {
                // The maximum is set only when the source is prepared. Without it, seek bar
                // progress units would not match playback milliseconds.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        seekBar.setMax(mp.getDuration());
                    }
                });
                mediaPlayer.prepareAsync(); // 准备播放
                seekBar = (SeekBar) findViewById(R.id.seek_bar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This part runs even when setDataSource or prepareAsync threw, because both exceptions
        // are caught above.
        audioTable = (TableLayout) findViewById(R.id.audio_table_layout);
        audioTable.setVisibility(View.VISIBLE);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setProgress(0);
        // Seeking, play/pause, stop and completion are each handled by their own listener class,
        // built on this activity.
        seekBar.setOnSeekBarChangeListener(new DetailSeekBarListener(this));

        btnPlay = (Button) findViewById(R.id.ButtonPlayPause);
        btnPlay.setOnClickListener(new DetailPlayPauseListener(this));

        btnStop = (Button) findViewById(R.id.button_stop);
        btnStop.setOnClickListener(new DetailStopListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
    }

    // 开启计时
    final void startTimer() {
        // The timer and task are reused if present and rescheduled to run at once and then every
        // 100 ms. A TimerTask can be scheduled only once, so stopTimer must run between two calls,
        // since it nulls both fields and makes the next call build new ones.
        if (timer == null)
            timer = new Timer();
        if (timerTask == null)
            timerTask = new PlayProgressTask(this);
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0, 100);
    }

    // 停止计时
    final void stopTimer() {
        // Both fields are nulled after cancel, because a cancelled Timer or TimerTask cannot be
        // scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    // 初始化评论列表
    private void initCommentList() {
        // Both pull-to-refresh and pull-to-load-more are enabled, and they call back into
        // onRefresh and onLoadMore through setXListViewListener.
        commentAdapter = new CommentAdapter(getApplicationContext(), comments, R.layout.comment_item4);
        commentList = (XListView) findViewById(R.id.newsCommentListView);
        commentList.setAdapter(commentAdapter);
        commentList.setPullRefreshEnable(true);
        commentList.setPullLoadEnable(true);
        commentList.setXListViewListener(this);
        commentList.setOnItemClickListener(new PostCommentClickListener(this));
        commentList.setOnItemLongClickListener(new PostCommentLongClickListener(this));
    }

    // 加载评论
    @SuppressLint("HandlerLeak")
    private void loadComments() {
        commentsHandler = new PostLoadHandler(this);
        // Requests page 0 with 0 as the last argument, the same call that onRefresh makes.
        // onLoadMore passes 1 instead.
        AppHelper.startCommentLoad(getApplicationContext(), newsId, this.category, 0, commentsHandler, 0);
    }

    // 关闭播放器
    private void releasePlayers() {
        // The progress timer is stopped, and the player stopped if it plays, then released and
        // dropped. This method runs from the toolbar back button, from onBackPressed and from
        // onDestroy, so it can run more than once for one activity.
        stopTimer();
        // Because the field is nulled after release, a later call skips this block and only stops
        // the timer again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        r.a(this).a();
        c.a(this).a();
    }

    // 加载广告
    private void loadAd() {
        // A 300x250 banner view is created and appended to the ad container, and nothing further
        // is configured on it here.
        AdView adView = new AdView(this, AdSize.SIZE_300x250);
        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutMainAd);
        layout.addView(adView);
    }

    // 初始化视频
    private void initVideo() {
        r.a(this).a(new NewsPlayerListener(this));
        r.a(this).b("");
    }

    // 播放视频
    private void playVideo() {
        r.a(this).a(this, new DetailVideoCallback(this));
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Repeats the first-page request from loadComments with the same handler.
        AppHelper.startCommentLoad(getApplicationContext(), newsId, this.category, 0, commentsHandler, 0);
    }

    // 加载下一页
    @Override
    public void onLoadMore() {
        // Integer division picks the page index. For example, itemCount 25 with pageSize 10
        // gives page 2.
        int page = itemCount / appContext.pageSize;
        AppHelper.startCommentLoad(getApplicationContext(), newsId, this.category, page, commentsHandler, 1);
    }

    // 消息响应
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are handled only when they are OK and carry an intent. Mode 2 matches no case in
        // updateMode, so that call leaves the view unchanged.
        if (resultCode == RESULT_OK && intent != null) {
            updateMode(2);
            if (requestCode == 1) {
                Comment comment = (Comment) intent.getSerializableExtra("COMMENT_SERIALIZABLE");
                // A new comment is put at the top, the list scrolls to it, and the answer count
                // that drives the badge goes up by one. This path reads newsInfo, so it expects
                // the detail to have loaded.
                comments.add(0, comment);
                commentAdapter.notifyDataSetChanged();
                commentList.setSelection(0);
                newsInfo.answerCount++;
                badge.setText(newsInfo.answerCount + "");
                badge.show();
            } else if (requestCode == 2) {
                Comment comment = (Comment) intent.getSerializableExtra("COMMENT_SERIALIZABLE");
                // An edited comment replaces the entry at editPosition without changing the count
                // or the badge.
                comments.set(editPosition, comment);
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        releasePlayers(); // 释放播放资源
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
        case R.id.toolbar_back:
            releasePlayers(); // 释放播放资源
            finish();
            break;
        case R.id.toolbar_more:
            // The more button is hidden and the progress bar shown before the detail is loaded
            // again.
            btnMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadDetail();
            break;
        case R.id.layoutNewsDetailLike:
            requestAction(category, 1);
            break;
        case R.id.layoutNewsDetailFavorite:
            requestAction(category, 2);
            break;
        case R.id.newsFavButton:
            // 1 - favState alternates 0 and 1. For example, a first tap gives 1 and a second tap
            // gives 0.
            favState = 1 - favState;
            updateMode(favState);
            break;
        case R.id.newsShareButton:
            if (newsInfo == null)
                break;
            String body = newsInfo.body;
            // Longer bodies are cut to 30 characters plus "...". For example, a 45-character body
            // is shared as its first 30 characters followed by "...". The body must be non-null
            // here.
            if (body.length() > 30)
                body = body.substring(0, 30) + "...";
            AppHelper.shareContent(this,newsInfo.title,"",body,"","");
            break;
        case R.id.newsPlayButton:
            // Nothing is done before the detail has loaded. The flag is flipped before the
            // request, so toggleLike sends the new state. For example, 0 becomes 1. Logged out, it
            // stays as it is and toggleLike only opens the login screen.
            if (newsInfo == null)
                break;
            if (appContext.loggedIn)
                newsInfo.favor = 1 - newsInfo.favor;
            toggleLike();
            break;
        case R.id.newsEtComment:
            onFaceButtonClick();
            break;
        case R.id.newsetFaceButton:
            toggleFace();
            break;
        case R.id.newscmBottomBar:
            hideInput(v);
            break;
        case R.id.newsWriteCommentButton:
            // Moves the input switcher to child 1, the state that hideInput checks for and
            // reverts.
            inputSwitcher.showNext();
            etComment.setVisibility(View.VISIBLE);
            etComment.requestFocus();
            etComment.requestFocusFromTouch();
            break;
        case R.id.newsSubmitButton:
            submitComment(v);
            break;
        case R.id.newsVideoEntry:
            playVideo();
            break;
        case R.id.video_big_cover:
        // The cover image and the author text share this case, and both pass the author to
        // AppHelper.buildEmojiText once the detail has loaded.
        case R.id.good_count_2: {
            if (newsInfo != null)
                AppHelper.buildEmojiText(getApplicationContext(), newsInfo.author);
            break;
        }
        // Each image view opens the zoom screen with its own URL field, which stays null unless
        // bindMediaUrls filled that slot.
        case R.id.ivImage:
            openImageZoom(v.getContext(), imageUrl1);
            break;
        case R.id.ivImage1:
            openImageZoom(v.getContext(), imageUrl2);
            break;
        case R.id.ivImage2:
            openImageZoom(v.getContext(), imageUrl3);
            break;
        case R.id.news_video_detail:
            // Passes videoPath under "vpath" as stored, which is null unless the third file slot
            // was non-blank.
            Intent intent = new Intent();
            intent.setClass(this, VideoPlay.class);
            intent.putExtra("vpath", videoPath);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs the same release as the back paths, so it may repeat after a back press has already
        // released the player.
        releasePlayers(); // 释放播放资源
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Portrait is requested on every resume, and only when the current request differs, before
        // super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

}
