package com.lorrilor.app.ui;

import android.view.SurfaceHolder;

	class NewsDetail2SurfaceCallback implements SurfaceHolder.Callback { 
		final NewsDetail_post2 detailPost;
		
		NewsDetail2SurfaceCallback(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}		
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) { 
			// A videoPosition above zero is a saved position, and playback resumes from it.
			if (detailPost.videoPosition > 0) { 
				detailPost.playVideo(detailPost.videoPosition); 
			} 
		} 

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
		} 

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) { 
			if (detailPost.videoPosition > 0) { 
				// On surface loss the current position is saved into videoPosition before playback
				// stops.
				detailPost.videoPosition = detailPost.videoPlayer.getCurrentPosition(); 
				detailPost.stopVideo(); 
			} 
		} 
	}
