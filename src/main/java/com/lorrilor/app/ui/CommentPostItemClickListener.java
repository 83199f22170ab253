/*
 * Turns a tapped face icon into an image inside the comment editor. The tapped view's tag supplies
 * the text that is inserted, and the adapter's item id, cast to int, supplies the drawable
 * resource drawn over that text at the cursor.
 */
package com.lorrilor.app.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class CommentPostItemClickListener implements AdapterView.OnItemClickListener {
		final CommentPost post;

		CommentPostItemClickListener(CommentPost post) {
			this.post = post;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 显示出来
			SpannableString ss = new SpannableString(view.getTag().toString());
			Drawable d = post.getResources().getDrawable((int) post.faceAdapter.getItemId(position));
			d.setBounds(0, 0, 35, 35);// 设置表情图片的显示大小
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
			// The span covers the whole tag text, so the text stays in the editable but is drawn
			// as the 35 by 35 image.
			ss.setSpan(span, 0, view.getTag().toString().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 在光标所在处插入表情
			post.contentEdit.getText().insert(post.contentEdit.getSelectionStart(), ss);
		}
	}
