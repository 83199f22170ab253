/*
 * Receives start, stop, pause and orientation events from the video player for the detail screen;
 * all four callbacks are empty, so nothing changes.
 */
package com.lorrilor.app.ui;

import net.plug.video.video.VideoPlayerCallback;

class DetailVideoCallback implements VideoPlayerCallback {
		final NewsDetail_post detailPost;
		
		DetailVideoCallback(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}

		@Override
		public void onStop() {

		}

		@Override
		public void onStart() {
		
		}

		@Override
		public void onPause() {
			
		}

		@Override
		public void onOrientationChanged(boolean portrait) {
			
		}

	}
