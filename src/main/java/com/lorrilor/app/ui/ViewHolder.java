/*
 * Holds a DownMineAdapter row's cover, title, score and date views so that recycled rows skip the
 * findViewById lookups.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public ImageView coverView;
    public TextView dateView;
    public TextView scoreView;
    public TextView titleView;
    final DownMineAdapter adapter;

    ViewHolder(DownMineAdapter adapter) {
        this.adapter = adapter;
    }
}
