package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DuiItemClickListener implements AdapterView.OnItemClickListener {
    final DocResultFragment fragment;

    DuiItemClickListener(DocResultFragment fragment) {
    	this.fragment = fragment;
    }

    /**
     * Uses the row id as the index into fragment.items. The entry's "id" must be an integer
     * string, or parseInt throws.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map item = (Map) fragment.items.get((int) id);
        int coupletId = Integer.parseInt(item.get("id").toString());
        Intent intent = new Intent(fragment.getActivity(), DuiDispActivity.class);
        intent.putExtra("_id", coupletId);
        intent.putExtra("_cat", fragment.category);
        intent.putExtra("_tj", fragment.filter);
        // The clicked position is offset by fragment.offset.
        intent.putExtra("catpageindex", position + fragment.offset);
        fragment.startActivity(intent);
    }
}
