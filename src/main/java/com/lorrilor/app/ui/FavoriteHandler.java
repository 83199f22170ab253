/*
 * Merges a list of favorite maps delivered in message.obj into FavoriteFragment.items and ends the
 * matching pull action. An entry counts as already held when its "id" equals a held entry's "id",
 * found by scanning the whole held list for each received entry. When the held list is empty,
 * every received entry is added as is, without that check. After the merge the adapter is told the
 * data changed.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FavoriteHandler
    extends Handler
{

    final FavoriteFragment fragment;

    FavoriteHandler(FavoriteFragment fragment)
    {
    	this.fragment = fragment;
    }

    // arg1 0: refresh, new entries go to the front; arg1 1: load more, new entries are appended
    public void handleMessage(Message message)
    {
        Map item;
    	List newItems = new ArrayList();
        List items = fragment.items;
        ArrayList received = null;
    	int receivedCount = 0;
    	try{
    		// Any other obj type is logged and leaves received null.
    		received = (ArrayList)message.obj;    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        // Any other arg1 leaves items and itemCount untouched and only notifies the adapter.
        switch(message.arg1){
        case 0:
        	// On refresh, message.what replaces itemCount.
        	fragment.itemCount = message.what;
	        if (items.size() > 0) {
	        	 int newCount = 0;
	        	for(Object o : received){
	        		item = (Map) o;
	        		boolean found=false;
	            	for(Object o2 : items){
	            		Map heldItem = (Map) o2;
	                	if (item.get("id").equals(heldItem.get("id"))){
	                		found = true;
	                		break;
	                	}
	            	}
	            	if(!found){
	            		newItems.add(item);
	            		newCount++;
	            	}
	        	}
                // New entries keep their received order ahead of the held ones: held ids 3,4 and
                // received 1,2,3 give 1,2,3,4.
                items.addAll(0,newItems);
            }else{
                receivedCount = message.what;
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
	        		boolean found=false;
	            	for(Object o2 : items){
	            		Map heldItem = (Map) o2;
	                	// equals needs the same id type on both sides, so an Integer id never
	                	// matches a String one.
	                	if (item.get("id").equals(heldItem.get("id"))){
	                		found = true;
	                		break;
	                	}
	            	}
	            	if(!found){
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
