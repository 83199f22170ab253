/*
 * Loads the user's favorites asynchronously and shows them in a pull-to-refresh list. Each load
 * goes through AppHelper.startListDataLoad with this fragment's handler. The handler later merges
 * the result into items, updates itemCount and ends the layout's refresh or load-more state.
 * onCreateView starts the first load with page 0, and onLoadMore asks for the page derived from
 * itemCount.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

/**
 * Favorites list (category 5) filled through AppHelper.startListDataLoad. FavoriteHandler
 * merges the results.
 */
public class FavoriteFragment extends Fragment implements PullRefreshListener{

    private AppContext app;
    private CoupletDao dataManager;
    /**
     * Read by FavoriteHandler, so it must be set before a load result is handled.
     */
    ItemListAdapter adapter;
    PullableToRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Shared with the adapter and FavoriteHandler, and only changed in place.
     */
    List items = new ArrayList();
    /**
     * Running total of entries reported by load results, used to compute the next page number.
     */
    int itemCount;
    private int category = 5;
    private int offset = 0;
    @SuppressLint("HandlerLeak")
	 private Handler handler = new FavoriteHandler(this);

    @Override
    public void onRefresh(PullableToRefreshLayout view) {
        // Refresh always asks for page 0 and passes 0 where load-more passes 1.
        AppHelper.startListDataLoad(getActivity().getApplicationContext(), category, handler,0,0,app.userId);

    }

	@Override
	public void onLoadMore(PullableToRefreshLayout view) {
        // itemCount counts the favorites loaded. If app.pageSize were 5, itemCount 20 would give
        // index 4. Zero throws.
        int pageNo = itemCount/app.pageSize;
        AppHelper.startListDataLoad(getActivity().getApplicationContext(), category, handler,pageNo,1,app.userId);

	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        app = (AppContext)getActivity().getApplication();
        FloatingTip.setTipVisible(getActivity(), app.nightMode);
        AppHelper.setKeepScreenOn(this.getActivity(), app.alwaysOn);

		View rootView = inflater.inflate(R.layout.favor_info,container, false);
		String title = getResources().getString(R.string.menu_fav);
        TextView titleView = (TextView) getActivity().findViewById(R.id.title);
        titleView.setText(title);

	    refreshLayout = (PullableToRefreshLayout)rootView.findViewById(R.id.refresh_view);
	    refreshLayout.setOnRefreshListener(this);

	    listView = (ListView)rootView.findViewById(R.id.list);
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		dataManager = new CoupletDao(getActivity());

        // The first load passes page 0 with 1, the same flag value load-more uses.
        AppHelper.startListDataLoad(getActivity().getApplicationContext(), category, handler,0,1,app.userId);

        adapter = new ItemListAdapter(getActivity(),items);
		listView.setAdapter(adapter);
		return rootView;
	}

}
