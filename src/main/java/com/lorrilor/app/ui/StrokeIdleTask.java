/*
 * Timer task that posts a what-1 message to the view's idleHandler from the Timer's thread
 * whenever it fires.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import java.util.TimerTask;

class StrokeIdleTask  extends TimerTask {

	final HandWriteView view;
	
	StrokeIdleTask(HandWriteView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		view.idleHandler.sendMessage(message);		
	} 
}
