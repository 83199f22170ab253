package com.lorrilor.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

class DocHtmlClickListener implements View.OnClickListener {
    final DocHtml docHtml;

    DocHtmlClickListener(DocHtml paramDocHtml) {
        this.docHtml = paramDocHtml;
    }

    @Override
    public void onClick(View paramView) {
        int i = 0;
        ImageView[] arrayOfImageView = new ImageView[2];
        TextView[] arrayOfTextView = new TextView[4];
        arrayOfImageView[0] = ((ImageView) this.docHtml.popup.getContentView().findViewById(2131165252));
        arrayOfImageView[1] = ((ImageView) this.docHtml.popup.getContentView().findViewById(2131165214));
        arrayOfTextView[0] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165253));
        arrayOfTextView[1] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165254));
        arrayOfTextView[2] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165255));
        arrayOfTextView[3] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165256));
        for (int k = 0; k < 4; k++) {
            arrayOfTextView[k].setBackgroundResource(0);
        }
        switch (paramView.getId()) {
            case 2131165214: {
                AppContext appContext = this.docHtml.appContext;
                if (!this.docHtml.appContext.nightMode) {
                    i = 1;
                }
                appContext.nightMode = (i != 0);
                this.docHtml.appContext.setSetting("sys_isNight", String.valueOf(this.docHtml.appContext.nightMode));
                if (this.docHtml.appContext.nightMode) {
                    arrayOfImageView[1].setImageResource(2130837823);
                } else {
                    arrayOfImageView[1].setImageResource(2130837822);
                }
                FloatingTip.setTipVisible(this.docHtml, this.docHtml.appContext.nightMode);
                i = 99;
                break;
            }
            case 2131165252:
                this.docHtml.appContext.alwaysOn = !this.docHtml.appContext.alwaysOn;
                this.docHtml.appContext.setSetting("sys_isAlwaysOn", String.valueOf(this.docHtml.appContext.alwaysOn));
                if (this.docHtml.appContext.alwaysOn) {
                    arrayOfImageView[0].setImageResource(2130837823);
                } else {
                    arrayOfImageView[0].setImageResource(2130837822);
                }
                AppHelper.setKeepScreenOn(this.docHtml, Boolean.valueOf(this.docHtml.appContext.alwaysOn));
                i = 99;
                break;
            case 2131165253:
                break;
            case 2131165254:
                i = 1;
                break;
            case 2131165255:
                i = 2;
                break;
            case 2131165256:
                i = 3;
                break;
            default:
                i = 99;
                break;
        }
        if (i != 99) {
            arrayOfTextView[i].setBackgroundColor(this.docHtml.getResources().getColor(2131230730));
            this.docHtml.appContext.fontSize = this.docHtml.fontSizes[i];
            this.docHtml.appContext.setSetting("sys_fontsize", String.valueOf(this.docHtml.fontSizes[i]));
            this.docHtml.setFontSize(this.docHtml.fontSizes[i]);
        }
    }
}
