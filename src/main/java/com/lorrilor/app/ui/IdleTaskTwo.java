/*
 * Timer task that posts a what-1 message to the HandWriteView's idleHandler, moving the work off
 * the Timer's thread.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import java.util.TimerTask;

class IdleTaskTwo  extends TimerTask {

	final HandWriteView view;
	
	IdleTaskTwo(HandWriteView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		view.idleHandler.sendMessage(message);
	} 
}
