/*
 * Lists couplets from CoupletDao that match an SQL filter, a page at a time, with pull-to-refresh
 * paging. The filter and title come from the fragment arguments: a tag, a ready-made search
 * condition or a category number. With app.duiMemory on, a category starts at its remembered row,
 * read at creation and again on each resume. Each paging action replaces the rows, then posts a
 * message so DocResultHandler ends the animation.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.PullableToRefreshLayout;
import com.lorrilor.ca.comm.PullRefreshListener;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.CoupletDao;
import com.lorrilor.ca.util.FloatingTip;

import java.util.ArrayList;
import java.util.Map;

/**
 * category indexes titles and app.categoryIndexes. Rows per query
 * always come from app.pageSize, and offset is the first row.
 */
public class DocResultFragment extends Fragment implements PullRefreshListener {
	private AppContext app;
	private CategoryListAdapter adapter;
	private CoupletDao dbHelper;
	private ListView listView;
	PullableToRefreshLayout refreshLayout;
	int category;
	int offset;
	ArrayList items;
	String filter;
	

	public DocResultFragment() {
		offset = 0;
		category = 1;
	}

	private ArrayList loadItems() {
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		dbHelper.open();
		items = dbHelper.listCouplets(filter, offset, app.pageSize);
		dbHelper.close();
		return items;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new DocResultHandler(this);

	@Override
	public void onRefresh(PullableToRefreshLayout pullToRefreshLayout) {
		offset = offset - app.pageSize;
		if (offset < 0)
			offset = 0;
		ArrayList items = loadItems();
		int count = items.size();
		if (count > 0) {
			this.items.clear();
			this.items.addAll(items);
			adapter.notifyDataSetChanged();
		}

		// msg.obj carries the row count, but DocResultHandler only reads msg.what.
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = count;
		handler.sendMessage(msg);
	}

	@Override
	public void onLoadMore(PullableToRefreshLayout pullToRefreshLayout) {
		// For example, with app.pageSize 20, offset 40 becomes 60. It returns to 40 if nothing
		// loads, and the old rows stay.
		offset = offset + app.pageSize;
		if (offset < 0)
			offset = 0;
		ArrayList items = loadItems();
		int count = items.size();
		if (count > 0) {
			this.items.clear();
			this.items.addAll(items);
			adapter.notifyDataSetChanged();

		} else {
			offset = offset - app.pageSize;
		}
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = count;
		handler.sendMessage(msg);
	}

	/**
	 * Loading waits until now because onCreateView sets filter, offset, app and listView first.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dbHelper = new CoupletDao(getActivity());
		items = loadItems();
		adapter = new CategoryListAdapter(getActivity(), items);
		listView.setAdapter(adapter);
	}

	/**
	 * Fourteen titles, one per category index 0 to 13. Index 9 titles a passed search condition
	 * and the last index, 13, titles tag results.
	 */
	private int[] titleIds = { R.string.dui_category1, R.string.dui_category2,
			R.string.dui_category3, R.string.dui_category4,
			R.string.dui_category5, R.string.dui_category6,
			R.string.dui_category7, R.string.dui_category8,
			R.string.dui_category9, R.string.nav_search,
			R.string.dui_category11, R.string.nav_docs,
			R.string.dui_category13, R.string.searchresult };
	/**
	 * Filled in onCreateView, because getString needs the attached activity.
	 */
	private String[] titles = new String[titleIds.length];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dui_result, null);
		app = (AppContext) getActivity().getApplicationContext();	
		FloatingTip.setTipVisible(getActivity(), app.nightMode);
		AppHelper.setKeepScreenOn(getActivity(),
				app.alwaysOn);
		for (int i = 0; i < titleIds.length; i++)
			titles[i] = getActivity().getString(titleIds[i]);
		refreshLayout = (PullableToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) rootView.findViewById(2131165367);
		listView.setOnItemClickListener(new DuiItemClickListener(this));
		// Arguments are checked in order: _tag first, then _tj, then _cat.
		if (getArguments() != null) {
			filter = getArguments().getString("_tag");
			if (filter != null) {
				// For example, a _tag of spring gives the filter DLtag='spring' and the last
				// title.
				filter = "DLtag='" + filter + "'";
				category =  titleIds.length - 1;
			} else {
				if (getArguments().getString("_tj") != null) {
					filter = getArguments().getString("_tj");
					category = 9;
				} else {
					// A missing _cat reads as 0, so the filter becomes DLlei=0 with the first
					// title.
					category = getArguments().getInt("_cat");
					filter = "DLlei=" + category;
				}
			}
		} else {// 缺省值
			category = 1;
			filter = "DLlei=" + category;
		}

		// 设置 标题
		TextView titleView = (TextView) getActivity()
				.findViewById(R.id.title);
		// category must be within 0 to 13 here, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		titleView.setText(titles[category]);

		
		// Tag results always start at row 0. Every other category, search conditions included,
		// uses its remembered row when duiMemory is on and the index fits categoryIndexes;
		// otherwise offset keeps its current value.
		if (category == titleIds.length - 1) {
			offset = 0;
		} else {
			if (app.duiMemory) {
				if (category < app.categoryIndexes.length)
					offset = app.categoryIndexes[category];
			} else {
				offset = 0;
			}
		}

		return rootView;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs after onActivityCreated, so adapter and items exist here. Only non-tag results with
		// duiMemory on are reloaded, from the remembered row.
		if (category != titleIds.length - 1) {

			if (app.duiMemory) {
				if (category < app.categoryIndexes.length)
					offset = app.categoryIndexes[category];
				ArrayList items = loadItems();
				// An empty page leaves the current rows and skips the adapter notice.
				if (items.size() > 0) {
					this.items.clear();
					this.items.addAll(items);
				}
				if (items.size() > 0) {
					this.items.set(0, (Map<String, String>)items.get(0));

					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
