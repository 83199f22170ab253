/*
 * Passes the back key on a view of NewsDetail_down to the activity's hideInput, together with that
 * view.
 */
package com.lorrilor.app.ui;

import android.view.KeyEvent;
import android.view.View;

class NewsDetailDownBackKeyListener implements View.OnKeyListener
{
	public final NewsDetail_down activity;
	
	
	NewsDetailDownBackKeyListener(NewsDetail_down activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Back is consumed for both key down and key up, so it closes the comment input instead of
		// leaving the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			activity.hideInput(v);
			return true;
		}
		// Other keys return false, so they are handled as usual.
		return false;
	}
}
