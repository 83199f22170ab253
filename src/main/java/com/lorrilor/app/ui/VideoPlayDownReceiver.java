/*
 * A broadcast receiver tied to one VideoPlay screen. Every intent it receives stores the downsave
 * extra as the path and starts playback; a missing extra leaves videoPath null.
 */
package com.lorrilor.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VideoPlayDownReceiver extends BroadcastReceiver{ 
	final VideoPlay videoPlay;
    
    public VideoPlayDownReceiver( VideoPlay play){
		super();
		this.videoPlay = play;
	}

	@Override
    public void onReceive(Context context, Intent intent) { 
    	// The path must be stored first because startPlayback reads it.
    	videoPlay.videoPath = intent.getStringExtra("downsave");
    	videoPlay.startPlayback();
    }   
}
