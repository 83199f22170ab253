package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class CategoryItemClickListener
    implements AdapterView.OnItemClickListener
{

    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment)
    {
    	this.fragment = fragment;
    }

    /**
     * Uses the row id as the index into fragment.items. "id" must parse as an integer. The
     * fragment's category goes along as "_cat", and the row's offset in the category as
     * "catpageindex" for previous/next.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Map item = (Map)fragment.items.get((int)id);
        int coupletId = Integer.parseInt(item.get("id").toString());
        Intent intent = new Intent(fragment.getActivity(), DuiDispActivity.class);
        intent.putExtra("_id", coupletId);
        intent.putExtra("_cat", fragment.category);
        intent.putExtra("catpageindex", position + fragment.offset);
        fragment.startActivity(intent);
    }
}
