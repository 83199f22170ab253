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

  public TextListAdapter(Context paramContext, ArrayList paramArrayList)
  {
    this.context = paramContext;
    this.items = paramArrayList;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = View.inflate(this.context, 2130903075, null);
    this.appContext = ((AppContext)this.context.getApplicationContext());
    this.textView = ((TextView)paramView.findViewById(2131165264));
    this.textView.setText((CharSequence)this.items.get(paramInt));
    this.textView.setTextSize(this.appContext.fontSize);
    return paramView;
  }
}
