/*
 * Opens the detail screen for a tapped favorite. It parses the favorite's object id and category
 * from their string form and chooses the target activity by category. A category with no case
 * leaves the intent without a component, so nothing is started.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class FavoriteItemClickListener
    implements AdapterView.OnItemClickListener
{

    final FavoriteFragment fragment;

    FavoriteItemClickListener(FavoriteFragment fragment)
    {
    	this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row id is used directly as an index into items.
        Map item = (Map)fragment.items.get((int)id);

	    int objectId = Integer.parseInt(item.get("f_objid").toString());
	    int cat = Integer.parseInt(item.get("f_cat").toString());
	    Intent intent = new Intent();
	    intent.putExtra("_id", objectId);
	    intent.putExtra("_cat", cat);
	    // the favorite's category decides which screen shows it
	    switch(cat){
	    default:
	        break;
	    case 0: 
	    	intent.setClass(fragment.getActivity(), NewsDetail_zixun.class);
	        break;
	    // Categories 1, 2 and 3 all open the same post screen.
	    case 1: 
	    	intent.setClass(fragment.getActivity(), NewsDetail_post.class);
	        break;
	    case 2:	    
	    	intent.setClass(fragment.getActivity(), NewsDetail_post.class);
	        break;	    	
	    case 3:
	    	intent.setClass(fragment.getActivity(), NewsDetail_post.class);
	        break;
	    case 4: 
		    intent.setClass(fragment.getActivity(), NewsDetail_down.class);
	        break;
	    // Category 10, the couplets (DuiDispActivity saves its favourites under cat 10 with the
	    // couplet's own category in cat2), passes that category as "_cat" and op "favor".
	    case 10: 
		    intent.setClass(fragment.getActivity(), DuiDispActivity.class);
		    // This replaces the "_cat" set above, and the cast needs f_cat2 to hold an Integer,
		    // not text.
		    intent.putExtra("_cat", (Integer) item.get("f_cat2"));
		    intent.putExtra("op", "favor");
	    }
        if(intent.getComponent()!=null) fragment.startActivity(intent);
    }
}
