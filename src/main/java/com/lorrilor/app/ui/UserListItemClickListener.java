/*
 * Handles a tap on a user row's marker by reading u_url from the item at the position captured at
 * bind time and passing it to UpdateManager's start with the flag true.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.comm.UpdateManager;

import java.util.Map;

class UserListItemClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    private final int position;

    UserListItemClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is looked up in the adapter's current items, so it must still be in range
        // when the tap arrives.
        String url = ((Map)this.adapter.items.get(this.position)).get("u_url").toString();
        UpdateManager.getInstance().start(this.adapter.context, true, url);
    }
}
