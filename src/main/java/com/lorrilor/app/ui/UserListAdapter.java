/*
 * Binds a list of user entries, each a Map with u_ keys, to recycled rows through
 * UserListViewHolder. Each row shows an image loaded from baseUrl plus images/ plus u_img, and the
 * title, score and date. A marker view is visible only on entries whose u_uid equals the signed-in
 * user's id. Tapping the marker hands that entry's u_url to UpdateManager.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class UserListAdapter extends BaseAdapter {
    Context context;
    List items;
    private AppContext app;
    private ImageLoader imageLoader;

    public UserListAdapter(Context ctx, List items) {
        this.context = ctx;
        this.items = items;
        this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(ctx.getResources(), 2130837697));
        // The application context is cast to AppContext, so it must be one.
        this.app = (AppContext)ctx.getApplicationContext();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UserListViewHolder holder;
        // Any non-null convertView is reused and is expected to carry a UserListViewHolder tag.
        if(view == null) {
            view = View.inflate(this.context, 2130903077, null);
            holder = new UserListViewHolder(this);
            holder.title = (TextView)view.findViewById(2131165267);
            holder.score = (TextView)view.findViewById(2131165268);
            holder.date = (TextView)view.findViewById(2131165269);
            holder.image = (ImageView)view.findViewById(2131165266);
            view.setTag(holder);
        } else {
            holder = (UserListViewHolder)view.getTag();
        }

        // The marker is looked up on every bind rather than cached in the holder.
        TextView adminMark = (TextView)view.findViewById(2131165270);
        Map map = (Map)this.items.get(position);
        if(!map.get("u_img").equals(null)) {
            // For example, u_img p.png loads baseUrl + images/p.png.
            this.imageLoader.display(this.app.baseUrl + "images/" + map.get("u_img"), holder.image);
        }

        holder.title.setText(map.get("u_title").toString());
        holder.score.setText(map.get("u_score").toString());
        holder.date.setText(map.get("u_date").toString());
        // only shown on the current user's own entries
        if((Integer)map.get("u_uid") == this.app.userId) {
            adminMark.setVisibility(View.VISIBLE);
        } else {
            adminMark.setVisibility(View.GONE);
        }

        // A new listener on each bind keeps the row position current when the view is recycled.
        adminMark.setOnClickListener(new UserListItemClickListener(this, position));
        return view;
    }
}
