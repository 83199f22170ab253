/*
 * Share sheet: onCreate reads title, url, text, image url and image path extras into one base
 * ShareParams, using a fixed url when the url extra is blank, and wires a grid adapter and item
 * listener. dispatchShare maps an index to a target. QQ, QZone, Yixin and SMS get their own params
 * built from the base, index 7 hands the text to AppHelper, and other indexes go through
 * getPlatformName with the base params. ShareSDK callbacks post messages through UIHandler to
 * handleMessage. shareParams must exist before any dispatch.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.HashMap;

/**
 * 分享到各社交平台
 */
public class ShareActivity extends Activity implements Handler.Callback, View.OnClickListener,
		PlatformActionListener {
	private Button cancelButton;
	private String shareTitle;
	private String shareText;
	private String shareUrl;
	private String shareImageUrl;
	private String shareImagePath;
	private Platform.ShareParams shareParams;
	
	private void shareToSinaWeibo() {
		Platform sinaweibo = ShareSDK.getPlatform(this, "SinaWeibo");
		sinaweibo.setPlatformActionListener(this);
		sinaweibo.share(shareParams);
	}

	/**
	 * ShareSDK is initialized on every dispatch and stopped in onDestroy, or at once for index 7,
	 * which shares through AppHelper instead. Example: which = 1 falls to default, maps to
	 * WechatMoments and shares the base params unchanged. An index outside 0..7 gets an empty
	 * name, and sharing happens only if getPlatform returns non-null.
	 */
	final void dispatchShare(int which) {
		ShareSDK.initSDK(this);
		switch (which) {
		case 2:
			shareToQQ();
			break;
		case 3:
			shareToQZone();
			break;
		case 4:
			shareToSinaWeibo();
			break;
		case 5:
			shareToYixin();
			break;
		case 6:
			shareToShortMessage();
			break;
		case 7:
			ShareSDK.stopSDK(this);
			AppHelper.shareText(this, shareTitle, shareText);
			break;
		default:
			String platformName = getPlatformName(which);
			Platform platform = ShareSDK.getPlatform(this, platformName);
			if (platform != null) {
				platform.setPlatformActionListener(this);
				platform.share(shareParams);
			}
			break;	
		}
	}

	/**
	 * Indexes 0..6 map to ShareSDK platform names; any other index, including 7, keeps the empty
	 * default.
	 */
	private String getPlatformName(int which) {
		String platformName = "";
		switch (which) {
		case 0:
			platformName = "Wechat";
			break;
		case 1:
			platformName = "WechatMoments";
			break;
		case 2:
			platformName = "QQ";
			break;
		case 3:
			platformName = "QZone";
			break;
		case 4:
			platformName = "SinaWeibo";
			break;
		case 5:
			platformName = "Yixin";
			break;
		case 6:
			platformName = "ShortMessage";
			break;
		}
		return platformName;
	}

	private void shareToQZone() {
		// Built fresh from the base params: only the image URL is carried over, not the image
		// path, and the title doubles as the site name.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());// 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment(getString(R.string.share_comment));
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(this);
		qzone.share(sp);
	}

	private void shareToQQ() {
		// Field for field the same as shareToQZone; only the target platform differs.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment(getString(R.string.share_comment));
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());

		Platform qq = ShareSDK.getPlatform(this, "QQ");
		qq.setPlatformActionListener(this);
		qq.share(sp);
	}

	private void shareToShortMessage() {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setAddress("");
		// Example: title "A", text "B", app name "X", url "u" gives "AB，来自【Xu】". Concatenation
		// turns a null title into "null".
		sp.setText(shareParams.getTitle() + shareParams.getText()
				+ "，来自【" + getString(R.string.app_name) + shareParams.getUrl() + "】");
		Platform shortMessage = ShareSDK.getPlatform(this, "ShortMessage");
		shortMessage.setPlatformActionListener(this);
		shortMessage.share(sp);
	}

	private void shareToYixin() {
		// Same fields as the QQ and QZone params, minus the comment.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());// 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform yixin = ShareSDK.getPlatform(this, "Yixin");
		yixin.setPlatformActionListener(this);
		yixin.share(sp);
	}

	/**
	 * Only messages with what == 1 (a completed share) show a toast; errors (2) and cancels (0)
	 * are ignored.
	 */
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(ShareActivity.this, getString(R.string.share_completed),
					Toast.LENGTH_SHORT).show();
		}
		// Returning false marks the message as not handled by this callback.
		return false;
	}

	public void onCancel(Platform platform, int action) {
		// UIHandler passes the message to this activity's handleMessage, since this is given as
		// the callback.
		Message msg = new Message();
		msg.what = 0;
		UIHandler.sendMessage(msg, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel button closes the sheet; any other id does nothing.
		case R.id.at_share_btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	public void onComplete(Platform platform, int action, HashMap result) {
		Message msg = new Message();
		// what = 1 is the code that handleMessage turns into the completion toast.
		msg.what = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		shareTitle = getIntent().getStringExtra("title");
		shareUrl = getIntent().getStringExtra("url");
		// A url extra that DateTimeUtils.isBlank rejects is replaced by a fixed site url, so title
		// links and the SMS text get a url even then.
		if (DateTimeUtils.isBlank(shareUrl))
			shareUrl = "http://www.app.example";
		shareText = getIntent().getStringExtra("text");
		shareImageUrl = getIntent().getStringExtra("imageurl");
		shareImagePath = getIntent().getStringExtra("imagepath");

		GridView menuGrid = (GridView)findViewById(R.id.at_share_gridview);
		menuGrid.setAdapter(new ShareGridAdapter(this));
		menuGrid.setOnItemClickListener(new ShareItemClickListener(this));

		cancelButton = (Button) findViewById(R.id.at_share_btn_cancel);
		cancelButton.setOnClickListener(this);

		// The base params feed every dispatch path except index 7, which uses the raw title and
		// text fields.
		shareParams = new Platform.ShareParams();
		shareParams.setShareType(1);
		shareParams.setShareType(4);
		shareParams.setTitle(shareTitle);
		shareParams.setText(shareText);
		shareParams.setUrl(shareUrl);
		shareParams.setImageUrl(shareImageUrl);
		shareParams.setImagePath(shareImagePath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initSDK call made on each dispatch.
		ShareSDK.stopSDK(this);
	}

	public void onError(Platform platform, int action, Throwable t) {
		Message msg = new Message();
		msg.what = 2;
		// Logs the throwable; the what = 2 message then reaches handleMessage, which shows nothing
		// for it.
		Log.e("Throwyyyy", "Throwable=" + t);
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
