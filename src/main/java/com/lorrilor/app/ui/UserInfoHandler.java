package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.UserProfile;

/**
 * Runs on the looper it was created with and fills the profile screen from the result posted by
 * UserInfoScreenFetchThread.
 */
class UserInfoHandler extends Handler {

	final UserInfo activity;

	UserInfoHandler(UserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog and progress reset happen before the result check, so success and failure
		// both leave the screen idle with the save button shown.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// 进度条不可见
		activity.uploadProgress.setVisibility(View.GONE);
		// 显示保存按钮
		activity.saveButton.setVisibility(View.VISIBLE);
		// Success needs what 1 and a non-null obj; what 1 with a null obj falls to the failure
		// branch.
		if (msg.what == 1 && msg.obj != null) {// 成功
			try {
				// A parse failure is swallowed and leaves profile null, so no field is filled
				// and no toast is shown.
				activity.profile = UserProfile.fromJson(msg.obj.toString());
			} catch (Exception e) {
				activity.profile = null;
				e.printStackTrace();
			}
			if (activity.profile != null) {
				// 图像
				if (!DateTimeUtils.isBlank(activity.profile.face)) {
					// face is a file name under faceUploadUrl, where uploadAvatar stores it.
					AppHelper.loadImage(activity.avatarView, activity.appContext.faceUploadUrl
							+ activity.profile.face);
				}
				//性别
				if(activity.profile.sex == 1){
					activity.sexView.setText(R.string.sex_male);
				}else if(activity.profile.sex == 2){
					activity.sexView.setText(R.string.sex_female);
				}else{
					activity.sexView.setText(R.string.sex_unknow);
				}
				//星级评分
				activity.scoreView.setText("" + activity.profile.score);
				// prefixLabels makes the prefixing run once; a later refresh would otherwise prepend
				// titleText again, e.g. "T_x" becoming "T_T_x".
				if (activity.prefixLabels) {
					activity.cat4Label.setText(activity.titleText + "_" + activity.cat4Label.getText());
					activity.cat5Label.setText(activity.titleText + "_" + activity.cat5Label.getText());
					activity.cat7Label.setText(activity.titleText + "_" + activity.cat7Label.getText());
					activity.cat6Label.setText(activity.titleText + "_" + activity.cat6Label.getText());
					activity.cat8Label.setText(activity.titleText + "_" + activity.cat8Label.getText());
					activity.cat9Label.setText(activity.titleText + "_" + activity.cat9Label.getText());
					activity.prefixLabels = false;
				}
				activity.nicknameView.setText(activity.profile.name);
				// 简介
				if (!DateTimeUtils.isBlank(activity.profile.brief)) {
					activity.briefView.setText(activity.profile.brief);
				}
				// 注册时长
				activity.joinTimeView.setText(DateTimeUtils.formatRelativeTime(activity.profile.joinTime));
				// 同城
				if (!DateTimeUtils.isBlank(activity.profile.addr)) {
					// '#' separators are shown as spaces, e.g. "a#b" becomes "a b".
					activity.addressView.setText(activity.profile.addr.replace("#", " "));
				}
				// 最后上线
				activity.lastOnlineView.setText(DateTimeUtils.formatElapsedTime(activity.profile.latestOnline));
				activity.accountView.setText(activity.profile.account);
				// 关注
				activity.cat1Value.setText("" + activity.profile.focus);
				// 粉丝
				activity.cat2Value.setText("" + activity.profile.fans);
				// 最爱
				activity.cat3Value.setText("" + activity.profile.favor);
				// 秀场
				activity.cat4Value.setText("" + activity.profile.showing);
				// 问答
				activity.cat5Value.setText("" + activity.profile.askFor);
				// 聊天
				activity.cat6Value.setText("" + activity.profile.talks);
				// 下载
				activity.cat7Value.setText("" + activity.profile.downs);
				// 评论
				activity.cat8Value.setText("" + activity.profile.comments);
				// 反馈
				activity.cat9Value.setText("" + activity.profile.feedback);
			}
		} else {// 失败
			// From UserInfoScreenFetchThread, obj here is "ERROR".
			if (msg.obj != null) {
				AppHelper.showToast(activity, msg.obj.toString());
			}
		}
	}
}
