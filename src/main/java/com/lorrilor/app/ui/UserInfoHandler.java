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
 * UserInfoFetchThread2.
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
				// A parse failure is swallowed and leaves imagePicker null, so no field is filled
				// and no toast is shown.
				activity.imagePicker = UserProfile.fromJson(msg.obj.toString());
			} catch (Exception e) {
				activity.imagePicker = null;
				e.printStackTrace();
			}
			if (activity.imagePicker != null) {
				// 图像
				if (!DateTimeUtils.isBlank(activity.imagePicker.face)) {
					// face is a file name under faceUploadUrl, where uploadAvatar stores it.
					AppHelper.loadImage(activity.avatarView, activity.appContext.faceUploadUrl
							+ activity.imagePicker.face);
				}
				//性别
				if(activity.imagePicker.sex == 1){
					activity.nameView.setText(R.string.sex_male);
				}else if(activity.imagePicker.sex == 2){
					activity.nameView.setText(R.string.sex_female);
				}else{
					activity.nameView.setText(R.string.sex_unknow);
				}
				//星级评分
				activity.phoneView.setText("" + activity.imagePicker.score);
				// enabled makes the prefixing run once; a later refresh would otherwise prepend
				// titleText again, e.g. "T_x" becoming "T_T_x".
				if (activity.enabled) {
					activity.cat4Label.setText(activity.titleText + "_" + activity.cat4Label.getText());
					activity.cat5Label.setText(activity.titleText + "_" + activity.cat5Label.getText());
					activity.cat7Label.setText(activity.titleText + "_" + activity.cat7Label.getText());
					activity.cat6Label.setText(activity.titleText + "_" + activity.cat6Label.getText());
					activity.cat8Label.setText(activity.titleText + "_" + activity.cat8Label.getText());
					activity.cat9Label.setText(activity.titleText + "_" + activity.cat9Label.getText());
					activity.enabled = false;
				}
				activity.genderView.setText(activity.imagePicker.name);
				// 级别
				if (!DateTimeUtils.isBlank(activity.imagePicker.brief)) {
					activity.levelView.setText(activity.imagePicker.brief);
				}
				// 注册时长
				activity.rankView.setText(DateTimeUtils.formatRelativeTime(activity.imagePicker.joinTime));
				// 同城
				if (!DateTimeUtils.isBlank(activity.imagePicker.addr)) {
					// '#' separators are shown as spaces, e.g. "a#b" becomes "a b".
					activity.accountView.setText(activity.imagePicker.addr.replace("#", " "));
				}
				// 最后上线
				activity.pointsView.setText(DateTimeUtils.formatElapsedTime(activity.imagePicker.latestOnline));
				activity.birthdayView.setText(activity.imagePicker.account);
				// 关注
				activity.cat1Value.setText("" + activity.imagePicker.focus);
				// 粉丝
				activity.cat2Value.setText("" + activity.imagePicker.fans);
				// 最爱
				activity.cat3Value.setText("" + activity.imagePicker.favor);
				// 秀场
				activity.cat4Value.setText("" + activity.imagePicker.showing);
				// 问答
				activity.cat5Value.setText("" + activity.imagePicker.askFor);
				// 聊天
				activity.cat6Value.setText("" + activity.imagePicker.talks);
				// 下载
				activity.cat7Value.setText("" + activity.imagePicker.downs);
				// 评论
				activity.cat8Value.setText("" + activity.imagePicker.comments);
				// 反馈
				activity.cat9Value.setText("" + activity.imagePicker.feedback);
			}
		} else {// 失败
			// From UserInfoFetchThread2, obj here is "ERROR".
			if (msg.obj != null) {
				AppHelper.showToast(activity, msg.obj.toString());
			}
		}
	}
}
