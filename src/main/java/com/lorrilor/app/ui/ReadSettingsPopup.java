/*
 * Builds the reading-settings popup: four font-size labels, an always-on icon, a night-mode icon
 * and a close button. The labels take their text from one string array and are matched against an
 * int array of sizes, so the label equal to AppContext.fontSize starts highlighted. Each icon
 * starts with the same image the click listeners use for the on state when its flag is set. All
 * size labels and both icons share the caller's listener, which makes the actual changes, while
 * the close button only dismisses the popup.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrilor.ca.comm.AppContext;

public class ReadSettingsPopup extends PopupWindow
{
  /**
   * The four label slots line up by index with fontSizeNames and fontSizes.
   */
  private TextView[] fontSizeViews = new TextView[4];
  private ImageView alwaysOnButton;
  private ImageView nightButton;
  private AppContext appContext;
  private Context context;
  private String[] fontSizeNames;
  private int[] fontSizes;

  public ReadSettingsPopup(Context context, View.OnClickListener clickListener)
  {
    this.context = context;
    View view = LayoutInflater.from(this.context).inflate(2130903073, null);
    this.appContext = ((AppContext)this.context.getApplicationContext());
    this.fontSizeNames = this.context.getResources().getStringArray(2131492870);
    this.fontSizes = this.context.getResources().getIntArray(2131492871);
    this.fontSizeViews[0] = ((TextView)view.findViewById(2131165253));
    this.fontSizeViews[1] = ((TextView)view.findViewById(2131165254));
    this.fontSizeViews[2] = ((TextView)view.findViewById(2131165255));
    this.fontSizeViews[3] = ((TextView)view.findViewById(2131165256));
    // Both arrays are read at indexes 0 to 3, so each must have at least four entries; if no size
    // matches, no label starts highlighted.
    for (int i = 0; i < 4; i++)
    {
      this.fontSizeViews[i].setText(this.fontSizeNames[i]);
      this.fontSizeViews[i].setOnClickListener(clickListener);
      if (this.appContext.fontSize == this.fontSizes[i])
        this.fontSizeViews[i].setBackgroundColor(this.context.getResources().getColor(2131230737));
    }
    this.alwaysOnButton = ((ImageView)view.findViewById(2131165252));
    this.alwaysOnButton.setOnClickListener(clickListener);
    if (this.appContext.alwaysOn)
      this.alwaysOnButton.setImageResource(2130837823);
    this.nightButton = ((ImageView)view.findViewById(2131165214));
    this.nightButton.setOnClickListener(clickListener);
    if (this.appContext.nightMode)
      this.nightButton.setImageResource(2130837823);
    ((Button)view.findViewById(2131165258)).setOnClickListener(new PopupDismissListener(this));
    setContentView(view);
    // The popup spans the full width and is only as tall as its content.
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // Being focusable lets the popup take input ahead of the window below it.
    setFocusable(true);
    setAnimationStyle(2131558428);
  }
}
