package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;

class PicOpenClickListener implements View.OnClickListener  { 
	final DuiDispActivity00 activity;
	
	PicOpenClickListener(DuiDispActivity00 activity) {
		this.activity = activity;
	}

	@Override  
    public void onClick(View view) {  
		Intent intent = new Intent(activity, DispPic.class);  
        // Opens DispPic at the currently shown image. The pics extra is currentCouplet.imgs
        // ("prefix#count").
        intent.putExtra("index", activity.imageIndex);  
        intent.putExtra("pics", activity.currentCouplet.imgs); 
        activity.startActivity(intent); 
    } 
	
}
