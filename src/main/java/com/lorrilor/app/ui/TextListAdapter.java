/*
 * Shows a list of strings, one per row, each drawn at AppContext.fontSize. The size is read in
 * every getView call, so notifyDataSetChanged after a size change redraws the rows at the new
 * size.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilor.ca.comm.AppContext;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter
{
  private AppContext appContext;
  private Context context;
  private ArrayList items;
  private TextView textView;

  public TextListAdapter(Context context, ArrayList items)
  {
    this.context = context;
    this.items = items;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Only a missing recycled view is inflated; text and size are set again on every call so
    // recycled rows show the current item.
    if (convertView == null)
      convertView = View.inflate(this.context, 2130903075, null);
    this.appContext = ((AppContext)this.context.getApplicationContext());
    this.textView = ((TextView)convertView.findViewById(2131165264));
    // Items must be CharSequence values, or the cast throws ClassCastException.
    this.textView.setText((CharSequence)this.items.get(position));
    this.textView.setTextSize(this.appContext.fontSize);
    return convertView;
  }
}
