package com.lorrilor.app.ui;

import android.view.SurfaceHolder;

	class NewsDetail2SurfaceCallback implements SurfaceHolder.Callback { 
		final NewsDetail_post2 detailPost;
		
		NewsDetail2SurfaceCallback(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}		
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) { 
			// A mediaState above zero is a saved position, and playback resumes from it.
			if (detailPost.mediaState > 0) { 
				detailPost.playVoice(detailPost.mediaState); 
			} 
		} 

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
		} 

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) { 
			if (detailPost.mediaState > 0) { 
				// On surface loss the current position is saved into mediaState before playback
				// stops.
				detailPost.mediaState = detailPost.voicePlayer.getCurrentPosition(); 
				detailPost.stopVoice(); 
			} 
		} 
	}
