/*
 * Shows the news list (category 15) as a pull-to-refresh grid. NewsHandler reads items, itemCount,
 * refreshLayout and adapter, so those fields are package-visible and must be set before a result
 * is handled. queryIdByTag and showFragment serve NewsItemClickListener. The first looks a tag up
 * in the local database, and the second hands a fragment to the hosting MainActivity.
 */
package com.lorrilor.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.PullRefreshListener;
import com.lorrilor.ca.comm.PullableToRefreshLayout;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.FloatingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * News grid filled through AppHelper.startListDataLoad. NewsHandler merges each result into items.
 */
public class NewsFragment extends Fragment implements PullRefreshListener {

    private AppContext app;
    NewsAdapter adapter;
    PullableToRefreshLayout refreshLayout;
    private GridView gridView;
	List items = new ArrayList();
	int itemCount;
    private int category = 15;
	private Handler handler = new NewsHandler(this);

    /**
     * Opens a fresh CoupletDao for each lookup and closes it after, and the listener treats a
     * result below 1 as not found locally.
     */
    int queryIdByTag(String tag){
		CoupletDao dataManager;
		dataManager = new CoupletDao(getActivity());
		dataManager.open();
		int id = dataManager.findIdByTag(tag);
		dataManager.close();
    	return id;    	
    } 
    
    void showFragment(Fragment fragment){
        // Once the fragment is detached, getActivity is null and the switch is skipped. Otherwise
        // the host must be a MainActivity or the cast fails.
        if(getActivity()!=null){
	        MainActivity activity = (MainActivity)getActivity();
	        activity.switchFragment(fragment);
        }
    }

	@Override
	public void onRefresh(PullableToRefreshLayout view) {
        // Refresh always requests page 0 with 0 where load-more passes 1.
        AppHelper.startListDataLoad(getActivity().getApplicationContext(), category, handler,0,0,app.userId);
	}

	@Override
	public void onLoadMore(PullableToRefreshLayout view) {
        // Divides by app.pageSize. If app.pageSize were 15, 30 items would give page 2. Zero
        // throws ArithmeticException.
        int pageNo = itemCount/app.pageSize;
        AppHelper.startListDataLoad(getActivity().getApplicationContext(), category, handler,pageNo,1,app.userId);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
	    app = (AppContext)getActivity().getApplication();
        FloatingTip.setTipVisible(getActivity(), app.nightMode);
        AppHelper.setKeepScreenOn(getActivity(), app.alwaysOn);

		View rootView = inflater.inflate(R.layout.news_fragment, null);

		refreshLayout = (PullableToRefreshLayout) rootView.findViewById(R.id.news_refresh_view);
		refreshLayout.setOnRefreshListener(this);
        TextView titleView = (TextView)getActivity().findViewById(R.id.title);
        titleView.setText(getActivity().getString(R.string.xinwendongtai));

        gridView = (GridView)rootView.findViewById(R.id.news_gridview);

        // The load starts before the adapter exists. items is handed to the adapter by reference,
        // so later in-place merges show once the adapter is notified.
        AppHelper.startListDataLoad(getActivity().getApplicationContext(), category, handler,0,1,app.userId);
		adapter = new NewsAdapter(getActivity(), items);
		gridView.setAdapter(null);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new NewsItemClickListener(this));
		return rootView;
	}
}
