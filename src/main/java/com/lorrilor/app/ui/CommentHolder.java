/*
 * Caches the child views of one comment row so CommentAdapter's getView looks them up once per
 * inflated view and reuses them on recycling.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentHolder {
	ImageView faceView;
	TextView authorView;
	TextView dateView;
	TextView contentView;
	TextView sourceView;
	
	LinearLayout referencesLayout;
	LinearLayout repliesLayout;
	
	LinearLayout likeButton;
	LinearLayout dislikeButton;
	
	ImageView likeIcon;
	ImageView dislikeIcon;
	
	TextView likeCount;
	TextView dislikeCount;
}
