/*
 * Lists the items for appContext.userId in a ListView, with back and refresh buttons. onCreate
 * applies the night-mode and keep-screen-on flags, inflates the layout, looks up the views and
 * starts a load through AppHelper.startListDataLoad with a DownMineHandler built on this activity.
 * Refresh empties items and starts the same load.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

import java.util.ArrayList;
import java.util.List;

public class DownMine extends Activity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton refreshButton;
    AppContext appContext;
    
    ListView listView;
    List items = new ArrayList();
    
    @SuppressLint("HandlerLeak")
    private void loadMine() {
        Handler handler = new DownMineHandler(this);
        // Passes the application context rather than this activity; only the user id comes from
        // AppContext.
        AppHelper.startListDataLoad(this.getApplicationContext(), 15, handler, 0, 1, appContext.userId);
    }
    
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.view_title);
        title.setText(getString(R.string.from_app_name) + getString(R.string.menu_mine));
        backButton = (ImageButton) findViewById(R.id.view_back);
        backButton.setOnClickListener(this);
        refreshButton = (ImageButton) findViewById(R.id.view_refresh);
        refreshButton.setOnClickListener(this);
        refreshButton.setVisibility(View.VISIBLE);	        
        
        listView = (ListView) findViewById(R.id.listView1);	        
    }

    @Override
    public void onClick(View v) {		
        switch (v.getId()) {
        case R.id.view_back:
            finish();
            break;
        case R.id.textButton:
        	finish();
        	break;
        case R.id.view_refresh:
        	// items is emptied before the same load is started again.
        	items.clear();
        	loadMine();
        	break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// appContext and the two window flags are set before super.onCreate runs.
    	appContext = (AppContext) getApplication();
    	
        FloatingTip.setTipVisible(this, appContext.nightMode);
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_mine);

        // Views are looked up before the first load starts.
        initViews();      	        
        
        loadMine();
    }	
}
