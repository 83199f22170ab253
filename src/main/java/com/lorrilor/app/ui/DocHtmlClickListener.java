/*
 * Handles clicks in the reading-settings popup shown over a DocHtml screen. Every click clears the
 * four font-size label backgrounds. The night and always-on icons flip their AppContext flag, save
 * it with setSetting, swap the icon and apply the change, either through FloatingTip visibility or
 * by keeping the screen on. A size-label click stores the matching entry of docHtml.fontSizes and
 * applies it to the page directly through setFontSize.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

class DocHtmlClickListener implements View.OnClickListener {
    final DocHtml docHtml;

    DocHtmlClickListener(DocHtml docHtml) {
        this.docHtml = docHtml;
    }

    @Override
    public void onClick(View view) {
        // Values 0 to 3 pick a font-size slot; 99 marks clicks that change no size.
        int sizeIndex = 0;
        ImageView[] toggleIcons = new ImageView[2];
        TextView[] sizeViews = new TextView[4];
        toggleIcons[0] = ((ImageView) this.docHtml.popup.getContentView().findViewById(2131165252));
        toggleIcons[1] = ((ImageView) this.docHtml.popup.getContentView().findViewById(2131165214));
        sizeViews[0] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165253));
        sizeViews[1] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165254));
        sizeViews[2] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165255));
        sizeViews[3] = ((TextView) this.docHtml.popup.getContentView().findViewById(2131165256));
        // The backgrounds are cleared first so that at most the label chosen below stays
        // highlighted.
        for (int k = 0; k < 4; k++) {
            sizeViews[k].setBackgroundResource(0);
        }
        switch (view.getId()) {
            case 2131165214: {
                this.docHtml.appContext.nightMode = !this.docHtml.appContext.nightMode;
                this.docHtml.appContext.setSetting("sys_isNight", String.valueOf(this.docHtml.appContext.nightMode));
                if (this.docHtml.appContext.nightMode) {
                    toggleIcons[1].setImageResource(2130837823);
                } else {
                    toggleIcons[1].setImageResource(2130837822);
                }
                FloatingTip.setTipVisible(this.docHtml, this.docHtml.appContext.nightMode);
                // Setting 99 keeps the font size and label highlight untouched after a toggle.
                sizeIndex = 99;
                break;
            }
            case 2131165252:
                this.docHtml.appContext.alwaysOn = !this.docHtml.appContext.alwaysOn;
                this.docHtml.appContext.setSetting("sys_isAlwaysOn", String.valueOf(this.docHtml.appContext.alwaysOn));
                if (this.docHtml.appContext.alwaysOn) {
                    toggleIcons[0].setImageResource(2130837823);
                } else {
                    toggleIcons[0].setImageResource(2130837822);
                }
                AppHelper.setKeepScreenOn(this.docHtml, this.docHtml.appContext.alwaysOn);
                sizeIndex = 99;
                break;
            // The first size label relies on sizeIndex staying at its initial 0.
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
            // Clicks from any other view change no setting.
            default:
                sizeIndex = 99;
                break;
        }
        // Example: a click on the second label gives sizeIndex 1, which highlights sizeViews[1]
        // and sends fontSizes[1] to AppContext, to the saved setting and to the page.
        if (sizeIndex != 99) {
            sizeViews[sizeIndex].setBackgroundColor(this.docHtml.getResources().getColor(2131230730));
            this.docHtml.appContext.fontSize = this.docHtml.fontSizes[sizeIndex];
            this.docHtml.appContext.setSetting("sys_fontsize", String.valueOf(this.docHtml.fontSizes[sizeIndex]));
            this.docHtml.setFontSize(this.docHtml.fontSizes[sizeIndex]);
        }
    }
}
