/*
 * Inserts the tapped emoji into the comment box at the cursor. The tapped view's tag text is
 * inserted, and it is drawn as that emoji's image.
 */
package com.lorrilor.app.ui;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class DuiDispEmojiClickListener implements AdapterView.OnItemClickListener {
	final DuiDispActivity owner;

	DuiDispEmojiClickListener(DuiDispActivity duiDispActivity) {
		super();
		this.owner = duiDispActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SpannableString spannableString = new SpannableString(view.getTag().toString());
		// The adapter's item id for the position is used as the drawable resource id.
		Drawable drawable = owner.getResources().getDrawable((int) owner.emojiAdapter.getItemId(position));
		// Fixes the image at 35 by 35 pixels. Without bounds, the ImageSpan would draw nothing.
		drawable.setBounds(0, 0, 35, 35);
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		// The span covers the whole tag text, so the image replaces it on screen while the text
		// stays in the editable content.
		spannableString.setSpan(span, 0, view.getTag().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		owner.commentInput.getText().insert(owner.commentInput.getSelectionStart(), spannableString);
	}
}
