package com.lorrilor.app.ui;

import android.view.View;

class UserCenterButtonListener implements View.OnClickListener {
    final UserCenter center;

    UserCenterButtonListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public void onClick(View view) {
        // One listener serves two buttons by view id. One closes the screen and the other toggles
        // profileDialog.
        switch(view.getId()) {
            case 2131165195:
                this.center.finish();
                System.gc();
                break;
            case 2131165205:
                if(this.center.profileDialog != null && this.center.profileDialog.isShowing()) {
                    this.center.profileDialog.hide();
                } else {
                    this.center.profileDialog.show();
                }
        }

    }
}
