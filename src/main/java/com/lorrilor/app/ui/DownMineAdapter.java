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

  public DownMineAdapter(DownMine paramDownMine)
  {
    this.mine = paramDownMine;
    this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(paramDownMine.getResources(), 2130837697));
  }

  public int getCount()
  {
    return mine.items.size();
  }

  public Object getItem(int paramInt)
  {
    return mine.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      paramView = View.inflate(this.mine, 2130903077, null);
      localViewHolder = new ViewHolder(this);
      localViewHolder.titleView = ((TextView)paramView.findViewById(2131165267));
      localViewHolder.scoreView = ((TextView)paramView.findViewById(2131165268));
      localViewHolder.dateView = ((TextView)paramView.findViewById(2131165269));
      localViewHolder.coverView = ((ImageView)paramView.findViewById(2131165266));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    TextView localTextView = (TextView)paramView.findViewById(2131165270);
    Map localMap = (Map)this.mine.items.get(paramInt);
    if (localMap.get("u_img") != null)
      this.imageLoader.display(this.mine.appContext.baseUrl + "images/" + localMap.get("u_img"), localViewHolder.coverView);
    else
      localViewHolder.coverView.setImageDrawable(null);
    localViewHolder.titleView.setText(localMap.get("u_title").toString());
    localViewHolder.scoreView.setText("" + localMap.get("u_score").toString());
    localViewHolder.dateView.setText(localMap.get("u_date").toString());
    if (((Integer)localMap.get("u_uid")).intValue() == this.mine.appContext.userId)
      localTextView.setVisibility(0);
    else
      localTextView.setVisibility(View.GONE);
    localTextView.setOnClickListener(new DownMineClickListener(this, paramInt));
    return paramView;
  }
}
