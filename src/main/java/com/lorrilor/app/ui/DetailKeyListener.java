/*
 * Handles the back key on a view by hiding the detail screen's soft input and consuming the event;
 * other keys pass through unhandled.
 */
package com.lorrilor.app.ui;

import android.view.KeyEvent;
import android.view.View;

class DetailKeyListener implements View.OnKeyListener {
		final NewsDetail_post detailPost;
		
		DetailKeyListener(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				NewsDetail_post.hideInput(detailPost, v);
				return true;
			}
			
			return false;
		}
	}
