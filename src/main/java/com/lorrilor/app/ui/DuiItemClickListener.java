package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

class DuiItemClickListener implements AdapterView.OnItemClickListener {
    final DocResultFragment fragment;

    DuiItemClickListener(DocResultFragment fragment) {
    	this.fragment = fragment;
    }

    /**
     * Uses the row id l as the index into fragment.items. The entry's "id" must be an integer
     * string, or parseInt throws.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Map hashmap = new HashMap<Object, Object>();
        hashmap = (Map) fragment.items.get((int) l);
        int j = Integer.parseInt(hashmap.get("id").toString());
        Intent intent = new Intent(fragment.getActivity(), DuiDispActivity.class);
        intent.putExtra("_id", j);
        intent.putExtra("_cat", fragment.pageSize);
        intent.putExtra("_tj", fragment.filter);
        // The clicked position is offset by fragment.page.
        intent.putExtra("catpageindex", i + fragment.page);
        fragment.startActivity(intent);
    }
}
