/*
 * Handles clicks in the reading-settings popup shown over a DocTxtChapter screen. Every click
 * first clears the highlight on all four font-size labels; the night-mode and always-on icons then
 * flip their AppContext flag, save it through setSetting, swap the icon image and apply the
 * change. A click on a size label highlights that label, stores the matching entry of the
 * chapter's fontSizes array in AppContext and in settings, and refreshes the chapter list. The
 * value 99 in sizeIndex marks every click that must not change the font size.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

class ChapterClickListener implements View.OnClickListener {
    final DocTxtChapter chapter;

    ChapterClickListener(DocTxtChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        // sizeIndex holds the chosen font-size slot (0 to 3); the night-mode case also uses it
        // briefly as a scratch flag, and 99 means no size change.
        int sizeIndex = 0;
        ImageView[] toggleIcons = new ImageView[2];
        TextView[] sizeLabels = new TextView[4];
        toggleIcons[0] = ((ImageView) this.chapter.popup.getContentView().findViewById(2131165252));
        toggleIcons[1] = ((ImageView) this.chapter.popup.getContentView().findViewById(2131165214));
        sizeLabels[0] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165253));
        sizeLabels[1] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165254));
        sizeLabels[2] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165255));
        sizeLabels[3] = ((TextView) this.chapter.popup.getContentView().findViewById(2131165256));
        // The backgrounds are reset before the switch so that only the label picked below ends up
        // highlighted; after a toggle click no label is highlighted.
        for (int k = 0; k < 4; k++) {
            sizeLabels[k].setBackgroundResource(0);
        }
        switch (view.getId()) {
            case 2131165214: {
                AppContext appContext = this.chapter.appContext;
                // sizeIndex becomes 1 only when night mode was off, so the next assignment flips
                // the flag: off gives true, on gives false.
                if (!this.chapter.appContext.nightMode) {
                    sizeIndex = 1;
                }
                appContext.nightMode = (sizeIndex != 0);
                this.chapter.appContext.setSetting("sys_isNight", String.valueOf(this.chapter.appContext.nightMode));
                if (this.chapter.appContext.nightMode) {
                    toggleIcons[1].setImageResource(2130837823);
                } else {
                    toggleIcons[1].setImageResource(2130837822);
                }
                FloatingTip.setTipVisible(this.chapter, this.chapter.appContext.nightMode);
                sizeIndex = 99;
                break;
            }
            case 2131165252:
                this.chapter.appContext.alwaysOn = !this.chapter.appContext.alwaysOn;
                this.chapter.appContext.setSetting("sys_isAlwaysOn", String.valueOf(this.chapter.appContext.alwaysOn));
                if (this.chapter.appContext.alwaysOn) {
                    toggleIcons[0].setImageResource(2130837823);
                } else {
                    toggleIcons[0].setImageResource(2130837822);
                }
                AppHelper.setKeepScreenOn(this.chapter, this.chapter.appContext.alwaysOn);
                sizeIndex = 99;
                break;
            // The first size label keeps sizeIndex at its initial 0, so it needs no assignment.
            case 2131165253:
                break;
            case 2131165254:
                sizeIndex = 1;
                break;
            case 2131165255:
                sizeIndex = 2;
                break;
            case 2131165256:
                sizeIndex = 3;
                break;
            // Any other view id sets 99, so no setting changes.
            default:
                sizeIndex = 99;
                break;
        }
        if (sizeIndex != 99) {
            // Example: a click on the third label gives sizeIndex 2, so sizeLabels[2] is
            // highlighted and fontSizes[2] becomes the stored size; fontSizes must hold at least
            // four entries.
            sizeLabels[sizeIndex].setBackgroundColor(this.chapter.getResources().getColor(2131230737));
            this.chapter.appContext.fontSize = this.chapter.fontSizes[sizeIndex];
            this.chapter.appContext.setSetting("sys_fontsize", String.valueOf(this.chapter.fontSizes[sizeIndex]));
            // The adapter rebuilds its visible rows, so they can pick up the new size stored in
            // AppContext.
            this.chapter.chapterAdapter.notifyDataSetChanged();
        }
    }
}
