package com.lorrilor.app.ui;

 // MediaPlayer的线程 
	class NewsDetail2ProgressThread extends Thread { 
		final NewsDetail2PreparedListener listener;
		
		NewsDetail2ProgressThread(NewsDetail2PreparedListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void run() { 
			// The loop runs while isTrackingVideo stays true, polling the position every 500 ms;
			// setting it false ends the loop.
			listener.detailPost.isTrackingVideo = true; 
			while (listener.detailPost.isTrackingVideo) { 
				int currentValue = listener.detailPost.videoPlayer.getCurrentPosition(); 
				listener.detailPost.videoSeekBar.setProgress(currentValue); 
				try { 
					Thread.sleep(500); 
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
			} 
		} 
	}
