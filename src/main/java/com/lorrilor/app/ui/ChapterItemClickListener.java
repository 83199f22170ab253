package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final DocTxtChapter chapter;

    ChapterItemClickListener(DocTxtChapter paramDocTxtChapter) {
        this.chapter = paramDocTxtChapter;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent intent = new Intent(this.chapter, DocTxtView.class);
        intent.putExtra("linkto", this.chapter.linkTo);
        intent.putExtra("curIndex", paramInt);
        intent.putExtra("tag", this.chapter.tag);
        this.chapter.startActivity(intent);
    }
}
