/*
 * On each Timer tick, copies the player's position into the audio seek bar, unless a drag has set
 * isSeeking.
 */
package com.lorrilor.app.ui;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
    final NewsDetail_post2 activity;

    ProgressTimerTask(NewsDetail_post2 host)
    {
        this.activity = host;
    }

    @Override
    public void run()
    {
        if (!this.activity.isSeeking)
            this.activity.audioSeekBar.setProgress(this.activity.audioPlayerHolder.getCurrentPosition());
    }
}
