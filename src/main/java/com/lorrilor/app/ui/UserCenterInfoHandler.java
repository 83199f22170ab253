/*
 * Receives the profile lookup result that UserCenterInfoThread posts for the UserCenter screen.
 * Code 1 parses the JSON into a UserProfile and fills the avatar, sex, name, join time, address
 * and last online fields. Any other code with a payload shows that payload as a toast, which on
 * the thread's failure path is the text ERROR.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.UserProfile;

class UserCenterInfoHandler extends Handler {
    final UserCenter center;

    UserCenterInfoHandler(UserCenter center) {
        this.center = center;
    }

    @Override
    public void handleMessage(Message msg) {
        if(this.center.loadingDialog != null) {
            this.center.loadingDialog.dismiss();
        }

        // A parse failure sets profile to null, so none of the fields below are changed.
        if(msg.what == 1 && msg.obj != null) {
            try {
                this.center.profile = UserProfile.fromJson(msg.obj.toString());
            } catch (Exception e) {
                this.center.profile = null;
                e.printStackTrace();
            }

            if(this.center.profile != null) {
                if(this.center.profile.face != null && !DateTimeUtils.isBlank(this.center.profile.face)) {
                    AppHelper.loadImage(this.center.avatarImage, this.center.appContext.faceUploadUrl + this.center.profile.face);
                }

                // Only sex 1 gets the first label; every other value, 0 or unknown, gets the
                // second.
                if(this.center.profile.sex == 1) {
                    this.center.sexText.setText("男");
                } else {
                    this.center.sexText.setText("女");
                }

                this.center.nameText.setText(this.center.profile.name);
                this.center.joinTimeText.setText(DateTimeUtils.formatRelativeTime(this.center.profile.joinTime));
                // Each # in the stored address is shown as a space, so A#B is displayed as A B.
                this.center.addressText.setText(this.center.profile.addr.replace("#", " "));
                this.center.lastOnlineText.setText(DateTimeUtils.formatElapsedTime(this.center.profile.latestOnline));
            }

        } else if(msg.obj != null) {
            AppHelper.showToast(this.center, msg.obj.toString());
        }
    }
}
