package com.lorrilor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrilor.ca.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

class NewsItemClickListener
    implements AdapterView.OnItemClickListener
{

    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment)
    {
    	this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Map hashmap = new HashMap<Object, Object>();
        hashmap = (Map)fragment.items.get((int)l);
        Intent intent = null;
		// The file name without its extension is the local tag, and its prefix picks the screen.
		String u_url = FileUtils.getFileNameWithoutExtension(hashmap.get("u_url").toString());
        int u_id = fragment.queryIdByUrl(u_url);
        // unknown locally: open the download page, else open the local content by its tag prefix
        if(u_id<1){
            // u_toid must parse as an integer.
            int u_toid = Integer.parseInt(hashmap.get("u_toid").toString());
            intent = new Intent(fragment.getActivity(), NewsDetail_down.class);
            intent.putExtra("_id", u_toid);
        }else{
	        // "dui" swaps in a fragment inside MainActivity, so no activity starts and intent
	        // stays null.
	        if (u_url.startsWith("dui")){	        	
	            DocResultFragment dui = new DocResultFragment();
	            Bundle bundle = new Bundle();
	            bundle.putInt("_cat", 0);
	            bundle.putString("_tag", u_url);
	            dui.setArguments(bundle);
	            fragment.showFragment(dui);
	        }else
		        if (u_url.startsWith("pic")){
		            // Pictures get both the tag and the local id.
		            intent = new Intent(fragment.getActivity(), DuiDispActivity.class);
		            intent.putExtra("_tag", u_url);
		            intent.putExtra("_id", u_id);
		            intent.putExtra("_cat", 0);
		        }else
		        if (u_url.startsWith("doh")){
		            intent = new Intent(fragment.getActivity(), DocHtml.class);
		            intent.putExtra("linkto", u_url);
		            intent.putExtra("tag", 1);
		        }else
		        if (u_url.startsWith("dot")){
		            intent = new Intent(fragment.getActivity(), DocTxtChapter.class);
		            intent.putExtra("linkto", u_url);
		            intent.putExtra("tag", 1);
		        }
        }
        // Any other prefix leaves intent null, so nothing opens.
        if(intent!=null)
          fragment.startActivity(intent);
    }
}
