/*
 * Runs a five-tab news screen: a ViewPager over five inflated pages, each holding an XListView
 * whose adapter, backing list, load handler and loaded count share one index from 0 to 4.
 * selectTab highlights a tab, shows only its action button and starts a load through
 * AppHelper.startListDataLoad with that tab's handler. Pull-to-refresh and load-more do the same
 * for currentTab. handleLoadResult merges a result into a tab's list by "id", either replacing or
 * appending. Posts from PostPub (request 1) and comments from CommentPost (request 4) come back
 * through onActivityResult and update the current tab's list in place.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.SoundToast;
import com.lorrilor.ca.comm.XListListener;
import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.youmi.android.spot.SpotManager;

public class NewsActivity extends Activity implements View.OnClickListener,
		XListListener {

	private TextView titleView;

	private ImageButton backButton;

	/**
	 * tabs, listViews, actionButtons, adapters, handlers, lists and loadedCounts are parallel: one
	 * tab index addresses the same position in each.
	 */
	private LinearLayout[] tabs = new LinearLayout[5]; //0,1,2,3,4
	private XListView[] listViews = new XListView[5];
	private ImageButton[] actionButtons = new ImageButton[5];
	private ViewGroup rootView;
	private ViewPager pager;
	ArrayList<View> pageViews;

	int currentTab = 0;
	/**
	 * Index into the current tab's list whose p_answercount is raised when CommentPost (request 4)
	 * returns OK.
	 */
	int selectedPosition = 0; // 回复后需要更新评论数的列表项位置
	BaseAdapter[] adapters = new BaseAdapter[5];
	/**
	 * Each inner list is edited in place and never swapped for a new object, so the list handed to
	 * the tab's adapter in onCreate keeps holding the data.
	 */
	List<List> lists = new ArrayList<List>();
	/**
	 * Items loaded so far per tab: set by a replacing load, increased by an appending one, and
	 * divided by pageSize in onLoadMore.
	 */
	private int[] loadedCounts = new int[5]; //初始化count数组中的每个值为0，
	// 字符串资源表
	private int[] titleResIds = { R.string.new_titles_1,
			R.string.new_titles_2, R.string.new_titles_3,
			R.string.new_titles_5, R.string.new_titles_4 };

	private Handler[] handlers = new Handler[5];

	boolean adsPending = true;
	AppContext appContext;

	@SuppressLint("HandlerLeak")
	private Handler createHandler(XListView listView, BaseAdapter adapter,
			int pageSize) {
		// Each tab gets its own NewsListHandler bound to that tab's list view, adapter and page
		// size.
		return new NewsListHandler(this, pageSize, adapter, listView);
	}

	// 选择Tab页
	final void selectTab(int tab) {
		titleView.setText(titleResIds[tab]);
		// The old tab is reset before currentTab is overwritten below. When tab equals currentTab,
		// as in the first call from onCreate, the same tab is reset and then marked selected
		// again.
		tabs[currentTab].setBackgroundResource(R.drawable.tab_normal);
		tabs[tab].setBackgroundResource(R.drawable.tab_selected);
		for (int i = 0; i < 5; ++i) {
			if (tab == i) { //点击的是哪个按钮
				actionButtons[i].setVisibility(View.VISIBLE);
			} else {
				actionButtons[i].setVisibility(View.GONE);
			}
		}
		currentTab = tab;

		// Loads page 0 of the new tab each time a tab is selected.
		AppHelper.startListDataLoad(getApplicationContext(), currentTab,
				handlers[currentTab], 0, 1, 0);
	}

	/**
	 * The category travels under the "catalog" key. Request code 4 is matched in
	 * onActivityResult to bump the answer count at selectedPosition.
	 */
	final void openCommentPost(int postId, int category, int replyId,
			int authorId, String author, String content) {
		Intent intent = new Intent(this, CommentPost.class);
		intent.putExtra("id", postId);
		intent.putExtra("catalog", category);
		intent.putExtra("reply_id", replyId);
		intent.putExtra("author_id", authorId);
		intent.putExtra("author", author);
		intent.putExtra("content", content);
		startActivityForResult(intent, 4);
	}

	/**
	 * tab is a tab index, and data must be an ArrayList of Maps that all have a non-null
	 * "id". Type 0 replaces the list. Its toast counts only the incoming ids not already shown:
	 * with ids 1,2,3 shown and 2,3,4,5 received, size is 2. On an empty list, the passed size is
	 * kept. Type 1 appends only unseen ids. Any other type changes no list.
	 */
	final void handleLoadResult(int size, Object data, int tab,
			int actionType) {

		List list = lists.get(tab);
		List newItems = null;
		try {
			newItems = (ArrayList) data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (actionType) {
		case 0:
			// The loaded count takes the passed size before size is reused to count ids not held
			// before the replace.
			loadedCounts[tab] = size;
			if (list.size() > 0) {
				size = 0;
				// Each incoming id is compared with every held id by equals, so both must be of
				// the same type: an Integer 2 does not equal a String "2".
				for (Iterator newIterator = newItems.iterator(); newIterator
						.hasNext();) {
					Map newItem = (Map) newIterator.next();
					boolean exists = false;
					for (Iterator heldIterator = list.iterator(); heldIterator
							.hasNext();) {
						Map heldItem = (Map) heldIterator.next();
						if (newItem.get("id").equals(heldItem.get("id"))) {
							exists = true;
							break;
						}
					}
					if (!exists){
						++size;
					}
				}
			}
			// The replace happens whether or not any id is new.
			list.clear();
			list.addAll(newItems);//ok
			break;
		case 1:
			// The count grows by the passed size even when duplicates are skipped. With ids 1,2
			// held, 2,3 received and size 2, the list becomes 1,2,3 and the count grows by 2.
			loadedCounts[tab] += size;
			if (list.size() > 0) {
				for (Iterator newIterator = newItems.iterator(); newIterator
						.hasNext();) {
					Map newItem = (Map) newIterator.next();
					boolean exists = false;
					for (Iterator heldIterator = list.iterator(); heldIterator
							.hasNext();) {
						Map heldItem = (Map) heldIterator.next();
						if (newItem.get("id").equals(heldItem.get("id"))) {
							exists = true;
							break;
						}
					}

					if (!exists) {
						list.add(newItem);
					}
				}
				size = 0;
			}else{
				// With nothing held, all items are appended without an id check, so duplicates
				// within one result are kept.
				list.addAll(newItems);
			}
			break;
		default:
			size = 0;
			break;
		}
		// Stores the same list object back; the change is already visible through it.
		lists.set(tab, list);

		if (actionType == 0) {
			// Only a replacing load shows a toast. Sound plays only when new items arrived and
			// AppContext allows it.
			if (size > 0) {
				SoundToast.makeSoundToast(this,
						getString(R.string.list_update_counts, size),
						appContext.isSoundAllowed()).show();
			} else {
				SoundToast.makeSoundToast(this,
						getString(R.string.list_update_empty), false).show();
			}
		}
	}

	/**
	 * Confirms a delete. The prepared thread is handed to the positive button's listener, and the
	 * cancel button gets a DismissClickListener.
	 */
	void showConfirmDialog(int postId, Thread thread) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.menu_delete)
				.setMessage(R.string.delete_confirm_msg)
				.setIcon(2130837828)
				.setPositiveButton(R.string.exit_ok,
						new ThreadStartClickListener(this, thread))
				.setNegativeButton(R.string.exit_cancel,
						new DismissClickListener(this)).show();
	}

	private void showItemMenu(Activity activity, int postId, int category,
			Map postItem, Thread thread) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.down);
		builder.setTitle(activity.getString(R.string.list_selectmenu_title));
		// The delete entry appears only when a delete thread is supplied. Otherwise the menu has
		// only the reply option.
		if (thread != null) {
			builder.setItems(R.array.list_longclick_menu,
					new ItemOptionsListener(this, postId, category, postItem,
							thread));
		} else {
			builder.setItems(R.array.list_longclick_nodel_menu,
					new ItemOptionsListener(this, postId, category, postItem,
							null));
		}
		builder.create().show();
	}

	private void setupListView(XListView listView, int tabId) {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// The activity is the shared refresh listener, so onRefresh and onLoadMore act on
		// currentTab rather than on tabId. The click and long-click listeners keep tabId.
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new TabItemClickListener(this, tabId));

		listView.setOnItemLongClickListener(new NewsItemLongClickListener(this,tabId));
	}

	void showPostMenu(Map postItem, int tabId) {
		// Menus exist only for a logged-in user on tabs 1 to 3; tabs 0 and 4 and users who are not
		// logged in get nothing.
		if (!appContext.loggedIn || tabId <= 0 || tabId >= 4) {
			return;
		}
		// Both ids are parsed from their string forms, so a missing key throws
		// NullPointerException and a non-numeric value throws NumberFormatException.
		int postId = Integer.parseInt(postItem.get("id").toString());
		int authorId = Integer.parseInt(postItem.get("p_authorid").toString());
		int userId = this.appContext.userId;
		// Only the post's author gets a delete option, backed by a DeleteNewsThread whose result
		// goes to a DeleteResultHandler for this tab.
		if (authorId == userId) {
			DeleteResultHandler handler = new DeleteResultHandler(this, tabId);
			showItemMenu(this, postId, tabId, postItem, new DeleteNewsThread(
					this, postItem, handler));
		} else {
			showItemMenu(this, postId, tabId, postItem, null);
		}
	}

	final void showAds() {
		// 插屏广告
		SpotManager.getInstance(this).setAnimationType(
				SpotManager.ANIM_ADVANCE);
		SpotManager.getInstance(this).setSpotOrientation(0);
		SpotManager.getInstance(this).showSpotAds(this);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 0 of the current tab.
		AppHelper.startListDataLoad(getApplicationContext(), this.currentTab,
				this.handlers[currentTab], 0, 0,
				0);
	}

	@Override
	public void onLoadMore() {
		// Integer division turns the loaded count into the next page index: 45 items at a page
		// size of 20 give page 2.
		int pageIndex = this.loadedCounts[currentTab]
				/ this.appContext.pageSize;
		AppHelper.startListDataLoad(getApplicationContext(), this.currentTab,
				this.handlers[currentTab], pageIndex,
				1, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are ignored unless they are OK and carry an Intent.
		if ((resultCode == RESULT_OK) && (data != null)) {
			if (requestCode == 4) {
				List list = lists.get(currentTab);
				// selectedPosition must still index the current tab. The count is parsed from text
				// and stored back as an Integer, so "7" becomes 8.
				Map item = (Map) list.get(selectedPosition);
				int answerCount = Integer
						.parseInt(item.get("p_answercount").toString());
				item.remove("p_answercount");
				item.put("p_answercount", answerCount + 1);
				list.set(selectedPosition, item);
				lists.set(currentTab, list);

				adapters[currentTab].notifyDataSetChanged();
				listViews[currentTab].setSelection(0);
			}
			if (requestCode == 1) {
				List list = lists.get(currentTab);
				// The new post arrives as a JSON string. Only its first object is parsed, and it
				// is placed at the head of the current tab's list.
				String json = (String) data.getSerializableExtra("POST_SERIALIZABLE");
				Map item = null;
				try {
					item = AppHelper.parseFirstJsonObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}

				list.add(0, item);
				lists.set(currentTab, list);

				adapters[currentTab].notifyDataSetChanged();
				// Moves the list to its first row, where the new post sits.
				listViews[currentTab].setSelection(0);
			}
		}
	}

	// 屏蔽返回键的默认行为
	public void onBackPressed() {
	}

	public void onClick(View v) {
		// One Intent serves every case; only the branches that start an activity give it a target.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Publish buttons are visible only on their own tab (see selectTab), so the request-1
		// result is added to the tab whose button was pressed: _cat 1 from tab 1, 2 from tab 2, 3
		// from tab 3. Without a login, each button opens the login screen instead.
		case R.id.new_action_publish:  //发表资讯页面
			if (appContext.loggedIn){
				intent.setClass(this, PostPub.class);
				intent.putExtra("_cat", 1);
				startActivityForResult(intent, 1);
			}else{
				AppHelper.startLoginActivity(this);
			}
			break;
		case R.id.new_action_publish_doc:  //发表问题页面
			if (appContext.loggedIn){
				intent.setClass(this, PostPub.class);
				intent.putExtra("_cat", 2);
				startActivityForResult(intent, 1);
			}else{
				AppHelper.startLoginActivity(this);
			}
			break;
		case R.id.new_action_publish_sec:  //发表 二手交易 页面
			if (appContext.loggedIn){
				intent.setClass(this, PostPub.class);
				intent.putExtra("_cat", 3);
				startActivityForResult(intent, 1);
			}else{
				AppHelper.startLoginActivity(this);
			}
			break;
		case R.id.new_action_follow: //我的下载
			if (appContext.loggedIn){
				intent.setClass(this, DownMine.class);
				startActivity(intent);
			}else{
				AppHelper.startLoginActivity(this);
			}
			break;
		case R.id.new_action_search:
			intent.setClass(this, NewsSearch.class);
			startActivity(intent);
			break;
		case R.id.newinfo_option:  //实际上是点击资讯页，并且进入资讯页
			// Tab headers only move the pager; the page switch is then reported to
			// NewsPageChangeListener.
			pager.setCurrentItem(0);
			break;
		case R.id.question_option: //点击 问答页标题栏
			pager.setCurrentItem(1);
			break;
		case R.id.active_option:  //点击 二手交易标题栏
			pager.setCurrentItem(2);
			break;
		case R.id.msg_option:
			pager.setCurrentItem(3);
			break;
		case R.id.more_option:
			pager.setCurrentItem(4);
			break;
		case R.id.new_action_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = (AppContext) getApplication();
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();

		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		FloatingTip.setTipVisible(this, appContext.nightMode);

		if (!appContext.isNetworkConnected()) {
			AppHelper.showToastResource(this,R.string.tip_network_error);
		}
		// A page size below 1 is replaced with 20, so the division in onLoadMore always has a
		// positive divisor.
		if (appContext.pageSize < 1) {
			appContext.pageSize = 20;
		}
		// The order of the pages fixes the tab indices: page i holds listViews[i] and is shown for
		// tab i.
		pageViews = new ArrayList();
		View page1 = inflater.inflate(R.layout.main_news, null); // 资讯
		pageViews.add(page1); //第一个页面的内容
		View page2 = inflater.inflate(R.layout.main_mine, null); // 问答
		pageViews.add(page2); //第二个
		View page3 = inflater.inflate(R.layout.main_feed, null); // 二手交易
		pageViews.add(page3);
		View page4 = inflater.inflate(R.layout.main_notice, null);
		pageViews.add(page4);
		View page5 = inflater.inflate(R.layout.main_more, null);
		pageViews.add(page5);

		rootView = (ViewGroup) inflater.inflate(R.layout.news_list,null);
		pager = (ViewPager) rootView.findViewById(R.id.page);

		// tabs and actionButtons are found through the activity, so they must be part of news_list
		// itself and not of the page layouts.
		setContentView(rootView);

		// 绑定tab的文字按钮
		tabs[0] = (LinearLayout) findViewById(R.id.newinfo_option);
		tabs[1] = (LinearLayout) findViewById(R.id.question_option);
		tabs[2] = (LinearLayout) findViewById(R.id.active_option);
		tabs[3] = (LinearLayout) findViewById(R.id.msg_option);
		tabs[4] = (LinearLayout) findViewById(R.id.more_option);

		// 标题
		titleView = (TextView) rootView.findViewById(R.id.new_title);
		// 返回按钮
		backButton = (ImageButton) rootView.findViewById(R.id.new_action_back);
		backButton.setOnClickListener(this);

		// 绑定最新 动作按钮
		actionButtons[0] = (ImageButton) findViewById(R.id.new_action_search);
		actionButtons[1] = (ImageButton) findViewById(R.id.new_action_publish);
		actionButtons[2] = (ImageButton) findViewById(R.id.new_action_publish_doc);
		actionButtons[3] = (ImageButton) findViewById(R.id.new_action_publish_sec); //二手
		actionButtons[4] = (ImageButton) findViewById(R.id.new_action_follow); //我的下载
		
		// 绑定列表数据
		listViews[0] = (XListView) pageViews.get(0).findViewById(R.id.newlist_listview); //取得新闻的LIstView
		listViews[1] = (XListView) pageViews.get(1).findViewById(R.id.activelist_listview);
		listViews[2] = (XListView) pageViews.get(2).findViewById(R.id.messagelist_listview);
		listViews[3] = (XListView) pageViews.get(3).findViewById(R.id.topiclist_listview);
		listViews[4] = (XListView) pageViews.get(4).findViewById(R.id.sellerlist_listview);

		// 初始化数据
		for (int i = 0; i < 5; i++) {
			// The lists are created before the adapters because each adapter is built over
			// lists.get(i).
			lists.add(new ArrayList());
		}

		// 初始化新闻列表adapter
		adapters[0] = new NewsListAdapter(getApplication(), lists.get(0));
		
		adapters[1] = new PostListAdapter(getApplication(), lists.get(1), 0);
		adapters[2] = new FeedListAdapter(getApplication(), lists.get(2), 0);

		adapters[3] = new TopicListAdapter(getApplication(), lists.get(3), 0);
		adapters[4] = new SellerListAdapter(getApplication(), lists.get(4));

		// 设置每个列表控件的adapter
		for (int i = 0; i < 5; i++) {
			actionButtons[i].setOnClickListener(this);
			tabs[i].setOnClickListener(this);
			setupListView(listViews[i], i);
			listViews[i].setAdapter(adapters[i]);
			// Each handler is created after the list view and adapter it is bound to have been set
			// up.
			handlers[i] = createHandler(listViews[i], adapters[i],
					appContext.pageSize);
		}

		tabs[0].setBackgroundResource(R.drawable.tab_selected);

		// NewsPagerAdapter receives the activity, and page changes go to NewsPageChangeListener.
		pager.setAdapter(new NewsPagerAdapter(this));
		pager.setOnPageChangeListener(new NewsPageChangeListener(this));

		selectTab(0); //默认是加载第一个，加载新闻列表
	}

	@Override
	protected void onDestroy() {
		// 插屏广告
		SpotManager.getInstance(this).onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 返回键结束当前页面
		// Only Back closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			this.finish();
		// After Back finishes the activity, the key is still passed to super, and its result is
		// returned.
		return super.onKeyDown(keyCode, event);
	}

}
