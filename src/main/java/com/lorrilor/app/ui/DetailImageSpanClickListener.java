/*
 * Inserts an emoji into the comment box when a face grid item is clicked, wrapping the item's tag
 * text in a span that shows the drawable the face adapter gives for that position.
 */
package com.lorrilor.app.ui;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

// 输入表情
	class DetailImageSpanClickListener implements AdapterView.OnItemClickListener {
		final NewsDetail_post detailPost;
		
		DetailImageSpanClickListener(NewsDetail_post detailPost) {
			this.detailPost = detailPost;
		}
		
		@Override
		@SuppressWarnings("deprecation")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SpannableString spannableString = new SpannableString(view.getTag().toString());
			Drawable drawable = detailPost.getResources().getDrawable((int)detailPost.faceAdapter.getItemId(position));
			// Bounds fix the picture at 35 by 35 pixels; a drawable with no bounds set draws at
			// zero size.
			drawable.setBounds(0, 0, 35, 35);
			ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			spannableString.setSpan(imageSpan, 0, view.getTag().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The span covers the whole tag text, so that text stays in the editable under the
			// picture, inserted at the cursor.
			detailPost.etComment.getText().insert(detailPost.etComment.getSelectionStart(), spannableString);
		}
		
	}
