/*
 * Closes the comment input when the back key reaches the view, consuming the event; every other
 * key is left for default handling.
 */
package com.lorrilor.app.ui;

import android.view.KeyEvent;
import android.view.View;

class NewsDetail2KeyListener implements View.OnKeyListener {
		final NewsDetail_post2 detailPost;
		
		NewsDetail2KeyListener(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				detailPost.closeCommentInput(v);
				return true;
			}
			
			return false;
		}
	}
