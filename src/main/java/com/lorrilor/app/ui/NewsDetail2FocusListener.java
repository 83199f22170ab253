/*
 * Shows the soft keyboard for a view when it gains focus and hides it from the view's window when
 * focus is lost.
 */
package com.lorrilor.app.ui;

import android.view.View;

class NewsDetail2FocusListener implements View.OnFocusChangeListener {
		final NewsDetail_post2 detailPost;
		
		NewsDetail2FocusListener(NewsDetail_post2 detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				detailPost.inputMethodManager.showSoftInput(v, 0);
			}
			else {
				detailPost.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		
	}
