/*
 * Activity screen for composing a post: a title, a text body capped at 160 characters, and
 * optional attachments. The attachments are an image with its thumbnail, a voice recording, a
 * video with its thumbnail, a handwriting image and a drawing. Picker results arrive in
 * onActivityResult, which routes each request code to a worker thread with a handler for its
 * result. Voice mode swaps the toolbar for a hold-to-talk bar, and the recording refresh runs as
 * runnables posted on the shared handler. Sending checks title and body, then, for a logged-in
 * user, hands both with a result handler to PostThread; uploadAndPost builds the upload names, the
 * attachment lists and the doPostPub web call.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.AudioRecorder;
import com.lorrilor.ca.comm.FaceGridAdapter;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.NetUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PostPub extends Activity implements View.OnClickListener {
	/**
	 * Public and static so it can be reached without an instance: set to this activity in onCreate
	 * and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static Context currentActivity;
	/**
	 * Read from the "_cat" extra with 1 as the default; it picks the header text and is sent
	 * unchanged as the "cat" parameter.
	 */
	private int category; // 分类Id
	private ImageButton backButton; // 返回按钮
	private ImageButton sendButton; // 提交发布按钮
	private AppContext appContext; // 全局应用程序对象
	/**
	 * Stays empty until initViews copies appContext.tempFilesDir into it.
	 */
	String cacheDir = ""; // 图片缓存目录
	DisplayMetrics displayMetrics; // 屏幕显示参数
	InputMethodManager inputMethodManager; // 输入法管理器
	FrameLayout inputFrame; // 输入层
	/**
	 * Static, so it refers to the view of the most recently created instance; submitPost shows it
	 * while a post is being sent.
	 */
	public static LinearLayout loadingLayout; // 加载视图
	EditText contentEdit; // 发布内容输入框
	ImageView imageThumb; // 图片附件缩略图
	ImageView audioThumb; // 声音附件缩略图
	ImageView videoThumb; // 视频附件缩略图
	ImageView handWriteThumb; // 手写图片缩略图
	ImageView handPaintThumb; // 涂鸦缩略图
	private EditText titleEdit; // 标题
	AudioRecorder recorder; // 录音器
	/**
	 * The original picked image; uploadAndPost uploads it only when this is non-null.
	 */
	String imagePath;
	/**
	 * Uploaded whenever imagePath is non-null, so it is expected to be set together with
	 * imagePath.
	 */
	String imageThumbPath;
	/**
	 * Null means no recording; deleteRecordedFile removes this file when the screen is destroyed.
	 */
	String audioPath; // 录音文件路径
	String videoPath; // 视频文件路径
	String videoThumbPath; // 视频缩略图路径
	/**
	 * Set as soon as a handwriting result arrives; uploadAndPost then also uploads
	 * handWriteThumbPath, so both are expected to be filled.
	 */
	String handWritePath; // 手写图片路径
	String handWriteThumbPath; // 手写图片缩略图路径
	/**
	 * Same pairing as handwriting: a non-null value makes uploadAndPost upload handPaintThumbPath
	 * too.
	 */
	String handPaintPath; // 涂鸦路径
	String handPaintThumbPath; // 涂鸦缩略图路径
	String pendingImagePath; // 拍照或选取的原图路径
	private ImageView emojiToggle; // 表情切换按钮
	private ImageView voiceToggle; // 语音输入切换按钮
	FaceGridAdapter faceAdapter; // 表情数据适配器
	private ImageView pickImageButton; // 添加图片按钮
	private ImageView atButton; // 添加@用户名按钮
	private ImageView pickVideoButton; // 添加视频按钮
	private ImageView pickDrawingButton; // 添加涂鸦按钮
	private GridView emojiGrid; // 表情表格
	private LinearLayout voiceBar; // 语音输入栏
	Button holdToTalkButton; // 按住说话按钮
	LinearLayout recordLayout; // 录音进度显示布局
	/**
	 * Created in initViews on the UI thread, so the recording refresh runnables and setPanelMode's
	 * delayed task run on that thread.
	 */
	Handler handler; // 用于延时执行任务
	FrameLayout micPanel; // 麦克风面板
	TextView counterView; // 文本计数器
	TextView hintView; // 录音提示文本组件
	private LinearLayout clearButton; // 清空按钮
	private ImageView volumeIcon; // 录音音量图标
	/**
	 * Posted 300 ms after recording starts and removed in cancelRecording.
	 */
	Runnable progressRunnable;
	private RelativeLayout defaultPanel; // 默认面板
	private RelativeLayout cancelPanel; // 取消录音面板
	LinearLayout timerLayout; // 时间文本布局
	private View.OnTouchListener voiceTouchListener; // 按住说话按钮触摸事件监听器
	private View.OnLongClickListener imageLongClickListener; // 附件图片长按事件监听器

	/**
	 * The runnables and listeners are built before onCreate and each is given this activity, so
	 * they already exist when initViews attaches them to views.
	 */
	public PostPub() {
		progressRunnable = new ProgressUpdateRunnable(this);
		countdownRunnable = new RecordCountdownRunnable(this);
		voiceTouchListener = new VoiceTouchListener(this);
		imageLongClickListener = new ImageLongClickListener(this);
	}

	/**
	 * 创建视频缩略图
	 * 
	 * @param videoPath
	 *            视频文件路径
	 * @param width
	 *            缩略图宽度
	 * @param height
	 *            缩略图高度
	 * @return 缩略图
	 */
	Bitmap createVideoThumb(String videoPath, int width, int height) {
		Bitmap bitmap = null;
		// Takes the platform's micro-kind frame of the video, then scales it to width by height.
		// OPTIONS_RECYCLE_INPUT lets the intermediate bitmap be recycled, so only the returned
		// bitmap may be used.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND); // 创建视频缩略图
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT); // 调整缩略图大小
		return bitmap;
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		// 判断发布分类
		Intent intent = getIntent();
		// A missing extra gives 1; any value other than 1, 2 or 3 leaves the header text as laid
		// out.
		category = intent.getIntExtra("_cat", 1);
		// Optional prefilled body; when it is present a fixed title is filled in as well (see
		// below).
		String coupletText = intent.getStringExtra("_mine");

		TextView headView = (TextView) findViewById(R.id.text_header);
		switch (category) {
		case 1:
			headView.setText(R.string.questions);
			break;
		case 2:
			headView.setText(R.string.answers);
			break;
		case 3:
			headView.setText(R.string.encounters);
			break;
		default:
			break;
		}

		// 提交发布按钮
		sendButton = (ImageButton) findViewById(R.id.button_send);
		sendButton.setOnClickListener(this);
		sendButton.setVisibility(View.VISIBLE);
		// When no temporary files folder is set yet, the image cache directory is stored as it on the
		// shared AppContext, so later screens read the same value.
		if (DateTimeUtils.isBlank(appContext.tempFilesDir))
			appContext.tempFilesDir = FileUtils.getImageCacheDir(getApplication());
		cacheDir = appContext.tempFilesDir;

		// 获取屏幕显示参数
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// 输入框及附件图片缩略图容器
		inputFrame = (FrameLayout) findViewById(R.id.frame_input);

		// 数据处理进度动画布局
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);

		// 附件图片和语音的缩略图
		imageThumb = (ImageView) findViewById(R.id.image_thumb);
		audioThumb = (ImageView) findViewById(R.id.image_thumb_audio);
		videoThumb = (ImageView) findViewById(R.id.image_thumb_video);
		handWriteThumb = (ImageView) findViewById(R.id.image_thumb_hws);
		handPaintThumb = (ImageView) findViewById(R.id.image_thumb_hpn);
		// All five thumbnails share one long-click listener and this activity's onClick, which
		// uses the view id to choose the path to open.
		imageThumb.setOnLongClickListener(imageLongClickListener);
		audioThumb.setOnLongClickListener(imageLongClickListener);
		videoThumb.setOnLongClickListener(imageLongClickListener);
		handWriteThumb.setOnLongClickListener(imageLongClickListener);
		handPaintThumb.setOnLongClickListener(imageLongClickListener);
		imageThumb.setOnClickListener(this);
		audioThumb.setOnClickListener(this);
		videoThumb.setOnClickListener(this);
		handWriteThumb.setOnClickListener(this);
		handPaintThumb.setOnClickListener(this);

		// 发布内容输入框
		contentEdit = (EditText) findViewById(R.id.edit_content);

		// 标题输入框
		titleEdit = (EditText) findViewById(R.id.edit_title);

		// Blank or missing prefill leaves both fields empty.
		if (!DateTimeUtils.isBlank(coupletText)) {
			contentEdit.setText(coupletText);
			titleEdit.setText("晒晒看，我撰的对联怎么样？");
		}

		// 表情切换按钮
		emojiToggle = (ImageView) findViewById(R.id.button_emoji);

		// 语音输入切换按钮
		voiceToggle = (ImageView) findViewById(R.id.button_audio);

		// 按住说话按钮
		holdToTalkButton = (Button) findViewById(R.id.button_hold_to_talk);

		// 附件图片选择按钮
		pickImageButton = (ImageView) findViewById(R.id.button_pick_image);

		// @用户名按钮
		atButton = (ImageView) findViewById(R.id.button_at);

		// 视频选择按钮
		pickVideoButton = (ImageView) findViewById(R.id.button_pick_video);
		pickVideoButton.setOnClickListener(this);

		// 涂鸦图选择按钮
		pickDrawingButton = (ImageView) findViewById(R.id.button_pick_drawing);
		pickDrawingButton.setOnClickListener(this);

		// 用于延时执行任务
		handler = new Handler();

		// 语音条
		voiceBar = (LinearLayout) findViewById(R.id.layout_voice);
		recordLayout = (LinearLayout) findViewById(R.id.layout_popup);
		clearButton = (LinearLayout) findViewById(R.id.button_clear);
		counterView = (TextView) findViewById(R.id.text_time_left);

		// 录音器
		recorder = new AudioRecorder();
		micPanel = (FrameLayout) findViewById(R.id.frame_mic);
		defaultPanel = (RelativeLayout) findViewById(R.id.panel_default);
		volumeIcon = (ImageView) findViewById(R.id.image_mic_state);
		cancelPanel = (RelativeLayout) findViewById(R.id.panel_cancel);
		timerLayout = (LinearLayout) findViewById(R.id.layout_timer);
		hintView = (TextView) findViewById(R.id.text_voice_hint);

		// 设置按钮监听器
		sendButton.setOnClickListener(this);
		emojiToggle.setOnClickListener(this);
		voiceToggle.setOnClickListener(this);
		holdToTalkButton.setOnTouchListener(voiceTouchListener);
		pickImageButton.setOnClickListener(this);
		atButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		TextWatcher textWatcher = new ContentTextWatcher(this);
		contentEdit.addTextChangedListener(textWatcher);
		// The watcher is added after the prefill, so the manual call is what counts the prefilled
		// text.
		textWatcher.afterTextChanged(contentEdit.getText()); // 预填内容也计入字数
		contentEdit.setOnClickListener(new ContentEditClickListener(this));
		int maxLength = 160;
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		// Caps typed input at 160 characters, the same limit the @ insertion in onClick counts
		// against.
		contentEdit.setFilters(filters);
	}

	/**
	 * 设置“按住说话”面板模式
	 * 
	 * @param panelState
	 *            0 显示默认面板；1 显示录音进度；3 显示取消录音面板
	 */
	void setPanelMode(byte panelState) {
		// Only 0, 1 and 3 act; any other byte, including 2, changes nothing. Mode 1 hides the mic
		// panel, shows the progress and timer views, and then posts ShowRecordViewRunnable to run
		// one second later.
		switch (panelState) {
		case 0: // 默认面板
			defaultPanel.setVisibility(View.VISIBLE);
			cancelPanel.setVisibility(View.GONE);
			break;
		case 1: // 录音进度显示
			micPanel.setVisibility(View.GONE);
			recordLayout.setVisibility(View.VISIBLE); // 录音进度布局
			timerLayout.setVisibility(View.VISIBLE);
			handler.postDelayed(new ShowRecordViewRunnable(this), 1000L);
			break;
		case 3: // 取消录音面板
			defaultPanel.setVisibility(View.GONE);
			cancelPanel.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新录制过程中的麦克风音量图标
	 * 
	 * @param volumeLevel
	 */
	void updateVoiceIcon(double volumeLevel) {
		// The level is truncated to an int, and each icon covers two levels: 4.9 becomes 4 and
		// shows icon 3. Values of 12 or more, and values of -1 or less, fall to the default icon
		// 7.
		switch ((int) volumeLevel) {
		case 0:
		case 1:
			volumeIcon.setImageResource(R.drawable.icon_voice_1);
			break;
		case 2:
		case 3:
			volumeIcon.setImageResource(R.drawable.icon_voice_2);
			break;
		case 4:
		case 5:
			volumeIcon.setImageResource(R.drawable.icon_voice_3);
			break;
		case 6:
		case 7:
			volumeIcon.setImageResource(R.drawable.icon_voice_4);
			break;
		case 8:
		case 9:
			volumeIcon.setImageResource(R.drawable.icon_voice_5);
			break;
		case 10:
		case 11:
			volumeIcon.setImageResource(R.drawable.icon_voice_6);
			break;
		default:
			volumeIcon.setImageResource(R.drawable.icon_voice_7);
			break;
		}
	}

	/**
	 * 处理手写图片结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@SuppressLint("HandlerLeak")
	private void handleHandWriteResult(int requestCode, int resultCode,
			Intent data) {
		// Without data nothing changes. The extra is cast to String, so any other type under that
		// key throws ClassCastException. ThumbSaveThread makes the thumbnail off the UI thread and
		// passes it back through ThumbHandler.
		if (data != null) {
			// 获取手写图片路径
			Serializable serializableExtra = data
					.getSerializableExtra("HANDWRITE_SERIALIZABLE");
			handWritePath = (String) serializableExtra;

			// 在子线程中处理手写图片缩略图
			Handler handler = new ThumbHandler(this);
			ThumbSaveThread thread = new ThumbSaveThread(this, handler);
			thread.start();
		}
	}

	/**
	 * 处理手绘图片结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@SuppressLint("HandlerLeak")
	private void handlePaintResult(int requestCode, int resultCode, Intent data) {

		// Same flow as handwriting: the extra must be a String path, and the thumbnail is made on
		// a worker thread with the result handed back on the UI thread through handler.
		if (data != null) {
			// 获取手绘图片路径
			Serializable serializableExtra = data
					.getSerializableExtra("HANDPAINT_SERIALIZABLE");

			handPaintPath = (String) serializableExtra;

			// 在子线程中处理手绘图片缩略图
			Handler handler = new BigThumbHandler(this);
			PnsThumbSaveThread thread = new PnsThumbSaveThread(this, handler);
			thread.start();
		}
	}

	/**
	 * 显示清空发布内容确认对话框
	 * 
	 * @param context
	 *            上下文
	 * @param contentEdit
	 *            发布内容输入框
	 * @param counter
	 *            文本计数器
	 */
	public static void showClearDialog(final Context context,
			final EditText contentEdit, final TextView counter) {
		// Static, with the views passed in, so it needs only a context. OK runs ClearTextListener
		// on the given edit field and counter; the negative button gets DismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.prompt_clear);
		builder.setPositiveButton(R.string.label_ok, new ClearTextListener(
				contentEdit, counter));
		builder.setNegativeButton(R.string.label_cancel, new DismissListener());
		builder.show();
	}

	/**
	 * 查看图片文件
	 * 
	 * @param path
	 */
	private void openImage(String path) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + path), "image/*");
		startActivity(intent);
	}

	/**
	 * 开始录音，并启动音量和时间刷新
	 */
	void startRecording(String path) {
		// Records to the audioPath field, then starts the volume refresh after 300 ms and the time
		// refresh after 1 s; cancelRecording removes both.
		recorder.start(audioPath);
		// 启动录音音量刷新
		handler.postDelayed(progressRunnable, 300L);
		// 启动录音时间刷新
		handler.postDelayed(countdownRunnable, 1000L);
	}

	/**
	 * 提交发布信息
	 * 
	 * @param content
	 *            发布内容
	 * @param title
	 *            标题
	 */
	@SuppressLint("HandlerLeak")
	private void submitPost(String content, String title) {
		isSubmitting = false;

		// When logged in, the input stays hidden behind the loading view until PostPubResultHandler
		// receives the result. The uploads and the web call block, so they run on PostThread
		// rather than the UI thread. When logged out, nothing is uploaded and the typed text
		// stays.
		if (appContext.loggedIn) { // 判断登录状态
			loadingLayout.setVisibility(View.VISIBLE);
			inputFrame.setVisibility(View.GONE);
			// 子线程处理上传和发布过程
			Handler postHandler = new PostPubResultHandler(this);
			Thread postThread = new PostThread(this, title, content,
					postHandler);
			postThread.start();
		} else { // 非登录状态
			AppHelper.startLoginActivity(this);
		}
	}

	/**
	 * 上传相关附件并发布帖子信息
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            发布内容
	 */
	final String uploadAndPost(String title, String content)
			throws UnsupportedEncodingException {
		// Web服务方法参数名和参数值的映射
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(appContext.userId));
		// String.valueOf turns a null title or body into the text "null" before UTF-8 URL
		// encoding, so a null never throws here.
		params.put("tit",
				URLEncoder.encode(String.valueOf(title), "UTF-8"));
		params.put("msg",
				URLEncoder.encode(String.valueOf(content), "UTF-8"));
		params.put("cat", String.valueOf(category));
		params.put("appclient", "1");

		// 上传文件名中使用的时间戳
		String timeStamp = new SimpleDateFormat(
				"yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		String imageName = "";
		String smallImageName;

		// 上传图片
		if (imagePath != null) {
			imageName = "ims_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(imagePath);
			// A reply equal to "ERROR" counts as failure and empties this slot; the thumbnail is
			// uploaded separately, named from imageThumbPath's extension, and is emptied the same
			// way on failure.
			if (NetUtils.uploadFile(getApplication(), imageName, new File(
					imagePath), "upfiles/").equals("ERROR")) {
				imageName = "";
			}
			smallImageName = "img_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(imageThumbPath);
			if (NetUtils.uploadFile(getApplication(), smallImageName, new File(imageThumbPath), "upfiles/").equals("ERROR")) {
				smallImageName = "";
			}
		} else {
			smallImageName = "";
		}
		// 小图列表和附件列表，各类附件之间以逗号分隔
		String smallImgList = smallImageName + ",";
		String fileList = imageName + ",";

		// 上传录音文件
		if (audioPath != null) {
			String audioName = "rec_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(audioPath);
			if (!NetUtils.uploadFile(getApplication(), audioName, new File(audioPath), "upfiles/").equals("ERROR")) {
				fileList = fileList + audioName;
			}
		}
		smallImgList = smallImgList + ",";
		fileList = fileList + ",";

		// 上传视频
		if (videoPath != null) {

			// When a video exists but has no thumbnail, or its thumbnail upload fails, the marker
			// no_imgsmall fills the video thumbnail slot instead of leaving it empty.
			if (videoThumbPath != null) {
				// 上传视频缩略图
				String videoThumbName = "vim_" + appContext.userId + "_"
						+ timeStamp + "."
						+ FileUtils.getFileExtension(videoThumbPath);
				if (!NetUtils.uploadFile(getApplication(), videoThumbName, new File(videoThumbPath), "upfiles/").equals("ERROR")) {
					smallImgList = smallImgList + videoThumbName;
				} else {
					smallImgList = smallImgList + "no_imgsmall";
				}
			} else {
				smallImgList = smallImgList + "no_imgsmall";
			}
			// 上传视频文件
			String videoName = "vid_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(videoPath);
			if (!NetUtils.uploadFile(getApplication(), videoName, new File(videoPath), "upfiles/").equals("ERROR")) {
				fileList = fileList + videoName;
			}
		}
		smallImgList = smallImgList + ",";
		fileList = fileList + ",";

		// 上传手写文件
		if (handWritePath != null) {
			String handWriteSmallName = "hws_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(handWriteThumbPath);
			if (!NetUtils.uploadFile(getApplication(), handWriteSmallName, new File(
					handWriteThumbPath), "upfiles/").equals("ERROR")) {
				smallImgList = smallImgList + handWriteSmallName;
			}

			String handWriteName = "hwr_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(handWritePath);
			if (!NetUtils.uploadFile(getApplication(), handWriteName, new File(handWritePath), "upfiles/").equals("ERROR")) {
				fileList = fileList + handWriteName;
			}
		}
		smallImgList = smallImgList + ",";
		fileList = fileList + ",";

		// 上传涂鸦文件
		if (handPaintPath != null) {
			String handPaintSmallName = "hpn_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(handPaintThumbPath);
			if (!NetUtils.uploadFile(getApplication(), handPaintSmallName, new File(
					handPaintThumbPath), "upfiles/").equals("ERROR")) {
				smallImgList = smallImgList + handPaintSmallName;
			}

			String handPaintName = "hpt_" + appContext.userId + "_"
					+ timeStamp + "."
					+ FileUtils.getFileExtension(handPaintPath);
			if (!NetUtils.uploadFile(getApplication(), handPaintName, new File(
					handPaintPath), "upfiles/").equals("ERROR")) {
				fileList = fileList + handPaintName;
			}
		}

		params.put("smallImgStr", smallImgList);
		params.put("appfileStr", fileList);

		// 调用Web服务执行发布操作
		String result = "ERROR";
		// Any exception from the web call is caught and "ERROR" is returned, so a caller gets the
		// same value for a thrown error as for a reply equal to "ERROR".
		try {
			result = NetUtils.callWebService(getApplication(),
					"doPostPub", params);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 在子线程中处理返回的附件数据
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            结果实体
	 */
	@SuppressLint("HandlerLeak")
	private void handleMediaResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 arrive here. MediaThumbThread receives the code and the intent,
		// and its result is delivered to SmallThumbHandler on the UI thread.
		Handler resultHandler = new SmallThumbHandler(this);
		MediaThumbThread thread = new MediaThumbThread(this, requestCode, data,
				resultHandler);
		thread.start();
	}

	/**
	 * 播放录音文件
	 * 
	 * @param audioPath
	 *            音频文件路径
	 */
	private void playAudio(String audioPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + audioPath), "audio/*");
		startActivity(intent);
	}

	/**
	 * 显示表情面板
	 */
	private void showEmojiPanel() {
		emojiToggle.setImageResource(R.drawable.button_emoji_toggle);
		// A tag of 1 marks the panel as open; toggleEmojiPanel treats a null tag as closed.
		emojiToggle.setTag(1);
		emojiGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * Built in the constructor; stopCountdown casts it to RecordCountdownRunnable, so it must keep
	 * that type.
	 */
	Runnable countdownRunnable; // 录制时间刷新

	/**
	 * 处理视频添加结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@SuppressLint("HandlerLeak")
	private void handleVideoResult(int requestCode, int resultCode, Intent data) {
		// Request codes 7 and 8 arrive here; VideoThumbThread works off the UI thread and delivers
		// to VideoThumbHandler.
		Handler resultHandler = new VideoThumbHandler(this);
		VideoThumbThread thread = new VideoThumbThread(this, requestCode, data,
				resultHandler);
		thread.start();
	}

	/**
	 * 播放已录制视频文件
	 * 
	 * @param videoPath
	 *            视频文件路径
	 */
	private void openVideo(String videoPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// No MIME type is set, so the system chooses a viewer from the URI alone.
		intent.setData(Uri.parse("file://" + videoPath));
		startActivity(intent);
	}

	/**
	 * Needs emojiGrid, which initEmojiGrid sets; clearing the tag makes the next toggle open the
	 * panel.
	 */
	private void hideEmojiPanel() {
		emojiToggle.setImageResource(R.drawable.button_emoji);
		emojiToggle.setTag(null);
		emojiGrid.setVisibility(View.GONE);
	}

	private void toggleEmojiPanel() {
		// Closed: hide the keyboard, then open the emoji grid. Open: show the keyboard and close
		// the grid. This keeps the two from showing at the same time.
		if (emojiToggle.getTag() == null) {
			inputMethodManager.hideSoftInputFromWindow(
					contentEdit.getWindowToken(), 0);
			showEmojiPanel();
		} else {
			inputMethodManager.showSoftInput(contentEdit, 0);
			hideEmojiPanel();
		}
	}

	/**
	 * 切换到语音输入模式的界面
	 */
	private void showVoiceMode() {
		// Hides text input, the emoji button and the attachment buttons; send becomes invisible
		// but keeps its space. Tag 1 on voiceToggle tells toggleInputMode that voice mode is
		// active.
		inputFrame.setVisibility(View.GONE);
		emojiToggle.setVisibility(View.GONE);
		voiceToggle.setTag(1);
		voiceToggle.setImageResource(R.drawable.button_emoji_toggle);
		holdToTalkButton.setVisibility(View.VISIBLE);
		pickImageButton.setVisibility(View.GONE);
		atButton.setVisibility(View.GONE);
		pickVideoButton.setVisibility(View.GONE);
		pickDrawingButton.setVisibility(View.GONE);
		voiceBar.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 切换到文本输入模式的界面
	 */
	private void showTextMode() {
		// Clearing the tag marks text mode; the recording hint is hidden too, so it does not
		// linger after a recording ends.
		voiceToggle.setTag(null);
		inputFrame.setVisibility(View.VISIBLE);
		emojiToggle.setVisibility(View.VISIBLE);
		voiceToggle.setImageResource(R.drawable.button_audio_toggle);
		holdToTalkButton.setVisibility(View.GONE);
		pickImageButton.setVisibility(View.VISIBLE);
		atButton.setVisibility(View.VISIBLE);
		pickVideoButton.setVisibility(View.VISIBLE);
		pickDrawingButton.setVisibility(View.VISIBLE);
		voiceBar.setVisibility(View.GONE);
		hintView.setVisibility(View.INVISIBLE);
		sendButton.setVisibility(View.VISIBLE);
	}

	private void toggleInputMode() {
		// The keyboard, the emoji panel and the timer are reset before switching in either
		// direction, so neither mode inherits them.
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(),
				0);
		hideEmojiPanel();
		timerLayout.setVisibility(View.GONE);
		// 切换语音模式和文本模式
		if (voiceToggle.getTag() == null) { // 当前是文本模式
			showVoiceMode();
		} else { // 当前是语音模式
			showTextMode();
		}
	}

	boolean isRecording = false;
	boolean isSubmitting = false;
	boolean recordTimedOut = false; // 录音已到60秒上限

	/**
	 * 结束录音并恢复文本输入界面
	 */
	final void cancelRecording() {
		// 隐藏录音进度布局
		recordLayout.setVisibility(View.GONE);
		// 停止音量刷新
		handler.removeCallbacks(progressRunnable);
		// 停止时间刷新
		handler.removeCallbacks(countdownRunnable);
		// 停止录音器
		recorder.stop();
		// 重置录音音量图标
		volumeIcon.setImageResource(R.drawable.icon_voice_1);
		// Shown after every stop, so the recording becomes an attachment the user can tap to play
		// through playAudio.
		audioThumb.setVisibility(View.VISIBLE);
		showTextMode();
	}

	/**
	 * 停止录音计时并结束录音，录音文件保留为附件
	 */
	final void stopCountdown() {
		((RecordCountdownRunnable) countdownRunnable).seconds = 0;
		cancelRecording();
	}

	/**
	 * 删除已存在的录音文件
	 */
	final void deleteRecordedFile() {
		// A null or blank path is skipped and the delete result is ignored; because onDestroy
		// calls this, the recording file does not outlive the screen.
		if (!DateTimeUtils.isBlank(audioPath)) {
			File file = new File(audioPath);
			file.delete();
		}
	}

	/**
	 * 显示选择图片对话框
	 */
	public void showImagePicker(CharSequence[] items) {
		// The listener receives the tapped index; onClick passes the photo entry first and the
		// camera entry second.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.label_attack)
				.setIcon(android.R.drawable.btn_star)
				.setItems(items, new ImagePickerListener(this)).create();
		dialog.show();
	}

	/**
	 * 显示选择视频对话框
	 */
	public void showVideoPicker(CharSequence[] items) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.label_empty)
				.setIcon(android.R.drawable.btn_star)
				.setItems(items, new VideoPickerListener(this)).create();
		dialog.show();
	}

	/**
	 * 显示选择涂鸦对话框
	 */
	public void showDrawingChooser(CharSequence[] items) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.label_drawing)
				.setIcon(android.R.drawable.btn_star)
				.setItems(items, new DrawingChooserListener(this)).create();
		dialog.show();
	}

	/**
	 * 处理各附件选择界面的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves the current attachments as they
		// were. Codes 22 (handwriting), 23 (drawing), 7 or 8 (video), and 0 or 1 (media) each
		// reach one handler; any other code is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 22) {
				handleHandWriteResult(requestCode, resultCode, data);
			}

			if (requestCode == 23) {
				handlePaintResult(requestCode, resultCode, data);
			}

			if (requestCode == 7
					|| requestCode == 8) {
				handleVideoResult(requestCode, resultCode, data);
			}

			if (requestCode == 0
					|| requestCode == 1) {
				handleMediaResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_emoji: // 切换到表情输入模式
			toggleEmojiPanel();
			break;

		case R.id.button_audio: // 切换到语音输入模式
			// 先判断是否登录

			if (!appContext.loggedIn) {
				AppHelper.startLoginActivity(this);
			} else {
				toggleInputMode();
			}
			break;

		case R.id.button_pick_image: // 选择并插入图片
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			hideEmojiPanel();
			CharSequence[] items = { getString(R.string.title_photo),
					getString(R.string.title_camera) };
			showImagePicker(items);
			break;

		case R.id.image_thumb:
			// 查看图片
			openImage(imageThumbPath);
			break;
		case R.id.image_thumb_audio:
			// 播放语音音频
			playAudio(audioPath);
			break;
		case R.id.image_thumb_video:
			// 播放视频
			openVideo(videoPath);
			break;
		case R.id.image_thumb_hws:
			// 手写图片
			openImage(handWritePath);
			break;
		case R.id.image_thumb_hpn:
			// 涂鸦图片
			openImage(handPaintPath);
			break;

		case R.id.button_at: // 插入@用户名字符串
			// Makes sure the keyboard is up and the emoji panel closed before text is inserted.
			prepareTextInput();
			int currentTextLen = contentEdit.getText().length();
			if (currentTextLen < 160) { // 防止超过字符限制
				String atUsername = "@请输入用户名 "; // 要插入的文本
				int start = 0;
				int end = 0;
				// The placeholder is 8 characters, and the selection covers the characters between
				// the leading @ and the trailing space. With room to spare and the cursor at 10,
				// the text fills 10 to 18 and positions 11 to 17 are selected. With only 3 free
				// slots, the placeholder is cut to 3 characters and everything after the @ is
				// selected.
				if (160 - currentTextLen >= atUsername.length()) { // 剩余可输入长度足够则无需截取
					start = contentEdit.getSelectionStart() + 1;
					end = atUsername.length() + start - 2;
				} else { // 剩余可输入长度不足，则截取
					int leftCount = 160 - currentTextLen;
					if (leftCount < atUsername.length()) {
						atUsername = atUsername.substring(0, leftCount);
					}
					start = contentEdit.getSelectionStart() + 1;
					end = atUsername.length() + start - 1;
				}
				// Keeps the selection inside the 160-character limit; with the cursor at 157 and
				// the text 157 long, start is 158 and end is 160, so no clamp is needed.
				if (start > 160 || end > 160) {
					start = 160;
					end = 160;
				}
				contentEdit.getText().insert(contentEdit.getSelectionStart(),
						atUsername); // 插入字符串
				contentEdit.setSelection(start, end); // 选中提示文字
			}
			break;

		case R.id.button_pick_video: // 选择视频
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			hideEmojiPanel();

			CharSequence[] videoItems = { getString(R.string.select_video),
					getString(R.string.record_video) };
			showVideoPicker(videoItems);
			break;
		case R.id.button_pick_drawing: // 选择涂鸦
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			hideEmojiPanel();
			// The first entry is pinwindow and the second is handpaint; DrawingChooserListener
			// receives the tapped index.
			CharSequence[] drawingItems = { getString(R.string.pinwindow),getString(R.string.handpaint)};
			showDrawingChooser(drawingItems);
			break;
		case R.id.button_clear:
			String content = contentEdit.getText().toString();
			// The confirmation appears only when there is non-blank text to clear.
			if (!DateTimeUtils.isBlank(content)) {
				showClearDialog(v.getContext(), contentEdit, counterView);
			}
			break;
		case R.id.button_back:
			finish();
			break;
		case R.id.button_send:
			// Title is checked before body; a blank field shows a toast and stops before
			// submitPost.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String title = titleEdit.getText().toString();
			if (DateTimeUtils.isBlank(title)) {
				AppHelper.showToast(v.getContext(), "请输入标题");
				return;
			}
			String contentText = contentEdit.getText().toString();
			if (DateTimeUtils.isBlank(contentText)) {
				AppHelper.showToast(v.getContext(), "请输入内容");
				return;
			}
			submitPost(contentText, title);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// appContext and inputMethodManager must be set before initViews, which reads
		// appContext.tempFilesDir. emojiGrid stays null until initEmojiGrid, so hideEmojiPanel cannot
		// run before it. The static currentActivity is cleared in onDestroy.
		appContext = (AppContext) getApplication();
		// The night-mode and keep-screen-on settings are applied before the layout is set.
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		setContentView(R.layout.page_post_pub);
		currentActivity = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		initEmojiGrid();
	}

	@Override
	protected void onDestroy() {
		// Removes any unsent recording and drops the static reference before the superclass call.
		deleteRecordedFile();
		currentActivity = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open emoji panel and is consumed; with the panel hidden, back gets
			// the default handling. Every other key is also consumed, because the method returns
			// true.
			if (emojiGrid.getVisibility() != View.VISIBLE) {
				return super.onKeyDown(keyCode, event);
			}
			hideEmojiPanel();
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The emoji panel is closed each time the screen comes back to the front.
		if (emojiGrid.getVisibility() == View.VISIBLE) {
			hideEmojiPanel();
		}
	}

	/**
	 * 表情列表初始化
	 */
	private void initEmojiGrid() {
		// 创建表情适配器
		faceAdapter = new FaceGridAdapter(this);
		emojiGrid = (GridView) findViewById(R.id.grid_face);
		emojiGrid.setAdapter(faceAdapter);
		// PostPubEmojiClickListener handles taps on the faces supplied by FaceGridAdapter.
		emojiGrid.setOnItemClickListener(new PostPubEmojiClickListener(this));
	}

	/**
	 * 收起表情面板并显示输入法
	 */
	final void prepareTextInput() {
		// Forcing the tag to 1 makes the toggle take its closing branch whatever the current
		// state, so the keyboard shows and the emoji grid hides.
		emojiToggle.setTag(1);
		this.toggleEmojiPanel();
	}

}
