/*
 * Searches news by keyword and shows the results in a pull-to-refresh list. A search click stores
 * the keyword and asks for page 0. A pull-down repeats that, and a pull-up asks for the page after
 * the rows counted in itemCount. searchNetwork starts a SearchLoadThread with the page, mode and
 * handler. queryNews builds the server request for one page, and mergeResults folds a parsed
 * response into resultItems, the list behind the adapter.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.XListListener;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsSearch extends Activity implements View.OnClickListener,
		XListListener {

	private AppContext appContext;
	private TextView titleView;
	private ImageButton backButton;
	private Button searchButton;
	private int itemCount;
	EditText searchInput;
	/**
	 * Sent as psize, and used as the divisor in onLoadMore, so both must agree on the page length.
	 */
	private int pageSize = 20;
	String keyword = "";
	XListView resultList;
	NewsListAdapter resultAdapter;
	// data
	List resultItems = new ArrayList();
	InputMethodManager inputManager;
	Handler searchHandler;

	/**
	 * op 0 replaces the list and returns how many incoming items have an id not already listed, or
	 * count when the list was empty. op 1 appends only items with unseen ids and returns 0.
	 * For example, listed ids {1,2} and incoming {2,3,4} under op 0 return 2, and the list becomes
	 * {2,3,4}. Each item is expected to be a Map with a non-null "id".
	 */
	int mergeResults(int count, Object response, int op) {
		ArrayList news = null;
		int newCount = 0;
		try {
			news = (ArrayList) response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		switch (op) {
		case 0://首次加载数据，先统计不在原列表中的条数，再清空并添加新数据
			// Mode 0 resets the running total to this page's count, while mode 1 adds to it.
			// onLoadMore derives the next page from this total.
			this.itemCount = count;
			if (resultItems.size() > 0) {
				// Each incoming item is compared with every listed one, so the check costs
				// incoming times listed comparisons.
				for (Map item : (List<Map>) news) { 
					boolean listed = false;
					for (Iterator it = resultItems.iterator(); it.hasNext();) {
						Map listedItem = (Map) it.next();
						if (item.get("id").equals(listedItem.get("id"))) {
							listed = true;
							break;
						}
					}
					if (!listed) newCount++;
				}
			} else {
				newCount = count;
			}
			// The list is replaced even when no incoming id is new.
			resultItems.clear();
			resultItems.addAll(news);
			break;
		case 1:
			this.itemCount += count;
			if (resultItems.size() > 0) {
				for (Map item : (List<Map>) news) {
					boolean listed = false;
					for (Iterator it = resultItems.iterator(); it.hasNext();) {
						Map listedItem = (Map) it.next();
						if (item.get("id").equals(listedItem.get("id"))) {
							listed = true;
							break;
						}
					}
					if (!listed)
						resultItems.add(item); //直接放在列表的最后边
				}
			} else {
				resultItems.addAll(news);
			}
			break;
		}
		return newCount;
	}
	
	final ArrayList queryNews(int pageIndex ,int op) {
		// The news list (cat 0) of the server, filtered by the keyword, page pageIndex of pageSize
		// rows. A failed call ("ERROR") gives an empty list.
		Map<String, String> params = new HashMap<String, String>();
		params.put("cat", "0");
		params.put("pno", String.valueOf(pageIndex));
		params.put("psize", String.valueOf(pageSize));
		// The mode travels as updown, so the server sees 0 for a first page or refresh and 1 for
		// load-more.
		params.put("updown", String.valueOf(op));
		params.put("uid", "0");
		params.put("myid", String.valueOf(appContext.userId));
		params.put("key", keyword);
		String jsonData = NetUtils.callWebService(appContext, "getListData", params);
		return (ArrayList) AppHelper.parseJsonList(jsonData);
	}

	/** 按关键字查询 */
	void searchNetwork(int pageIndex, Handler handler, int op) {
		// A blank keyword only shows a toast. No thread starts and the handler is not called.
		if (DateTimeUtils.isBlank(keyword)) {
			AppHelper.showToast(this, getString(R.string.search_hint));
			return;
		} else {
			new SearchLoadThread(this, pageIndex, op, handler).start();
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.headerTitle); //头标题
		titleView.setText(getString(R.string.header_title_search));
		backButton = (ImageButton) findViewById(R.id.backButton); //返回主页按钮
		backButton.setOnClickListener(this);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.setOnKeyListener(new SearchKeyListener(this));

		resultAdapter = new NewsListAdapter(this, resultItems);
		resultList = (XListView) findViewById(R.id.resultList);
		resultList.setVisibility(View.GONE);
		resultList.setAdapter(resultAdapter);
		resultList.setPullRefreshEnable(true);
		resultList.setPullLoadEnable(true);
		resultList.setXListViewListener(this);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
	}


	private void createHandler() {
		searchHandler = new SearchResultHandler(this);
	}

	@Override
	public void onRefresh() {
		searchNetwork(0, searchHandler, 0);
	}

	@Override
	public void onLoadMore() {
		// For example, 40 rows counted with pageSize 20 give page 2. Mode 1 is the mergeResults
		// mode that appends.
		int pageIndex = this.itemCount / this.pageSize;
		searchNetwork(pageIndex, searchHandler, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.searchButton:
			searchInput.clearFocus();
			// The keyword is read only here, so later pulls reuse the last searched keyword even
			// if the field has changed since.
			keyword = searchInput.getText().toString(); //获取搜索框内的关键字
			searchNetwork(0, searchHandler, 0); //加载搜索结果
			// The list is made visible after the call, even when a blank keyword stopped the
			// search.
			resultList.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);

		setContentView(R.layout.news_search);
		bindViews(); //绑定界面
		// Every search and pull passes searchHandler, so it must exist before the user can act.
		createHandler();
	}

}
