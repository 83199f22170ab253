/*
 * Lists couplets saved locally with DLlei=222, one page at a time, and offers deletion after a
 * long-press and a confirmation dialog. onCreate reads pageSize, loads the first page through
 * CoupletDao and builds the views. Pulling down steps offset back a page and loading more steps it
 * forward, and each reload swaps the list contents in place. The long-click listener reaches the
 * dialog through the static showDeleteDialog, and the plus button swaps this screen for DuiAuto.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.PullRefreshListener;
import com.lorrilor.ca.comm.PullableToRefreshLayout;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.FloatingTip;

import java.util.ArrayList;

public class DuiAutoMine extends Activity implements View.OnClickListener, PullRefreshListener {
	private ImageButton backButton;
    private ImageButton addButton;
    
	private AppContext appContext;
	CoupletDao dbHelper;
	    
	private ListView listView;
	private PullableToRefreshLayout refreshLayout;
	/**
	 * Paging clears and refills this same list, then notifies the adapter, instead of assigning a
	 * new list.
	 */
	ArrayList coupletList;
	RecordAdapter adapter;
	
	/**
	 * offset is the first row: it starts at 0 and moves in steps of pageSize. Both are passed
	 * to listCouplets.
	 */
	private int offset = 0;
	/**
	 * Copied from appContext.pageSize in onCreate before the first load.
	 */
	private int pageSize;
	
	private void initViews() {
        // Set the title
        TextView title = (TextView) findViewById(R.id.view_title);
        title.setText(getString(R.string.from_app_name) + "_" + getString(R.string.item_duijiang));
        backButton = (ImageButton) findViewById(R.id.view_back);
        backButton.setOnClickListener(this);
        
		addButton = (ImageButton) findViewById(R.id.view_plus);
		addButton.setOnClickListener(this);
		addButton.setVisibility(View.VISIBLE);	        
        
		refreshLayout = ((PullableToRefreshLayout) findViewById(R.id.refresh_view));
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.couplet_list);
        adapter = new RecordAdapter(DuiAutoMine.this, coupletList);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new DuiAutoMineItemLongClickListener(this));
    }
	
	/**
	 * Opens the DAO, reads pageSize rows with DLlei=222 starting at offset, and closes it; the
	 * empty list made first is replaced by the DAO's result.
	 */
	private ArrayList loadCouplets() {
	    ArrayList list = new ArrayList();

	    dbHelper.open();
		list = dbHelper.listCouplets("DLlei=222", offset, pageSize);
		dbHelper.close();
		
		return list;
	}
	
	@Override
	public void onRefresh(PullableToRefreshLayout pullableToRefreshLayout) {
		// Steps back one page, and a result below 0 resets to 0. With pageSize 10, 20 gives 10,
		// while 5 gives -5 and then 0.
		offset -= pageSize;
		if (offset < 0) {
			offset = 0;
		}
		
		ArrayList list = loadCouplets();
        // An empty page leaves the shown rows as they are; refreshFinish is called either way so
        // the pull ends.
        if (list.size() > 0) {
			coupletList.clear();
			coupletList.addAll(list);
			
			adapter.notifyDataSetChanged();
        }
        
		refreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullableToRefreshLayout pullableToRefreshLayout) {
		// Advances one page. If nothing comes back, the step is undone so offset stays on the
		// last non-empty page. With pageSize 10, 20 goes to 30 and back to 20.
		offset += pageSize;
		ArrayList list = loadCouplets();
        if (list.size() > 0) {
			coupletList.clear();
			coupletList.addAll(list);
			
			adapter.notifyDataSetChanged();
        }
        else {
        	offset -= pageSize;
        }
		// Called whether or not a page came back.
		refreshLayout.loadMoreFinish(0);
	}
	
	/**
	 * The list position goes to DuiAutoMineDeleteListener; the cancel button gets its own listener
	 * built with this activity.
	 */
	private void confirmDelete(int position) {
        // Confirm
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.dialog_delete_title)
        		.setMessage(R.string.dialog_delete_msg).setIcon(R.drawable.ic_launcher)
        		.setPositiveButton(R.string.dialog_delete_ok, new DuiAutoMineDeleteListener(this, position))
        		.setNegativeButton(R.string.dialog_delete_cancel, new DuiAutoMineCancelListener(this));
        builder.show();
    }	

    // Lets the list's long-click listener open the delete confirmation
    static void showDeleteDialog(DuiAutoMine mine, int position) {
        mine.confirmDelete(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.view_back:
            finish();
            break;
        case R.id.view_plus:
            // Opens DuiAuto and finishes, so the two screens replace each other.
            startActivity(new Intent(this, DuiAuto.class));
        	finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	appContext = (AppContext) getApplication();
    	FloatingTip.setTipVisible(this, appContext.nightMode);
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);	        
        // Read before loadCouplets below, which pages by it.
        pageSize = appContext.pageSize;    
    	
		super.onCreate(savedInstanceState);
        setContentView(R.layout.duiauto_mine);

        dbHelper = new CoupletDao(this);
        // Loaded before initViews because the adapter is built on coupletList.
        coupletList = loadCouplets();
        initViews();
    }
}
