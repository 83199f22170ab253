/*
 * Handles results for the UserActions screen. Every message first dismisses the loading dialog and
 * swaps the progress bar for the refresh button. Code -2, sent by UserInfoFetchThread, fills the
 * header with the user's avatar and name, and other non-negative codes with a payload go to
 * applyResult.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.UserProfile;

class UserActionsHandler extends Handler {
    final UserActions actions;

    UserActionsHandler(UserActions actions) {
        this.actions = actions;
    }

    @Override
    public void handleMessage(Message msg) {
        // The null check is there because loadingDialog may not have been created.
        if(this.actions.loadingDialog != null) {
            this.actions.loadingDialog.dismiss();
        }
        this.actions.progressBar.setVisibility(View.GONE);
        this.actions.refreshButton.setVisibility(View.VISIBLE);
        // Code -2 carries the user info JSON. A parse failure leaves profile null, so the
        // header is left unchanged.
        if(msg.what == -2 && msg.obj != null) {
            try {
                this.actions.profile = UserProfile.fromJson(msg.obj.toString());
            } catch (Exception e) {
                this.actions.profile = null;
                e.printStackTrace();
            }

            if(this.actions.profile != null) {
                // A blank face skips the image load, so the header keeps whatever image it had.
                if(!DateTimeUtils.isBlank(this.actions.profile.face)) {
                    AppHelper.loadImage(this.actions.headerImage, this.actions.appContext.faceUploadUrl + this.actions.profile.face);
                }

                this.actions.headerText.setText(this.actions.profile.name);
            }

        } else if(msg.what >= 0 && msg.obj != null) {
            // Negative codes other than -2, such as the -1 error from UserInfoFetchThread, only
            // reset the loading UI above.
            this.actions.applyResult(msg);
        }
    }
}
