/*
 * Opens NewsDetail_zixun for the tapped search result, passing its id as the "_id" extra.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NewsSearch activity;

  SearchItemClickListener(NewsSearch host)
  {
	  activity = host;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    // The list position is one ahead of the resultItems index, and a non-numeric "id" entry throws
    // NumberFormatException.
    int newsId = Integer.parseInt(((Map)this.activity.resultItems.get(position - 1)).get("id").toString());
    intent.setClass(this.activity, NewsDetail_zixun.class);
    intent.putExtra("_id", newsId);
    this.activity.startActivity(intent);
  }
}
