/*
 * Plays a video for the vpath extra. onCreate registers a VideoPlayDownReceiver for the DOWN_PATH
 * broadcast, binds the views and then asks UpdateManager to start with vpath. videoPath starts
 * empty. startPlayback plays only when a file exists at videoPath, and the play button replays it
 * whenever the path is not blank. The receiver is unregistered in onDestroy.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.UpdateManager;
import com.lorrilor.ca.util.DateTimeUtils;

import java.io.File;

public class VideoPlay extends Activity  implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v==playButton){
			// A blank path means nothing has arrived yet, so the button does nothing.
			if(!DateTimeUtils.isBlank(videoPath)){
				playVideo();
			}
		}
	}
	
	private Button playButton;
	private VideoView videoView;
	
	private void playVideo(){
		Uri uri;
		uri = Uri.parse(videoPath);
		videoView.setVideoURI(uri);
		videoView.start();
	}
	String videoPath="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.videoplay);
		Intent intent = getIntent();
		String vpath = intent.getStringExtra("vpath");
		
		// Registered before start is called, so any DOWN_PATH broadcast that the app sends
		// with its own permission after that reaches this screen.
		downReceiver = new VideoPlayDownReceiver(this);
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("DOWN_PATH");
    	this.registerReceiver(downReceiver,intentFilter,"com.lorrilor.ca.permission.DOWN_PATH",null);

		videoView = (VideoView) this.findViewById(R.id.video_view);
		// Plays the downloaded file again once its path has arrived.
		playButton = (Button) this.findViewById(R.id.playButton);
		playButton.setOnClickListener(this);
		
		// Called last, after the receiver is registered and the views are bound.
		UpdateManager.getInstance().start(this,true,vpath);
	}
	
	private VideoPlayDownReceiver downReceiver;

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Removes the receiver registered in onCreate so it doesn't outlive the activity.
    	unregisterReceiver(downReceiver);    	
    }
	
	final void startPlayback(){
		MediaController mediaController = new MediaController(this);
		
		// Nothing plays unless a file exists at videoPath.
		if (new File(videoPath).exists()){

            videoView.setMediaController(mediaController);
            // The controller and view are linked both ways so its play, pause and seek controls
            // drive this view.
            mediaController.setMediaPlayer(videoView);
            Uri video = Uri.parse(videoPath);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.start();
        }
		
	}
}
