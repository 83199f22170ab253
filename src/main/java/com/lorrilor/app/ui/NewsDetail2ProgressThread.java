package com.lorrilor.app.ui;

 // MediaPlayer的线程 
	class NewsDetail2ProgressThread extends Thread { 
		final NewsDetail2PreparedListener listener;
		
		NewsDetail2ProgressThread(NewsDetail2PreparedListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void run() { 
			// The loop runs while isPaused stays true, polling the position every 500 ms; setting
			// it false ends the loop.
			listener.detailPost.isPaused = true; 
			while (listener.detailPost.isPaused) { 
				int currentValue = listener.detailPost.voicePlayer.getCurrentPosition(); 
				listener.detailPost.voiceSeekBar.setProgress(currentValue); 
				try { 
					Thread.sleep(500); 
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
			} 
		} 
	}
