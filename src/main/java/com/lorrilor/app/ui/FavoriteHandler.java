package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Merges one page of favorite maps from message.obj into fragment.items. Entries whose "id" is
 * already held are skipped.
 */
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
        Map hashmap;
    	List list2 = new ArrayList();
        List list = fragment.items;
        ArrayList arraylist = null;
    	int j = 0;
    	try{
    		// Any other obj type is logged and leaves arraylist null.
    		arraylist = (ArrayList)message.obj;    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        switch(message.arg1){
        case 0:
        	// On refresh, message.what replaces page.
        	fragment.page = message.what;
	        // Duplicate check compares each new "id" with every held one. Five new against twenty
	        // held is up to 100 comparisons.
	        if (list.size() > 0) {
	        	 int nsize = 0;
	        	for(Object o : arraylist){
	        		hashmap = (Map) o;
	        		boolean b=false;
	            	for(Object o2 : list){
	            		Map hashmap2 = (Map) o2;
	                	if (hashmap.get("id").equals(hashmap2.get("id"))){
	                		b = true;
	                		break;
	                	}
	            	}
	            	if(!b){
	            		list2.add(hashmap);
	            		nsize++;
	            	}
	        	}
                // New entries keep their order and go before the existing ones.
                list.addAll(0,list2);
            }else{
                j = message.what;
                list.addAll(arraylist);
            }
            fragment.refreshLayout.refreshFinish(0);   
            break;
        case 1:
            // On load more, message.what is added to page.
            fragment.page += message.what;
            // An empty list takes the whole response unchecked, so duplicates within one response
            // stay.
            if (list.size() > 0) {
                for(Object o : arraylist){
	        		hashmap = (Map) o;
	        		boolean b=false;
	            	for(Object o2 : list){
	            		Map hashmap2 = (Map) o2;
	                	if (hashmap.get("id").equals(hashmap2.get("id"))){
	                		b = true;
	                		break;
	                	}
	            	}
	            	if(!b){
	            		list.add(hashmap);
	            	}
                }
            } else {
            	list.addAll(arraylist);
            }
            fragment.refreshLayout.loadMoreFinish(0); 
	        fragment.adapter.notifyDataSetChanged();	                        
            break;
           
        }
        // Runs for every message, even with an unknown arg1.
        fragment.adapter.notifyDataSetChanged();
    }
}
