/*
 * Adds a pull header and a tap-to-load footer around the list's own rows. The header is a
 * container whose height tracks the pull: onTouchEvent grows it by half the finger's movement
 * while the first row shows, and on release either holds it at headerViewHeight and calls
 * onRefresh or collapses it to zero. pullRefreshing and pullLoading let only one refresh and one
 * load run at a time, until stopRefresh, stopLoadMore or hideLoadMore clears them. The listener is
 * optional; every call to it is null-checked.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、点击加载更多的ListView: pulling the first row down past the header's height and
 * letting go calls onRefresh; tapping the footer calls onLoadMore. The screen's handler ends
 * them with stopRefresh, and with stopLoadMore (more to come) or hideLoadMore (no more).
 */
public class XListView extends ListView {
	private XListListener listener;

	// 下拉头: headerContainer shows as much of headerViewContent as has been pulled down
	private final LinearLayout headerContainer;
	LinearLayout headerViewContent;
	/**
	 * The release threshold: the header must be taller than this to refresh, and it is held at
	 * this height while refreshing; while it is 0, any pull counts.
	 */
	int headerViewHeight;
	private final TextView headerHint;
	private final TextView headerTime;
	private final ProgressBar headerProgress;

	// 加载更多
	private final LinearLayout footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean pullRefreshing;
	private boolean pullLoading;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10 dp of padding, e.g. 30 px at density 3.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);

		headerViewContent = new LinearLayout(context);
		headerViewContent.setGravity(Gravity.CENTER);
		headerViewContent.setPadding(pad, pad, pad, pad);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerViewContent.addView(headerProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		texts.addView(headerHint);
		headerTime = new TextView(context);
		texts.addView(headerTime);
		headerViewContent.addView(texts);
		// The content keeps its full height inside a container that is only as tall as the pull.
		headerContainer = new LinearLayout(context);
		// Bottom gravity keeps the 60 dp content pinned to the container's bottom, so a growing
		// container reveals it from the bottom up.
		headerContainer.setGravity(Gravity.BOTTOM);
		headerContainer.addView(headerViewContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * getResources()
						.getDisplayMetrics().density)));
		LinearLayout headerView = new LinearLayout(context);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// The header and footer are added as not selectable.
		addHeaderView(headerView, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

		LinearLayout footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress);
		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		footerContent.addView(footerHint);
		footerContent.setOnClickListener(new LoadMoreClickListener(this));
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(XListListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// INVISIBLE hides the content while the container keeps its current height; the flag is
		// what stops further pulls.
		headerViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// GONE collapses the footer fully.
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText("下拉刷新");
			// The header closes at once, without an animation.
			setHeaderHeight(0);
		}
	}

	/**
	 * Ends a load-more with more to come: the footer offers "查看更多" again.
	 */
	public void stopLoadMore() {
		pullLoading = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("查看更多");
		// Follows pullLoadEnable, so a disabled footer stays hidden.
		footerContent.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ends a load-more with nothing more to load: the footer goes away.
	 */
	public void hideLoadMore() {
		stopLoadMore();
		// stopLoadMore first clears the flag and resets the text, then the footer is hidden
		// whatever pullLoadEnable is.
		footerContent.setVisibility(View.GONE);
	}

	void startLoadMore() {
		// Taps are ignored while a load is running or loading is disabled.
		if (!pullLoading && pullLoadEnable) {
			pullLoading = true;
			footerProgress.setVisibility(View.VISIBLE);
			footerHint.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private int getHeaderHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Negative heights are clamped, so pushing past closed leaves the header at 0.
		headerContainer.getLayoutParams().height = Math.max(height, 0);
		headerContainer.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks no gesture in progress; the first event of a gesture, whatever its action,
		// seeds lastY so its delta starts at 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates keep the reference steady while the growing header shifts the
			// rows under the finger.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// An open header follows the finger both ways, while a closed one opens only on a
			// downward move.
			if (pullRefreshEnable && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 拉动阻尼: the header follows at half the finger's speed
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 2));
				headerHint.setText(getHeaderHeight() > headerViewHeight ? "松开刷新数据"
						: "下拉刷新");
				// Keeps the list pinned to its first row while the header grows.
				setSelection(0);
			}
			break;
		// Covers UP, CANCEL and any other action: a release above the threshold starts a refresh,
		// and any other release collapses the header unless a refresh is already running.
		default:
			lastY = -1;
			if (pullRefreshEnable && !pullRefreshing && getHeaderHeight() > headerViewHeight) {
				pullRefreshing = true;
				headerProgress.setVisibility(View.VISIBLE);
				headerHint.setText("正在刷新...");
				setHeaderHeight(headerViewHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!pullRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		// The list still handles every event, so it scrolls and clicks as usual during a pull.
		return super.onTouchEvent(ev);
	}
}
