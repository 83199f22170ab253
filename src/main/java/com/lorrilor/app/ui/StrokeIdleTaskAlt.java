/*
 * Timer task that, when run, hands a what-1 message to the HandWriteView's idleHandler for
 * handling on that handler's thread.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import java.util.TimerTask;

class StrokeIdleTaskAlt  extends TimerTask {

	final HandWriteView view;
	
	StrokeIdleTaskAlt(HandWriteView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		view.idleHandler.sendMessage(message);
	} 
}
