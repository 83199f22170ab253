package com.lorrilor.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

class ChapterClickListener implements View.OnClickListener {
    final DocTxtChapter chapter;

    ChapterClickListener(DocTxtChapter paramDocTxtChapter) {
        this.chapter = paramDocTxtChapter;
    }

    @Override
    public void onClick(View paramView) {
        int i = 0;
        ImageView[] arrayOfImageView = new ImageView[2];
        TextView[] arrayOfTextView = new TextView[4];
        arrayOfImageView[0] = ((ImageView) this.chapter.popup.getContentView().findViewById(2131165252));
        arrayOfImageView[1] = ((ImageView) this.chapter.popup.getContentView().findViewById(2131165214));
        arrayOfTextView[0] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165253));
        arrayOfTextView[1] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165254));
        arrayOfTextView[2] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165255));
        arrayOfTextView[3] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165256));
        for (int k = 0; k < 4; k++) {
            arrayOfTextView[k].setBackgroundResource(0);
        }
        switch (paramView.getId()) {
            case 2131165214: {
                AppContext appContext = this.chapter.appContext;
                if (!this.chapter.appContext.nightMode) {
                    i = 1;
                }
                appContext.nightMode = (i != 0);
                this.chapter.appContext.setSetting("sys_isNight", String.valueOf(this.chapter.appContext.nightMode));
                if (this.chapter.appContext.nightMode) {
                    arrayOfImageView[1].setImageResource(2130837823);
                } else {
                    arrayOfImageView[1].setImageResource(2130837822);
                }
                FloatingTip.setTipVisible(this.chapter, this.chapter.appContext.nightMode);
                i = 99;
                break;
            }
            case 2131165252:
                this.chapter.appContext.alwaysOn = !this.chapter.appContext.alwaysOn;
                this.chapter.appContext.setSetting("sys_isAlwaysOn", String.valueOf(this.chapter.appContext.alwaysOn));
                if (this.chapter.appContext.alwaysOn) {
                    arrayOfImageView[0].setImageResource(2130837823);
                } else {
                    arrayOfImageView[0].setImageResource(2130837822);
                }
                AppHelper.setKeepScreenOn(this.chapter, Boolean.valueOf(this.chapter.appContext.alwaysOn));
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
            arrayOfTextView[i].setBackgroundColor(this.chapter.getResources().getColor(2131230737));
            this.chapter.appContext.fontSize = this.chapter.fontSizes[i];
            this.chapter.appContext.setSetting("sys_fontsize", String.valueOf(this.chapter.fontSizes[i]));
            this.chapter.chapterAdapter.notifyDataSetChanged();
        }
    }
}
