/*
 * Activity that lists the logged-in user's actions under a profile header, filling items one page
 * at a time through AppHelper.startListDataLoad. Requests come from onCreate, pull-to-refresh,
 * pull-up load-more and the header refresh button. Replies arrive as Messages on handler, and
 * applyResult merges them into items by each row's "id" and redraws the adapter. itemOffset counts
 * the rows received and picks the next page. While logged in, the loading dialog and
 * UserInfoFetchThread start on create and on each resume.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.PullRefreshListener;
import com.lorrilor.ca.comm.PullableToRefreshLayout;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.LoadingDialog;
import com.lorrilor.ca.util.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the logged-in user's activity list under a profile header. Pages are requested through
 * AppHelper.startListDataLoad with type 6, and results come back as Messages on handler.
 */
public class UserActions extends Activity implements View.OnClickListener,
        PullRefreshListener {
    /**
     * Backing list of listAdapter; applyResult changes it in place and then notifies the adapter.
     */
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private PullableToRefreshLayout refreshLayout;
    private ListView listView;
    private ImageButton backButton;
    private TextView loggedOutHint, loggedInHint;
    TextView headerText;
    ImageView headerImage;
    ImageButton refreshButton;
    ProgressBar progressBar;
    private ThreadListAdapter listAdapter;
    LoadingDialog loadingDialog;
    AppContext appContext;
    UserProfile profile;
    /**
     * Rows received so far: a refresh reply sets it from msg.what, and each load-more reply adds
     * msg.what to it.
     */
    private int itemOffset;
    @SuppressLint("HandlerLeak")
    Handler handler = new UserActionsHandler(this);

    /**
     * Does not use appContext, which lets onCreate call it before appContext is assigned.
     * addHeaderView runs before setAdapter, as older Android versions require. The portrait,
     * account and both hint views all route to onClick.
     */
    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.header_label);
        titleText.setText(R.string.lorrilor_menu_userinfo);

        backButton = (ImageButton) findViewById(R.id.header_back);
        backButton.setOnClickListener(this);

        refreshButton = (ImageButton) findViewById(R.id.header_action_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.header_progress);

        listView = (ListView) findViewById(R.id.user_acts_list);

        View header = View.inflate(this, R.layout.listview_userinfo_header,
                null);

        headerImage = (ImageView) header.findViewById(R.id.user_portrait);
        headerImage.setOnClickListener(this);
        headerText = (TextView) header.findViewById(R.id.user_account);
        headerText.setOnClickListener(this);
        loggedOutHint = (TextView) header.findViewById(R.id.user_ops_hint);
        loggedOutHint.setOnClickListener(this);
        loggedInHint = (TextView) header
                .findViewById(R.id.user_first_ops_hint);
        loggedInHint.setOnClickListener(this);
        listView.addHeaderView(header);
        listAdapter = new ThreadListAdapter(getApplication(), items, 0);
        listView.setAdapter(listAdapter);
    }

    /**
     * msg.arg1 picks the merge mode and msg.what the row count. A refresh drops rows whose "id"
     * equals an id already listed and puts the rest at the top in reply order; a load-more appends
     * them instead. For example, with ids [3, 2] listed, a refresh reply of [4, 3] adds only 4,
     * giving [4, 3, 2]. Each row must have a non-null "id", and the check scans the whole list for
     * each row. Any other arg1 only redraws.
     */
    void applyResult(Message msg) {
        List<Map<String, Object>> dataList = this.items;
        List<Map<String, Object>> newRows = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> rows = null;
        try {
            rows = (ArrayList<Map<String, Object>>) msg.obj;
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (msg.arg1) {
            case 0:// 刷新
                itemOffset = msg.what;
                if (dataList.size() > 0) {
                    for (Map<String, Object> row : rows) {
                        boolean duplicate = false;
                        for (Map<String, Object> existing : dataList) {
                            if (row.get("id").equals(existing.get("id"))) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate)
                            newRows.add(row);
                    }
                    dataList.addAll(0, newRows);
                } else {
                    dataList.addAll(rows);
                }
                refreshLayout.refreshFinish(0);
                break;
            case 1:// 加载更多
                itemOffset += msg.what;
                if (dataList.size() > 0) {
                    for (Map<String, Object> row : rows) {
                        boolean duplicate = false;
                        for (Map<String, Object> existing : dataList) {
                            if (row.get("id").equals(existing.get("id"))) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate)
                            dataList.add(row);
                    }
                } else {
                    dataList.addAll(rows);
                }
                refreshLayout.loadMoreFinish(0);
                break;
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog, then starts UserInfoFetchThread for this activity.
     */
    private void startLoading() {
        loadingDialog.show();
        new UserInfoFetchThread(this).start();
    }

    @Override
    public void onRefresh(PullableToRefreshLayout pullableToRefreshLayout) {
        AppHelper.startListDataLoad(getApplicationContext(), 6, handler,
                0, 0, appContext.userId);
    }

    @Override
    public void onLoadMore(PullableToRefreshLayout pullableToRefreshLayout) {
        // Integer division turns the row count into a page index: with pageSize 20 and 40 rows
        // received, page 2 is requested. pageSize must be nonzero here.
        int pageIndex = itemOffset / appContext.pageSize;
        AppHelper.startListDataLoad(getApplicationContext(), 6, handler,
                pageIndex, 1, appContext.userId);
    }

    @Override
    public void onClick(View v) {
        Intent toUserCenter = new Intent();
        toUserCenter.setClass(this, UserCenter.class);
        toUserCenter.putExtra("_id", appContext.userId);
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action_refresh:
                // Swaps the refresh button for the header progress bar and refreshes the list.
                refreshButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                onRefresh(refreshLayout);
                break;
            // The portrait, the account name and both hints all open the page of
            // appContext.userId.
            case R.id.user_portrait:
                AppHelper.openUserPage(getApplicationContext(), appContext.userId);
                break;
            case R.id.user_account:
                AppHelper.openUserPage(getApplicationContext(), appContext.userId);
                break;
            case R.id.user_first_ops_hint:
                AppHelper.openUserPage(getApplicationContext(), appContext.userId);
                break;
            case R.id.user_ops_hint:
                AppHelper.openUserPage(getApplicationContext(), appContext.userId);
                break;
        }
    }

    /**
     * appContext is assigned after initViews, which works only because initViews does not read it.
     * refreshLayout is found after startLoading. The first list request, with arguments 0 and 1,
     * is sent whether or not the user is logged in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_actions);
        initViews();
        appContext = (AppContext) getApplication();
        loadingDialog = new LoadingDialog(this);
        if (appContext.loggedIn) {
            loggedInHint.setVisibility(View.VISIBLE);
            startLoading();
        } else {
            loggedOutHint.setVisibility(View.VISIBLE);
        }
        refreshLayout = (PullableToRefreshLayout) findViewById(R.id.user_actions_view);
        refreshLayout.setOnRefreshListener(this);
        AppHelper.startListDataLoad(getApplicationContext(), 6, handler,
                0, 1, appContext.userId);
    }

    @Override
    protected void onResume() {
        // Android calls onResume after onCreate as well, so when the screen first opens while
        // logged in, startLoading runs from both methods.
        if (appContext.loggedIn) {
            loggedInHint.setVisibility(View.VISIBLE);
            loggedOutHint.setVisibility(View.GONE);
            startLoading();
        } else {
            loggedInHint.setVisibility(View.GONE);
            loggedOutHint.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
}
