/*
 * Shows a user's activity as ten swipeable list pages, each paired with a tab strip entry, for the
 * user id passed as "_id" or else the signed-in user. Every page keeps the same index in tabViews,
 * pages, refreshLayouts, listViews, adapters, dataLists, loadedCounts and refreshHandlers. Pulling
 * down or up on the visible page calls AppHelper.startListDataLoad with the category id mapped
 * from currentIndex and that page's handler. handleResult merges a loaded batch into the page's
 * list by "id". onCreate must bind views, build pages and start the profile load in that order,
 * then scroll the tab strip and click the starting tab.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.PullRefreshListener;
import com.lorrilor.ca.comm.PullableToRefreshLayout;
import com.lorrilor.ca.comm.SoundToast;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.LoadingDialog;
import com.lorrilor.ca.util.TopHintDialog;
import com.lorrilor.ca.util.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserCenter extends Activity implements PullRefreshListener {
	TopHintDialog profileDialog;
	ImageView avatarImage;
	ImageView tabMarker;
	/**
	 * Holds ten tabs, indexed like the pages, so any tab index used elsewhere must be 0 to 9.
	 */
	TextView tabViews[] = new TextView[10];
	TextView nameText;
	TextView sexText;
	TextView addressText;
	TextView joinTimeText;
	TextView lastOnlineText;
	HorizontalScrollView tabScroll;
	ViewPager viewPager;
	private List pages;
	/**
	 * Set to currentIndex * tabWidth in onCreate, the horizontal position of the starting tab.
	 */
	float scrollOffset;
	int tabWidth;
	/**
	 * Tab whose page onRefresh and onLoadMore act on, and the index passed to mapCategory.
	 */
	int currentIndex;
	int selectedId;
	private TextView titleText;
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ListView listViews[] = new ListView[10];
	/**
	 * Running item count per page; refresh resets it and load more adds to it, and onLoadMore
	 * derives the next page number from it.
	 */
	private int loadedCounts[] = new int[10];
	private BaseAdapter adapters[] = new BaseAdapter[10];
	/**
	 * One list per page; each adapter is built on the same list object, so handleResult changes
	 * what the adapter shows in place.
	 */
	List dataLists = new ArrayList();
	Handler handler;
	Handler refreshHandlers[] = new Handler[10];
	private PullableToRefreshLayout refreshLayouts[] = new PullableToRefreshLayout[10];
	AppContext appContext;
	LoadingDialog loadingDialog;
	UserProfile profile;
	
	// toCategory true: tab index to category id; false: category id back to tab index
	int mapCategory(int value, boolean toCategory) {
		// Worked example: tab 3 gives category 5, and category 15 gives back tab 7; the array has
		// eleven entries, so index 10 maps to 11 though no tab has that index.
		int categoryIds[] = { 6, 7, 8, 5, 1, 2, 3, 15, 9, 10, 11 };
		if (!toCategory) {
			for (int i = 0; i < categoryIds.length; i++)
				if (categoryIds[i] == value)
					return i;
			// An unknown id falls back to tab 0, the same answer as id 6, so the two cannot be
			// told apart.
			return 0;
		} else {
			// Any index past the array end maps to category 0.
			return (value < categoryIds.length) ? categoryIds[value] : 0;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler createRefreshHandler(PullableToRefreshLayout refreshLayout, ListView list, BaseAdapter adapter,
			int pageSize) {
		// Each page gets its own handler, tied to that page's adapter, refresh layout and the page
		// size.
		return new UserCenterListHandler(this, pageSize, adapter, refreshLayout);
	}

	private void bindViews() {
		tabViews[0] = (TextView) findViewById(R.id.user_center_tab_thread);
		tabViews[1] = (TextView) findViewById(R.id.user_center_tab_owner_fans);
		tabViews[2] = (TextView) findViewById(R.id.user_center_tab_fans);
		tabViews[3] = (TextView) findViewById(R.id.user_center_tab_item);
		tabViews[4] = (TextView) findViewById(R.id.user_center_tab_post);
		tabViews[5] = (TextView) findViewById(R.id.user_center_tab_news);
		tabViews[6] = (TextView) findViewById(R.id.user_center_tab_topic);
		tabViews[7] = (TextView) findViewById(R.id.user_center_tab_user);
		tabViews[8] = (TextView) findViewById(R.id.user_center_tab_ranking);
		tabViews[9] = (TextView) findViewById(R.id.user_center_tab_comment);
		for (int i = 0; i < tabViews.length; i++) {
			// Each listener is given its tab index, so the tab order here fixes which page a tab
			// opens.
			tabViews[i].setOnClickListener(new UserCenterTabClickListener(this, i));
		}
		titleText = (TextView) findViewById(R.id.header_logo);
		titleText.setText(R.string.user_center);
		prevButton = (ImageButton) findViewById(R.id.header_prev_btn);
		prevButton.setOnClickListener(new UserCenterButtonListener(this));
		nextButton = (ImageButton) findViewById(R.id.header_next_btn);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new UserCenterButtonListener(this));
		// The profile fields live in the dialog's layout, not the activity's, so they are looked
		// up through profileDialog after it is built.
		profileDialog = new TopHintDialog(this);
		avatarImage = (ImageView) profileDialog.findViewById(R.id.user_detail_avatar);
		nameText = (TextView) profileDialog.findViewById(R.id.user_detail_idname);
		sexText = (TextView) profileDialog.findViewById(R.id.user_detail_level);
		addressText = (TextView) profileDialog.findViewById(R.id.user_detail_score);
		joinTimeText = (TextView) profileDialog.findViewById(R.id.user_detail_threads);
		lastOnlineText = (TextView) profileDialog.findViewById(R.id.user_detail_sign);
	}

	private void scheduleScroll(int x) {
		// The scroll runs 100 ms later on the looper of the calling thread, not at once.
		Handler h = new Handler();
		h.postDelayed(new UserCenterScrollTask(this, x), 100L);
	}

	// action 0 replaces the list (refresh), 1 appends items not yet present (load more)
	void handleResult(int count, Object list, int index, int action) {
		// This is the same list object the page's adapter holds.
		List items = (List) dataLists.get(index);
		int added = count;
		List newItems = null;
		try {
			newItems = (ArrayList) list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean found;
		switch (action) {
		case 0:
			// A refresh restarts paging, so the count of the new batch becomes the page's total.
			loadedCounts[index] = count;
			// Counts ids not already shown: current ids {1,2,3} and new ids {3,4,5} give added =
			// 2, and the list then becomes {3,4,5}; with an empty list, added stays equal to
			// count.
			if (items.size() > 0) {
				added = 0;
				for (Iterator itrNew = newItems.iterator(); itrNew.hasNext();) {
					Map mNew = (Map) itrNew.next();
					found = false;
					for (Iterator itrCur = items.iterator(); itrCur.hasNext();) {
						Map mCur = (Map) itrCur.next();
						if (mNew.get("id").equals(mCur.get("id"))) {
							found = true;
							break;
						}
					}
					if (found == false)
						added++;
				}
			}
			items.clear();
			items.addAll(newItems);
			break;
		case 1:
			// The full batch count is added even when duplicates are skipped below, so
			// loadedCounts follows what was fetched, not the list size.
			loadedCounts[index] += count;
			if (items.size() > 0) {
				// Only maps whose "id" is not already in the list are appended, keeping the
				// existing order.
				for (Iterator itrNew = newItems.iterator(); itrNew.hasNext();) {
					Map mNew = (Map) itrNew.next();
					found = false;
					for (Iterator itrCur = items.iterator(); itrCur.hasNext();) {
						Map mCur = (Map) itrCur.next();
						if (mNew.get("id").equals(mCur.get("id"))) {
							found = true;
							break;
						}
					}
					if (found == false)
						items.add(mNew);
				}
			} else {
				items.addAll(newItems);
			}
			break;
		default:
			break;
		}
		// Stores the same list object back, so the adapter's reference stays valid.
		dataLists.set(index, items);
		// Only a refresh shows a toast: the number of new items, or a "latest" message with sound
		// off.
		if (action == 0) {
			if (added > 0) {
				SoundToast.makeSoundToast(this, getString(R.string.msg_load_is_waterfall, added),
						this.appContext.isSoundAllowed()).show();
			} else {
				SoundToast.makeSoundToast(this, getString(R.string.msg_load_is_latest), false).show();
			}
		}
	}

	private void setItemClickListener(ListView listView, final int index) {
		listView.setOnItemClickListener(new UserCenterItemClickListener(this, index));
	}

	private void initPages() {
		pages = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.layout_viewpager);
		LayoutInflater inflater = getLayoutInflater();
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		pages.add(inflater.inflate(R.layout.user_center_list_refresh, null));
		viewPager.setAdapter(new UserCenterPagerAdapter(this, pages));
		viewPager.setOnPageChangeListener(new UserCenterPageChangeListener(this));

		tabScroll = (HorizontalScrollView) findViewById(R.id.sliding_tabs_scroll_view);
		tabMarker = (ImageView) findViewById(R.id.sliding_tabs_bg);

		refreshLayouts[0] = (PullableToRefreshLayout) ((View) pages.get(0)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[1] = (PullableToRefreshLayout) ((View) pages.get(1)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[2] = (PullableToRefreshLayout) ((View) pages.get(2)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[3] = (PullableToRefreshLayout) ((View) pages.get(3)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[4] = (PullableToRefreshLayout) ((View) pages.get(4)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[5] = (PullableToRefreshLayout) ((View) pages.get(5)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[6] = (PullableToRefreshLayout) ((View) pages.get(6)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[7] = (PullableToRefreshLayout) ((View) pages.get(7)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[8] = (PullableToRefreshLayout) ((View) pages.get(8)).findViewById(R.id.user_center_list_refresh_view);
		refreshLayouts[9] = (PullableToRefreshLayout) ((View) pages.get(9)).findViewById(R.id.user_center_list_refresh_view);
		for (int i = 0; i < refreshLayouts.length; i++)
			refreshLayouts[i].setOnRefreshListener(this);

		listViews[0] = (ListView) ((View) pages.get(0)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[1] = (ListView) ((View) pages.get(1)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[2] = (ListView) ((View) pages.get(2)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[3] = (ListView) ((View) pages.get(3)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[4] = (ListView) ((View) pages.get(4)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[5] = (ListView) ((View) pages.get(5)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[6] = (ListView) ((View) pages.get(6)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[7] = (ListView) ((View) pages.get(7)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[8] = (ListView) ((View) pages.get(8)).findViewById(R.id.user_center_list_refresh_lst);
		listViews[9] = (ListView) ((View) pages.get(9)).findViewById(R.id.user_center_list_refresh_lst);
		for (int i = 0; i < listViews.length; i++)
			dataLists.add(new ArrayList());
		// Adapters must be built after dataLists is filled, since each takes its list by index.
		adapters[0] = new ThreadListAdapter(getApplication(), (List) dataLists.get(0), 0);
		adapters[1] = new OwnerFansAdapter(getApplication(), (List) dataLists.get(1));
		adapters[2] = new FansAdapter(getApplication(), (List) dataLists.get(2));
		adapters[3] = new ItemListAdapter(getApplication(), (List) dataLists.get(3));
		// selectedId is read in onCreate before initPages, so these adapters see the shown user's
		// id.
		adapters[4] = new PostListAdapter(getApplication(), (List) dataLists.get(4), selectedId);
		adapters[5] = new FeedListAdapter(getApplication(), (List) dataLists.get(5), selectedId);
		adapters[6] = new TopicListAdapter(getApplication(), (List) dataLists.get(6), selectedId);
		adapters[7] = new UserListAdapter(getApplication(), (List) dataLists.get(7));
		adapters[8] = new UserCommentAdapter(getApplication(), (List) dataLists.get(8), selectedId);
		adapters[9] = new ContentAdapter(getApplication(), (List) dataLists.get(9), selectedId);
		for (int i = 0; i < listViews.length; i++) {
			setItemClickListener(listViews[i], i);
			listViews[i].setAdapter(adapters[i]);
			// appContext must already be set, since the page size comes from it.
			refreshHandlers[i] = createRefreshHandler(refreshLayouts[i], listViews[i], adapters[i],
					appContext.pageSize);
		}
	}

	@SuppressLint("HandlerLeak")
	private void startLoading() {
		// The handler is made on the UI thread before the thread starts, so the thread has a
		// target to post its result to.
		handler = new UserCenterInfoHandler(this);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		new UserCenterInfoThread(this).start();
	}

	@Override
	public void onRefresh(PullableToRefreshLayout pullToRefreshLayout) {
		// Refresh always asks for page 0 with action 0, so handleResult replaces the list.
		AppHelper.startListDataLoad(this.getApplicationContext(), mapCategory(currentIndex, true),
				refreshHandlers[currentIndex], 0, 0, selectedId);
	}

	@Override
	public void onLoadMore(PullableToRefreshLayout pullToRefreshLayout) {
		// Integer division gives the next page: with 45 items loaded and a page size of 20,
		// pageIndex is 2.
		int pageIndex = loadedCounts[currentIndex] / appContext.pageSize;
		AppHelper.startListDataLoad(this.getApplicationContext(), mapCategory(currentIndex, true),
				refreshHandlers[currentIndex], pageIndex, 1, selectedId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center);
		tabWidth = (int) this.getResources().getDimension(R.dimen.sliding_tabs_width);
		// Without "_id" the signed-in user's own id is used.
		selectedId = getIntent().getIntExtra("_id", appContext.userId);
		// "_cat" is a tab index from 0 to 9, not a category id, since it indexes tabViews
		// directly.
		currentIndex = getIntent().getIntExtra("_cat", 0);
		this.bindViews();
		this.initPages();
		this.startLoading();
		scrollOffset = currentIndex * tabWidth;
		scheduleScroll((int) scrollOffset);
		// Clicking the starting tab runs its listener, so the first page is selected just as a
		// user tap would select it.
		tabViews[currentIndex].performClick();
	}
}
