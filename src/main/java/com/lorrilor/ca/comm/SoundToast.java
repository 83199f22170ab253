/*
 * Toast that can play the bundled glow sound when it is shown. Each instance creates its own
 * MediaPlayer, which is released when playback completes or straight away in show when the loop
 * flag is false. As a result, the sound plays only for toasts made with loop set to true.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilor.ca.R;

public class SoundToast extends Toast {
	
	private MediaPlayer player;
	private boolean looping;
	
	public SoundToast(Context context, boolean loop){
		super(context);
		
		this.looping=loop;
		this.player = MediaPlayer.create(context, R.raw.glow);
		this.player.setOnCompletionListener(new PlayerReleaseListener(this));
	}
	
	public static SoundToast makeSoundToast(Context context, CharSequence msg, boolean loop){
		SoundToast newSoundToast = new SoundToast(context, loop);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		View messageView = inflater.inflate(R.layout.appview, null);
		messageView.setMinimumWidth(dm.widthPixels);
		TextView messageText = (TextView) messageView.findViewById(R.id.text);
        messageText.setText(msg);
		
		newSoundToast.setView(messageView);
		newSoundToast.setDuration(600);
		// Places the toast at the top, 75 dp down; with a density of 2 that is a 150 pixel offset.
		newSoundToast.setGravity(Gravity.TOP, 0, (int)(75*dm.density));
		
		return newSoundToast;
	}
	
	public void show(){
		super.show();
		if(this.looping) this.player.start();
		else this.player.release();
	}

}
