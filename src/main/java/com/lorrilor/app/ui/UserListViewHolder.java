/*
 * Caches the image, title, score and date views of one user list row; the adapter reference is
 * stored but not read here.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class UserListViewHolder {
    final UserListAdapter adapter;
    public ImageView image;
    public TextView title;
    public TextView score;
    public TextView date;

    UserListViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
