/*
 * Timer task that, each time it fires on the Timer's thread, posts a what-1 message to the view's
 * idleHandler.
 */
package com.lorrilor.app.ui;

import android.os.Message;

import java.util.TimerTask;

class IdleTaskOne extends TimerTask {
	
	final HandWriteView view;
	
	IdleTaskOne(HandWriteView view){
		this.view = view;
	}
	
	@Override
	public void run() {
			Message message = new Message();
			message.what = 1;
			view.idleHandler.sendMessage(message);
	} 
}
