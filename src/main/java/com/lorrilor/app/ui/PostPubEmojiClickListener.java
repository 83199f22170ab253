/*
 * Inserts a tapped emoji from PostPub's face grid into contentEdit as an image span laid over the
 * emoji's text code. The text keeps the code while the field draws the picture. This depends on
 * faceAdapter returning a drawable resource id from getItemId and on each grid cell carrying its
 * code as its tag.
 */
package com.lorrilor.app.ui;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class PostPubEmojiClickListener implements AdapterView.OnItemClickListener {
	final PostPub activity;

	PostPubEmojiClickListener(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The view tag holds the emoji's text code; the grid item id holds its drawable resource
		// id.
		SpannableString ss = new SpannableString(v.getTag().toString());
		Drawable d = activity.getResources().getDrawable((int) activity.faceAdapter.getItemId(position));
		// Fixed at 35x35 pixels, whatever the drawable's own size.
		d.setBounds(0, 0, 35, 35);
		// ALIGN_BOTTOM lines the image up with the bottom of the text line.
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		// Exclusive at both ends, so text typed at either edge is not drawn as
		// part of the image.
		ss.setSpan(span, 0, v.getTag().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Inserted at the selection start; any selected text is kept, not replaced.
		activity.contentEdit.getText().insert(activity.contentEdit.getSelectionStart(), ss);
	}
}
