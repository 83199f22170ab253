/*
 * Shows one category of couplets from the local database as a paged grid of 18 entries per page.
 * loadCouplets opens the CoupletDao, reads one page at offset for the category and closes it
 * again. onCreateView loads the first page, and pull-to-refresh and load-more step offset back or
 * forward by a page and replace the shown list. The items list is shared by reference with
 * ThumbAdapter and CategoryItemClickListener, which also reads category and offset.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

public class CategoryFragment extends Fragment implements PullRefreshListener {

    private AppContext app;
    private CoupletDao dataManager;
    private ThumbAdapter adapter;
    private GridView gridView;
    int category = 0;
    int offset = 0;
    private int pageSize = 18;
    ArrayList items;

    /**
     * The filter is built as text, so category 0 gives "DLlei=0".
     */
    private ArrayList loadCouplets(int category) {
        dataManager.open();
        ArrayList list = dataManager.listCouplets("DLlei=" + category, offset, pageSize);
        dataManager.close();
        return list;
    }

	@Override
	@SuppressLint("HandlerLeak")
    public void onRefresh(PullableToRefreshLayout view) {
	    // offset is a row offset moving in steps of pageSize. Refreshing from 0 gives -18, which is
	    // reset to 0.
	    offset -= pageSize;
	    if(offset<0) offset = 0;
		ArrayList list = loadCouplets(category);
		if (list.size() > 0) {
			// items is cleared and refilled in place rather than reassigned, because the adapter
			// holds this same list object.
			items.clear();
			items.addAll(list);
			adapter.notifyDataSetChanged();
		}
		view.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullableToRefreshLayout view) {
        offset += pageSize;
        ArrayList list = loadCouplets(category);
        if (list.size() > 0) {
			items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } else{
    	    // An empty next page undoes the step, so offset stays on the page still shown: 36 goes
    	    // to 54 and back to 36.
    	    offset -= pageSize;       	
        }
        view.loadMoreFinish(0);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
	    app = (AppContext)getActivity().getApplication();
        FloatingTip.setTipVisible(getActivity(), app.nightMode);
        AppHelper.setKeepScreenOn(getActivity(), app.alwaysOn);

		View rootView = inflater.inflate(R.layout.category_fragment, null);
		PullableToRefreshLayout toRefreshView = (PullableToRefreshLayout) rootView.findViewById(R.id.topsheet);
		toRefreshView.setOnRefreshListener(this);

        // The title view belongs to the host activity's layout, not to rootView.
        TextView titleView = (TextView) getActivity().findViewById(R.id.title);
		titleView.setText(getActivity().getString(R.string.tab_name_dui));

		gridView = (GridView) rootView.findViewById(R.id.gridview);
		// The DAO must exist before loadCouplets runs below.
		dataManager = new CoupletDao(getActivity());
		items = loadCouplets(category);
		adapter = new ThumbAdapter(getActivity(), items);
		gridView.setAdapter(null);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
		return rootView;
	}

}
