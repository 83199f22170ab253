/*
 * Binds a list of thread rows, each a Map whose values are read with toString, to recycled row
 * views through ThreadListViewHolder. Each row shows an avatar, author, date, title and a category
 * label chosen by the cat value. Two listeners are shared by all rows: the row container opens the
 * thread through ThreadLinkClickListener using the map in its tag, and the avatar and author open
 * user info through AvatarClickListener using the uid in their tags. The context passed in is cast
 * to AppContext, so it must be one.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class ThreadListAdapter extends BaseAdapter {
    /**
     * One instance serves every row because each click reads what it needs from the clicked view's
     * tag, not from a stored position.
     */
    private View.OnClickListener itemClickListener = new ThreadLinkClickListener(this);
    private View.OnClickListener avatarClickListener = new AvatarClickListener(this);
    Context context;
    private AppContext app;
    private List items;
    /**
     * The uid given to the constructor; when it is nonzero and equals the signed-in user's id,
     * avatar and author clicks are not wired.
     */
    private int selectedUid;
    private ImageLoader imageLoader;

    public ThreadListAdapter(Context ctx, List items, int uid) {
        this.selectedUid = uid;
        this.context = ctx;
        this.items = items;
        // The decoded bitmap is handed to the ImageLoader that loads every row's avatar.
        this.imageLoader = new ImageLoader(BitmapFactory.decodeResource(ctx.getResources(), 2130837981));
        // This cast needs ctx to be the AppContext instance itself.
        this.app = (AppContext)ctx;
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
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ThreadListViewHolder holder;
        // A recycled view is reused only if it is a LinearLayout; otherwise a new row is inflated
        // and given a fresh holder.
        if(view == null || !(view instanceof LinearLayout)) {
            view = View.inflate(this.context, 2130903181, null);
            holder = new ThreadListViewHolder();
            holder.avatar = (ImageView)view.findViewById(2131165793);
            holder.author = (TextView)view.findViewById(2131165794);
            holder.date = (TextView)view.findViewById(2131165798);
            holder.category = (TextView)view.findViewById(2131165795);
            holder.title = (TextView)view.findViewById(2131165797);
            holder.container = (LinearLayout)view.findViewById(2131165796);
            // The container listener is attached once at inflate time; on rebind only its tag map
            // changes.
            holder.container.setOnClickListener(this.itemClickListener);
            view.setTag(holder);
        } else {
            holder = (ThreadListViewHolder)view.getTag();
        }

        Map map = (Map)this.items.get(position);
        String face = map.get("face").toString();
        // A blank face shows a fixed avatar resource; otherwise the face name is appended to
        // faceUploadUrl, so face a.jpg loads faceUploadUrl + a.jpg.
        if(DateTimeUtils.isBlank(face)) {
            holder.avatar.setImageResource(2130837977);
        } else {
            this.imageLoader.display(this.app.faceUploadUrl + face, holder.avatar);
        }

        if(this.selectedUid != 0 && this.selectedUid == this.app.userId) {
            holder.avatar.setBackgroundResource(2130837979);
            holder.avatar.setSelected(false);
            holder.author.setSelected(false);
        } else {
            holder.avatar.setOnClickListener(this.avatarClickListener);
            // uid must parse as an int; AvatarClickListener reads this Integer back from the tag.
            holder.avatar.setTag(Integer.parseInt(map.get("uid").toString()));
            holder.author.setOnClickListener(this.avatarClickListener);
            holder.author.setTag(Integer.parseInt(map.get("uid").toString()));
        }

        holder.author.setText(map.get("author").toString());
        holder.date.setText(map.get("date").toString());
        holder.title.setText(map.get("title").toString());
        // ThreadLinkClickListener reads cat and toid from this map when the row is tapped.
        holder.container.setTag(map);
        // labels indexed by the item's "cat" value
        String[] categoryLabels = new String[]{this.context.getString(2131427690) + this.context.getString(2131427569), this.context.getString(2131427690) + " " + this.context.getString(2131427570), this.context.getString(2131427690) + " " + this.context.getString(2131427571), this.context.getString(2131427690) + " " + this.context.getString(2131427573), this.context.getString(2131427690) + " " + this.context.getString(2131427572), this.context.getString(2131427688), this.context.getString(2131427489), this.context.getString(2131427690) + " " + this.context.getString(2131427490), this.context.getString(2131427492), this.context.getString(2131427654), this.context.getString(2131427449), this.context.getString(2131427494), this.context.getString(2131427690) + " " + this.context.getString(2131427393), this.context.getString(2131427524), this.context.getString(2131427690) + " " + this.context.getString(2131427406), this.context.getString(2131427591)};
        // cat must parse as an int. The label array has 16 entries, so a value of 16 or more sets
        // no text, and the label stays as it was, which on a recycled row is the previous row's
        // label.
        int category = Integer.parseInt(map.get("cat").toString());
        if(category < categoryLabels.length) {
            holder.category.setText(categoryLabels[category]);
        }

        return view;
    }
}
