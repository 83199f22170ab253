/*
 * Opens a tapped news entry. The file name of "u_url" without its extension becomes a tag, which
 * is looked up in the local database. An unknown tag opens the download page for "u_toid", and a
 * known one opens local content chosen by the tag's prefix. The "dui" prefix swaps in a
 * DocResultFragment through NewsFragment.showFragment instead of starting an activity.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrilor.ca.util.FileUtils;

import java.util.Map;

class NewsItemClickListener
    implements AdapterView.OnItemClickListener
{

    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment)
    {
    	this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Map item = (Map)fragment.items.get((int)id);
        Intent intent = null;
		String tag = FileUtils.getFileNameWithoutExtension(item.get("u_url").toString());
        int localId = fragment.queryIdByTag(tag);
        // unknown locally: open the download page, else open the local content by its tag prefix
        if(localId<1){
            // u_toid must be an integer string or parseInt throws.
            int itemId = Integer.parseInt(item.get("u_toid").toString());
            intent = new Intent(fragment.getActivity(), NewsDetail_down.class);
            intent.putExtra("_id", itemId);
        }else{
	        if (tag.startsWith("dui")){	        	
	            DocResultFragment resultFragment = new DocResultFragment();
	            Bundle bundle = new Bundle();
	            bundle.putInt("_cat", 0);
	            bundle.putString("_tag", tag);
	            resultFragment.setArguments(bundle);
	            // This branch leaves intent null, so the check at the end starts nothing.
	            fragment.showFragment(resultFragment);
	        }else
		        if (tag.startsWith("pic")){
		            intent = new Intent(fragment.getActivity(), DuiDispActivity.class);
		            intent.putExtra("_tag", tag);
		            intent.putExtra("_id", localId);
		            intent.putExtra("_cat", 0);
		        }else
		        if (tag.startsWith("doh")){
		            intent = new Intent(fragment.getActivity(), DocHtml.class);
		            intent.putExtra("linkto", tag);
		            intent.putExtra("tag", 1);
		        }else
		        if (tag.startsWith("dot")){
		            intent = new Intent(fragment.getActivity(), DocTxtChapter.class);
		            intent.putExtra("linkto", tag);
		            intent.putExtra("tag", 1);
		        }
        }
        // intent stays null for the "dui" branch and for a local tag with none of the four
        // prefixes, so no activity starts.
        if(intent!=null)
          fragment.startActivity(intent);
    }
}
