/*
 * Shows one page of documents from the local CoupletDao database in a pull-to-refresh list.
 * Pulling down steps back a page and pulling up steps forward, and each ends the layout's
 * animation with status 0. The page size is read from AppContext once in onCreateView, and items
 * is the same list object the adapter and the click listener read.
 */
package com.lorrilor.app.ui;

import android.os.Bundle;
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

 /**
  * offset is the first row shown. It moves by pageSize, and each load replaces the list
  * with that window. For example, with pageSize 20, load more takes offset from 0 to 20, and back to
  * 0 if nothing comes.
  */
 public class DocListFragment extends Fragment implements PullRefreshListener {
	private int offset;
	private AppContext app;
	/**
	 * Left package-visible so DocListItemClickListener can map a tapped position back to its
	 * document.
	 */
	ArrayList items;
	private CoupletDao dbHelper;
	private ListView listView;
	private DocListAdapter adapter;
	private PullableToRefreshLayout refreshLayout;
	private int pageSize;

	public DocListFragment() {
		offset = 0;
	}

	/**
	 * The database is opened only around the query and closed again right after it.
	 */
	private ArrayList loadItems() {
		ArrayList items;
		dbHelper.open();
		items = dbHelper.listDocs(offset, pageSize);
		dbHelper.close();
		return items;
	}

	@Override
	public void onRefresh(PullableToRefreshLayout pullToRefreshLayout) {

		// For example, with pageSize 20 and offset 10 the step gives -10, which is clamped to 0.
		// An empty result keeps the old rows but not the old offset.
		offset -= pageSize;
		if (offset < 0)
			offset = 0;
		ArrayList items = loadItems();
		if (items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
			adapter.notifyDataSetChanged();
		}
		refreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullableToRefreshLayout pullToRefreshLayout) {
		offset += pageSize;
		ArrayList items = loadItems();
		if (items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
			adapter.notifyDataSetChanged();

		} else {
			// Undoes the step so the offset stays on the last page that returned rows.
			offset -= pageSize;
		}
		refreshLayout.loadMoreFinish(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		app = (AppContext) getActivity().getApplication();
		FloatingTip.setTipVisible(getActivity(), app.nightMode);
		AppHelper.setKeepScreenOn(getActivity(),
				app.alwaysOn);
		// Read only here, so later changes to app.pageSize are not seen until onCreateView runs
		// again.
		pageSize = app.pageSize;
		View rootView = inflater.inflate(R.layout.fragment_doc_list, container,
				false);
		TextView titleView = (TextView) getActivity()
				.findViewById(R.id.title);
		titleView.setText(R.string.nav_docs);
		// The DAO must exist before loadItems runs on the next line.
		dbHelper = new CoupletDao(getActivity());
		items = loadItems();
		refreshLayout = (PullableToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) rootView.findViewById(R.id.listView1);
		adapter = new DocListAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DocListItemClickListener(this));
		return rootView;
	}
}
