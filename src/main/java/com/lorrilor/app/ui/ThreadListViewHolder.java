/*
 * Caches the views of one thread row so ThreadListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ThreadListViewHolder {
    public ImageView avatar;
    public TextView date;
    public LinearLayout container;
    public TextView author;
    public TextView category;
    public TextView title;
}
