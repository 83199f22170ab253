/*
 * Moves the pullable child, the header and the footer together by one offset, pullDownY + pullUpY,
 * applied in onLayout. dispatchTouchEvent turns finger moves into those distances before passing
 * each event on, and drives the state through changeState; on release past a threshold it calls
 * the listener, and hide starts a 5 ms timer to close the bars. The pullable view must be the only
 * inflated child, because onFinishInflate takes child 0 and then adds the header and footer after
 * it. The header's and footer's measured heights become the thresholds on every layout pass.
 */
package com.lorrilor.ca.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

/**
 * 下拉刷新、上拉加载更多的布局. Its one child is a Pullable view (PullableListView,
 * PullableGridView); the layout puts a header above it and a footer below it. Pulled past the
 * header (footer) and let go, it calls onRefresh (onLoadMore) and stays open until
 * refreshFinish (loadMoreFinish) shows the result; then PullAnimHandler slides it back.
 */
public class PullableToRefreshLayout extends FrameLayout {
	// 状态: 0 初始, 1 释放刷新, 2 正在刷新, 3 释放加载, 4 正在加载, 5 完成
	int state;
	private PullRefreshListener listener;
	// 下拉、上拉的距离 (pullUpY is negative)
	float pullDownY;
	float pullUpY;
	// 释放刷新、释放加载的距离: the header's and the footer's height
	float refreshDist;
	float loadMoreDist;
	// 回滚速度
	float moveSpeed = 8;
	// 在刷新过程中手指推动过头部
	boolean isTouching;
	/**
	 * A daemon Timer; it is cancelled on every press and replaced in hide, because a cancelled
	 * Timer cannot schedule new tasks.
	 */
	Timer timer = new Timer(true);
	private final PullAnimHandler updateHandler = new PullAnimHandler(this);
	private float lastY;

	private final LinearLayout refreshView;
	private final LinearLayout loadMoreView;
	private View pullableView;
	TextView pullView;
	TextView pullUpView;
	private final ProgressBar refreshingView;
	private final ProgressBar loadingView;

	public PullableToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both bars are built here but added only in onFinishInflate, after the inflated child.
		refreshingView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		pullView = new TextView(context);
		refreshView = newBar(context, refreshingView, pullView);
		loadingView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		pullUpView = new TextView(context);
		loadMoreView = newBar(context, loadingView, pullUpView);
		changeState(0);
	}

	private LinearLayout newBar(Context context, ProgressBar progress, TextView text) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		// 15 dp of padding, e.g. 45 px at density 3.
		int pad = (int) (15 * getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad, pad, pad);
		bar.addView(progress);
		bar.addView(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This must come before the addView calls below, or child 0 would be the header; it is
		// cast to Pullable on every move.
		pullableView = getChildAt(0);
		addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	void changeState(int to) {
		state = to;
		// State 0 resets both texts and hides both spinners, while the other states touch only
		// their own bar; state 5 has no case, so the result text set by the finish methods stays.
		switch (state) {
		case 0:
			pullView.setText("下拉刷新");
			pullUpView.setText("上拉加载更多");
			refreshingView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			break;
		case 1:
			pullView.setText("释放立即刷新");
			break;
		case 2:
			pullView.setText("正在刷新...");
			refreshingView.setVisibility(View.VISIBLE);
			break;
		case 3:
			pullUpView.setText("释放立即加载");
			break;
		case 4:
			pullUpView.setText("正在加载...");
			loadingView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Slides an open header or footer back, one PullAnimHandler step every 5 ms.
	 */
	void hide() {
		// Nothing runs when both bars are closed; cancelling before rescheduling keeps only one
		// task running at a time.
		if (pullDownY > 0 || pullUpY < 0) {
			timer.cancel();
			timer = new Timer(true);
			timer.schedule(new PullAnimTask(updateHandler), 0, 5);
		}
	}

	/**
	 * 完成刷新操作，显示刷新结果: 0 成功, otherwise 失败; the header closes a second later.
	 */
	public void refreshFinish(int refreshResult) {
		refreshingView.setVisibility(View.GONE);
		pullView.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
		// When the header has already been pushed shut, there is nothing to close, so the state
		// goes straight to 5.
		if (pullDownY > 0) {
			new HideHeaderHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(5);
		}
	}

	/**
	 * 加载完毕，显示加载结果: 0 成功, otherwise 失败; the footer closes a second later.
	 */
	public void loadMoreFinish(int refreshResult) {
		loadingView.setVisibility(View.GONE);
		pullUpView.setText(refreshResult == 0 ? "加载成功" : "加载失败");
		if (pullUpY < 0) {
			new HideFooterHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(5);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// Stops any slide-back so the finger takes over from the current offset.
			timer.cancel();
			break;
		case MotionEvent.ACTION_MOVE:
			// 阻尼: the header follows at half the finger's speed
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			Pullable pullable = (Pullable) pullableView;
			// A bar already open keeps following the finger whatever the list reports; a new
			// pull-down needs the footer closed, a downward move, no load running and the list at
			// its top.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && state != 4 && pullable.canPullDown())) {
				// Clamped to 0 through the layout's height. Example: at 0, a 40 px downward move
				// gives dy 20 and pullDownY 20.
				pullDownY = Math.max(0, Math.min(pullDownY + dy, getMeasuredHeight()));
				// Falling back below the threshold drops states 1 and 5 to 0, while a running
				// refresh (2) is left alone, so the header can be pushed without restarting it.
				if (pullDownY <= refreshDist && (state == 1 || state == 5))
					changeState(0);
				if (pullDownY >= refreshDist && state == 0)
					changeState(1);
			} else if (pullUpY < 0 || (dy < 0 && state != 2 && pullable.canPullUp())) {
				// pullUpY stays between minus the height and 0, mirroring the pull-down.
				pullUpY = Math.min(0, Math.max(pullUpY + dy, -getMeasuredHeight()));
				if (-pullUpY <= loadMoreDist && (state == 3 || state == 5))
					changeState(0);
				if (-pullUpY >= loadMoreDist && state == 0)
					changeState(3);
			} else {
				break;
			}
			if (state == 2 || state == 4)
				isTouching = true;
			requestLayout();
			// 拉动时列表不再滚动或点击
			if (pullDownY - pullUpY > 8)
				ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// isTouching is cleared only when the release comes past a threshold.
			if (pullDownY > refreshDist || -pullUpY > loadMoreDist)
				isTouching = false;
			// State 1 or 3 at release means the bar was past its threshold, so the refresh or load
			// starts now; any other state just closes.
			if (state == 1) {
				changeState(2);
				if (listener != null)
					listener.onRefresh(this);
			} else if (state == 3) {
				changeState(4);
				if (listener != null)
					listener.onLoadMore(this);
			}
			// hide runs in every case, also right after a refresh or load has started.
			hide();
			break;
		}
		// The child still gets the event, which may have been turned into a cancel, and the layout
		// claims every event by returning true.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The thresholds are reread from the measured heights on every layout, so they are 0 until
		// the bars have been measured.
		refreshDist = refreshView.getMeasuredHeight();
		loadMoreDist = loadMoreView.getMeasuredHeight();
		// Example: pullDownY 120 puts the child's top at 120 with the header right above it;
		// pullUpY -80 instead lifts everything 80 px and brings the footer in at the bottom.
		int top = (int) (pullDownY + pullUpY);
		int bottom = top + pullableView.getMeasuredHeight();
		refreshView.layout(0, top - refreshView.getMeasuredHeight(), r - l, top);
		pullableView.layout(0, top, r - l, bottom);
		loadMoreView.layout(0, bottom, r - l, bottom + loadMoreView.getMeasuredHeight());
	}
}
