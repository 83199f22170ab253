/*
 * Shows a user's profile screen and, when it is the signed-in user's own profile, lets them
 * replace the avatar. onCreate reads the target id from the "_id" extra, falling back to the app's
 * own user id, then starts a background fetch paired with a handler. Changing the avatar runs in
 * steps through onActivityResult: a camera result (request 1) or gallery result (request 2) goes
 * to the system crop activity, and the crop result (request 0) starts an upload thread. When
 * storage is mounted, each create*Uri call overwrites imagePath, tempFile and cropUri, so they
 * describe the most recently named image file. Row clicks open other screens carrying the user id
 * and, for categories, a "_cat" number.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.ImageUtils;
import com.lorrilor.ca.util.LoadingDialog;
import com.lorrilor.ca.util.NetUtils;
import com.lorrilor.ca.util.UserProfile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserInfo extends Activity implements View.OnClickListener {
	
	private ImageButton backButton;
	/**
	 * Made visible in initViews, but in onClick it acts as a refresh: it hides itself, shows
	 * uploadProgress and reloads the profile.
	 */
	ImageButton saveButton;
	/**
	 * Nine category rows plus the about row, each registered as a click target that onClick
	 * handles.
	 */
	private LinearLayout cat1Row,cat2Row,cat3Row,cat4Row,cat5Row,cat6Row,cat7Row,cat8Row,cat9Row,aboutRow;
	private Button avatarButton,modifyButton;
	
	/**
	 * Fields with no access modifier are package-private, so the handler, thread and listener
	 * classes in this package can read and fill them.
	 */
	ImageView avatarView;
	TextView sexView, scoreView, nicknameView, accountView, briefView, joinTimeView, addressView, lastOnlineView;
	TextView cat1Value, cat2Value, cat3Value, cat4Value, cat5Value, cat6Value, cat7Value, cat8Value, cat9Value;
	TextView cat4Label, cat5Label, cat6Label, cat7Label, cat8Label, cat9Label;
	String titleText;
	/**
	 * tempFile and imagePath always name the same file, and createCameraUri and createCropUri both
	 * replace them.
	 */
	File tempFile;
	String imagePath;
	private String imageDir;
	/**
	 * cameraUri keeps the camera's output file after createCropUri has replaced cropUri with the
	 * crop destination.
	 */
	private Uri cameraUri, cropUri;
	/**
	 * The signed-in user's id from AppContext, used as the fallback for the "_id" extra and to
	 * decide whether the profile is the user's own.
	 */
	private int defaultId;
	AppContext appContext;
	int userId;
	Bitmap avatarBitmap;
	
	UserProfile profile;
	ProgressBar uploadProgress;
	LoadingDialog loadingDialog;
	Handler infoHandler;
	Boolean prefixLabels = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) this.getApplication();
		defaultId = appContext.userId;
		
		FloatingTip.setTipVisible(this,appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		// The layout must be set before initViews, since every findViewById there depends on it.
		setContentView(R.layout.user_info);
		
		// The cache directory is read before any image file is named, because the create*Uri
		// methods append file names to it directly.
		imageDir = FileUtils.getImageCacheDir(this);
		initViews();
		
		// With no "_id" extra, the activity shows the signed-in user's own profile.
		userId = getIntent().getIntExtra("_id", defaultId);	
		titleText = getString(R.string.title_userinfo);

		// Only the own profile exposes avatar change and editing, and it uses a different title
		// string.
		if(userId == defaultId){
			avatarButton.setVisibility(View.VISIBLE);
			modifyButton.setVisibility(View.VISIBLE);
			titleText = getString(R.string.title_info);
		}
		
		// The fetch starts last, after the views and userId are set.
		loadUserInfo();
	}
	
	/**
	 * Names the file the crop activity will write to, keeping the source image's extension;
	 * returns null after a toast when external storage is not mounted.
	 */
	private Uri createCropUri(Uri uri) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File imageFile = new File(imageDir);
			if (!imageFile.exists()) {
				imageFile.mkdirs();
			}
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			// Path lookup tries the one-argument ImageUtils method first and falls back to the
			// context-aware one when that result is blank.
			String filePath = ImageUtils.getPathFromUri(uri);
			if (DateTimeUtils.isBlank(filePath)) {
				filePath = ImageUtils.getPathFromUri(this, uri);
			}
			String extName = FileUtils.getFileExtension(filePath);
			// With no extension found, the crop file is named with .jpg, for example hx_crop_ plus
			// the yyyyMMddHHmmss stamp plus .jpg.
			if (DateTimeUtils.isBlank(extName)) {
				extName = "jpg";
			}	
			String cropfile = "hx_crop_"+simpleDateFormat.format(new Date())+"."+extName;
			// The directory and file name are joined with no separator, so imageDir must end with
			// one for the file to land inside it.
			imagePath = imageDir + cropfile;
			tempFile = new File(imagePath);
			cropUri = Uri.fromFile(tempFile);
			return cropUri;
		}else {
			AppHelper.showToast(this, getString(R.string.no_sd_card));
		}
		return null;
	}
	
	/**
	 * Sends the cropped file to the server under a timestamp name, then records that name for the
	 * user through the userImgUpdate web service.
	 */
	final String uploadAvatar(int uid, File file) {
		String result = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		String filename = simpleDateFormat.format(new Date());
		// The extension is taken from the first dot of the file name onward, so a.jpg gives .jpg
		// and the server name becomes the stamp plus .jpg.
		String ext = file.getName().substring(file.getName().indexOf("."));
		filename += ext;
		//upload the file first
		result = NetUtils.uploadFile(this.getApplication(), filename, file, "upfiles/ufaces/");
		// The profile record is updated only after the file upload reports OK; otherwise the
		// upload's own result string is returned.
		if (result.equals("OK")) {
			Map<String,String> params = new HashMap<String, String>();
			params.put("uid", String.valueOf(uid));
			params.put("filename", filename);
			result = NetUtils.callWebService(this.getApplication(), "userImgUpdate", params);
		}
		return result;
	}
	
	/**
	 * Looks up every view once, sets the header title, shows the save button and registers this
	 * activity as the click listener for buttons and rows.
	 */
	private void initViews() {
		TextView titleView = (TextView)findViewById(R.id.main_title);
		titleView.setText(R.string.main_menu_userinfo);
		
		backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(this);		
		
		saveButton = (ImageButton)findViewById(R.id.saveButton);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		
		uploadProgress = (ProgressBar)findViewById(R.id.progress_upload);
		avatarView = (ImageView)findViewById(R.id.avatar_view);
		sexView = (TextView)findViewById(R.id.info_name_value);
		scoreView = (TextView)findViewById(R.id.info_tel_value);
		nicknameView = (TextView)findViewById(R.id.info_gender_value);
		accountView = (TextView)findViewById(R.id.info_birthday_value);
		lastOnlineView = (TextView)findViewById(R.id.info_points_value);
		briefView = (TextView)findViewById(R.id.info_level_value);
		addressView = (TextView)findViewById(R.id.info_account_value);
		joinTimeView = (TextView)findViewById(R.id.info_rank_value);
		
		avatarButton = (Button)findViewById(R.id.avatar_button);
		avatarButton.setOnClickListener(this);
		modifyButton = (Button)findViewById(R.id.modify_button);
		modifyButton.setOnClickListener(this);
		cat1Row = (LinearLayout)findViewById(R.id.cat_1);
		cat1Row.setOnClickListener(this);
		cat2Row = (LinearLayout)findViewById(R.id.cat_2);
		cat2Row.setOnClickListener(this);
		cat3Row = (LinearLayout)findViewById(R.id.cat_3);
		cat3Row.setOnClickListener(this);
		cat4Row = (LinearLayout)findViewById(R.id.cat_4);
		cat4Row.setOnClickListener(this);
		cat5Row = (LinearLayout)findViewById(R.id.cat_5);
		cat5Row.setOnClickListener(this);
		cat6Row = (LinearLayout)findViewById(R.id.cat_6);
		cat6Row.setOnClickListener(this);
		cat7Row = (LinearLayout)findViewById(R.id.cat_7);
		cat7Row.setOnClickListener(this);
		cat8Row = (LinearLayout)findViewById(R.id.cat_8);
		cat8Row.setOnClickListener(this);
		cat9Row = (LinearLayout)findViewById(R.id.cat_9);
		cat9Row.setOnClickListener(this);
		aboutRow = (LinearLayout)findViewById(R.id.info_row_about);
		aboutRow.setOnClickListener(this);
		
		cat1Value = (TextView)findViewById(R.id.cat_1_value);
		cat2Value = (TextView)findViewById(R.id.cat_2_value);
		cat3Value = (TextView)findViewById(R.id.cat_3_value);
		cat4Value = (TextView)findViewById(R.id.cat_4_value);
		cat5Value = (TextView)findViewById(R.id.cat_5_value);
		cat6Value = (TextView)findViewById(R.id.cat_6_value);
		cat7Value = (TextView)findViewById(R.id.cat_7_value);
		cat8Value = (TextView)findViewById(R.id.cat_8_value);
		cat9Value = (TextView)findViewById(R.id.cat_9_value);
		
		cat4Label = (TextView)findViewById(R.id.cat_4_label);
		cat5Label = (TextView)findViewById(R.id.cat_5_label);
		cat6Label = (TextView)findViewById(R.id.cat_6_label);
		cat7Label = (TextView)findViewById(R.id.cat_7_label);
		cat8Label = (TextView)findViewById(R.id.cat_8_label);
		cat9Label = (TextView)findViewById(R.id.cat_9_label);
		
	}
	
	/**
	 * Shows a new LoadingDialog and starts UserInfoScreenFetchThread with this activity; the
	 * dialog field is replaced on each call.
	 */
	private void startInfoFetch(boolean showDialog){
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		(new UserInfoScreenFetchThread(this)).start();
	}

	@SuppressLint("HandlerLeak")
	private void loadUserInfo() {
		// A new handler is created on each load, so it is in place before the fetch thread starts.
		infoHandler = new UserInfoHandler(this);
		startInfoFetch(false);
	}
	
	/**
	 * Sends the image to the system crop activity for a square cut.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// createCropUri runs here and overwrites cropUri, tempFile and imagePath with the crop
		// destination; if storage is missing it returns null as the output.
		intent.putExtra("output", createCropUri(uri));
		intent.putExtra("crop", "true");
		//set crop box aspect ration to 1:1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The crop output is 200 by 200 pixels, and scale with scaleUpIfNeeded lets smaller images
		// be enlarged to that size.
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);

		// Request code 0 routes the crop result to uploadCroppedImage.
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Names a .jpg file for the camera to write into, or returns null after a toast when external
	 * storage is not mounted.
	 */
	private Uri createCameraUri() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File imageFile = new File(imageDir);
			if (!imageFile.exists()) {
				imageFile.mkdirs();
			}
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			String newfile = "hx_camera_" + simpleDateFormat.format(new Date()) + ".jpg";
			imagePath = imageDir + newfile;
			tempFile = new File(imagePath);
			cropUri = Uri.fromFile(tempFile);
			// cameraUri is stored separately because the later cropImage call replaces cropUri.
			cameraUri = cropUri;
			return cropUri;
		}else {
			AppHelper.showToast(this, getString(R.string.no_sd_card));
		}
		return null;
	}
	
	final void openGallery(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 2 returns the picked image's URI in the result intent's data.
		startActivityForResult(Intent.createChooser(intent, getString(R.string.image_chooser_title)), 2);		
	}
	
	final void openCamera(){
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes into the file named by createCameraUri; on request code 1,
		// onActivityResult crops cameraUri and does not read the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, createCameraUri());
		startActivityForResult(intent, 1);
	}
	
	@SuppressLint("HandlerLeak")
	private void uploadCroppedImage() {
    	AvatarUploadHandler taskHandler = new AvatarUploadHandler(this);
    	if (loadingDialog == null) {
    		loadingDialog.show();
    	}
    	// The dialog switches to the uploading message before AvatarUploadThread starts with
    	// AvatarUploadHandler.
    	if (loadingDialog != null) {
    		loadingDialog.setMessage(getString(R.string.uploading_file));
    		loadingDialog.show();
    	}
    	AvatarUploadThread uploadThread = new AvatarUploadThread(this, taskHandler);
    	uploadThread.start();
    }

	/**
	 * Item clicks go to UserInfoDialogClickListener, which gets this activity; the caller in
	 * onClick sets the order of the choices.
	 */
	public void showChoiceDialog(CharSequence[] choices) {
		new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.image_upload_dialog_title))
                    .setIcon(android.R.drawable.btn_star)
                    .setItems(choices, new UserInfoDialogClickListener(this))
                    .create()
                    .show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored at every step, so the chain stops there.
		if (resultCode == RESULT_OK) {
	        // The requests chain together: 1 or 2 lead to a crop, and the crop result, 0, leads to
	        // the upload.
	        switch (requestCode) {
	            case 1:
	                cropImage(cameraUri);
	                break;
	                
	            case 2:
	                cropImage(data.getData());
	                break;
	            case 0:
	            	uploadCroppedImage();
	            	break;
	        }
	    }
	}

	@Override
	public void onClick(View v) {
		int category = 0;
		
		// One intent to UserCenter carrying the user id is prepared for every click, and branches
		// that open other screens change its class or add "_cat".
		Intent intent = new Intent();
		intent.setClass(this, UserCenter.class);
		intent.putExtra("_id", userId);
		
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			System.gc();
			break;
		case R.id.saveButton:
			// Refresh: the button is hidden and progress shown, then loadUserInfo runs again and
			// creates a new handler and loading dialog.
			saveButton.setVisibility(View.GONE);
			uploadProgress.setVisibility(View.VISIBLE);
			loadUserInfo();
			break;
		case R.id.modify_button:
			intent.setClass(this, UserInfoModify.class);
			startActivity(intent);
			break;
		case R.id.avatar_button:
			// The order of the choices is take photo, then choose photo.
			CharSequence[] avatarChoices = {getString(R.string.avatar_take_photo), getString(R.string.avatar_choose_photo)};
			showChoiceDialog(avatarChoices);
			break;
		case R.id.cat_1:
			category = 1;
			// Each category row passes its own number, 1 to 9, as "_cat".
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_2:
			category = 2;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_3:
			category = 3;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_4:
			category = 4;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_5:
			category = 5;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_6:
			category = 6;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_7:
			category = 7;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_8:
			category = 8;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.cat_9:
			category = 9;
			intent.putExtra("_cat", category);
			startActivity(intent);
			break;
		case R.id.info_row_about:
			// The about row keeps the "_id" extra but opens AboutScore instead.
			intent.setClass(this, AboutScore.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
