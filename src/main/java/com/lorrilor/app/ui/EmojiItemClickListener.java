/*
 * Inserts the tapped emoji into NewsDetail_zixun's comment box as its text code, drawn as an
 * image.
 */
package com.lorrilor.app.ui;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NewsDetail_zixun zixunActivity;

  EmojiItemClickListener(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  //表情单项点击响应
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The view's tag holds the emoji's text, and the adapter's item id is used as the drawable
    // resource id; the span covers the whole text, so the box shows the picture while its
    // underlying text stays the code.
    SpannableString emojiText = new SpannableString(view.getTag().toString());
    Drawable emojiDrawable = this.zixunActivity.getResources().getDrawable((int)this.zixunActivity.emojiAdapter.getItemId(position));
    emojiDrawable.setBounds(0, 0, 35, 35);
    emojiText.setSpan(new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM), 0, view.getTag().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.zixunActivity.commentInput.getText().insert(this.zixunActivity.commentInput.getSelectionStart(), emojiText);
  }
}
