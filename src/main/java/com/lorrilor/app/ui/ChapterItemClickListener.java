/*
 * Opens DocTxtView for the tapped chapter row, passing the chapter's linkTo and tag together with
 * the row position as curIndex.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final DocTxtChapter chapter;

    ChapterItemClickListener(DocTxtChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.chapter, DocTxtView.class);
        intent.putExtra("linkto", this.chapter.linkTo);
        intent.putExtra("curIndex", position);
        intent.putExtra("tag", this.chapter.tag);
        this.chapter.startActivity(intent);
    }
}
