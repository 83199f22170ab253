/*
 * Merges news maps from message.obj into NewsFragment.items the same way FavoriteHandler does for
 * favorites. Refresh puts unseen entries first, load-more appends unseen ones, and an empty list
 * takes everything received. message.what updates fragment.itemCount, which NewsFragment divides
 * by the page size to pick the next page.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewsHandler
    extends Handler
{

    final NewsFragment fragment;

    NewsHandler(NewsFragment fragment)
    {
    	this.fragment = fragment;
    }

    // arg1 0: refresh, new entries go to the front; arg1 1: load more, new entries are appended
    public void handleMessage(Message message)
    {
        Map item;
        List items = fragment.items;
    	List newItems = new ArrayList();
        ArrayList received = null;
    	int j = 0;
    	try{
    		// Any other obj type is logged and leaves received null.
    		received = (ArrayList)message.obj;    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        // arg1 values other than 0 and 1 change nothing except the adapter notification.
        switch(message.arg1){
        case 0:
        	// On refresh, message.what replaces itemCount.
        	fragment.itemCount = message.what;
	        if (items.size() > 0) {
	        	 int nsize = 0;
	        	// Each received entry is compared by "id" against every held entry, so the cost
	        	// grows with both list sizes.
	        	for(Object o : received){
	        		item = (Map) o;
	        		boolean exists=false;
	            	for(Object o2 : items){
	            		Map heldItem = (Map) o2;
	                	if (item.get("id").equals(heldItem.get("id"))){
	                		exists = true;
	                		break;
	                	}
	            	}
	            	if(!exists){
	            		newItems.add(item);
	            		nsize++;
	            	}
	        	}
                // Inserting at index 0 keeps the received order: held 5,6 and received 4,5 give
                // 4,5,6.
                items.addAll(0,newItems);
            }else{
                j = message.what;
                items.addAll(received);
            }
            fragment.refreshLayout.refreshFinish(0);   
            break;
        case 1:
            // On load more, message.what is added to itemCount.
            fragment.itemCount += message.what;
            if (items.size() > 0) {
                for(Object o : received){
	        		item = (Map) o;
	        		boolean exists=false;
	            	for(Object o2 : items){
	            		Map heldItem = (Map) o2;
	                	if (item.get("id").equals(heldItem.get("id"))){
	                		exists = true;
	                		break;
	                	}
	            	}
	            	if(!exists){
	            		// Appending one by one also skips entries already held: held 1,2 and
	            		// received 2,7 give 1,2,7.
	            		items.add(item);
	            	}
                }
            } else {
            	items.addAll(received);
            }
            fragment.refreshLayout.loadMoreFinish(0); 
	        fragment.adapter.notifyDataSetChanged();	                        
            break;
           
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
