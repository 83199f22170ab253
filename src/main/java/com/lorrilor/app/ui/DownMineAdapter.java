/*
 * Backs the DownMine list. Each row shows one item map from mine.items with a cover image, a
 * title, a score and a date. A download button appears only when the item's u_uid equals the
 * logged-in userId. Rows are recycled through a ViewHolder kept in the view tag, and covers load
 * through one ImageLoader that was built with a bundled placeholder bitmap.
 */
package com.lorrilor.app.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.util.ImageLoader;

import java.util.Map;

public class DownMineAdapter extends BaseAdapter
{
  private ImageLoader imageLoader;
  final DownMine mine;

  public DownMineAdapter(DownMine mine)
  {
    this.mine = mine;
    this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(mine.getResources(), 2130837697));
  }

  public int getCount()
  {
    return mine.items.size();
  }

  public Object getItem(int position)
  {
    return mine.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A new row is inflated only when no recycled view is offered; otherwise its ViewHolder comes
    // back from the tag.
    if (convertView == null)
    {
      convertView = View.inflate(this.mine, 2130903077, null);
      holder = new ViewHolder(this);
      holder.titleView = ((TextView)convertView.findViewById(2131165267));
      holder.scoreView = ((TextView)convertView.findViewById(2131165268));
      holder.dateView = ((TextView)convertView.findViewById(2131165269));
      holder.coverView = ((ImageView)convertView.findViewById(2131165266));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // The button is looked up on every call and gets a fresh listener, so a recycled row always
    // acts on its current position.
    TextView downButton = (TextView)convertView.findViewById(2131165270);
    Map item = (Map)this.mine.items.get(position);
    // A null u_img clears the cover so that a recycled row does not keep the previous item's
    // image.
    if (item.get("u_img") != null)
      this.imageLoader.display(this.mine.appContext.baseUrl + "images/" + item.get("u_img"), holder.coverView);
    else
      holder.coverView.setImageDrawable(null);
    // u_title, u_score and u_date must be present, or toString throws.
    holder.titleView.setText(item.get("u_title").toString());
    holder.scoreView.setText(item.get("u_score").toString());
    holder.dateView.setText(item.get("u_date").toString());
    // u_uid is unboxed for the comparison, so a missing value throws NullPointerException.
    if ((Integer)item.get("u_uid") == this.mine.appContext.userId)
      downButton.setVisibility(View.VISIBLE);
    else
      downButton.setVisibility(View.GONE);
    downButton.setOnClickListener(new DownMineClickListener(this, position));
    return convertView;
  }
}
