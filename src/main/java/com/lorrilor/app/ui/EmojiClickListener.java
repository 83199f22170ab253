/*
 * Inserts an emoji into the comment input. It wraps the tapped cell's tag text in an image span at
 * the cursor, so the field shows the picture while its text keeps the tag.
 */
package com.lorrilor.app.ui;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmojiClickListener implements AdapterView.OnItemClickListener {
	final DuiDispActivity00 activity;
	
	EmojiClickListener(DuiDispActivity00 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		SpannableString ss = new SpannableString(view.getTag().toString());
		// The emoji adapter's item id serves directly as a drawable resource id.
		Drawable d = activity.getResources().getDrawable((int)activity.emojiAdapter.getItemId(position));
		// Fixed 35×35 pixel bounds, independent of screen density.
		d.setBounds(0, 0, 35, 35);//设置显示大小
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		ss.setSpan(span, 0, view.getTag().toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Insertion is at the selection start; selected text is not replaced.
		activity.inputEdit.getText().insert(activity.inputEdit.getSelectionStart(), ss);
	}	
}
