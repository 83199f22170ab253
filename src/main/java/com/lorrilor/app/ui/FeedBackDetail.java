/*
 * Shows one feedback item and its comments in a list. onCreate reads the item id from the "_id"
 * extra, builds the header and list views, then starts a detail load and a comment load through
 * AppHelper, each given a Handler built around this activity. The adapter wraps the activity's
 * comments list, so changes to that list show up after notifyDataSetChanged. Pull-to-refresh
 * reloads page 0, and pull-up asks for the page that follows commentCount entries. A comment
 * posted through CommentPost comes back in onActivityResult and is inserted at the top.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.FloatingTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackDetail extends Activity implements View.OnClickListener, PullRefreshListener {

    private Handler commentHandler;
    private ImageButton backButton;
    ImageButton loadMoreButton;
    ImageView headerImage;
    TextView headerTitleView;
    TextView headerSubtitleView;
    TextView headerInfoView;
    private ListView listView;
    CommentAdapter adapter;

    AppContext appContext;// 全局context
    private TextView titleView;
    private Handler feedBackHandler;
    ProgressBar progressBar;
    /**
     * Passed as the category argument to every detail and comment load, and to nothing else in
     * this class.
     */
    int category = 10;
    /**
     * The same instance is handed to the adapter, so edits here such as the insert in
     * onActivityResult appear only after adapter.notifyDataSetChanged().
     */
    List<Comment> comments = new ArrayList<Comment>();
    int feedBackId;
    /**
     * Read by onLoadMore to pick the next page index.
     */
    int commentCount;
    Map topic = new HashMap();
    PullableToRefreshLayout refreshLayout;

    private void initViews() {
        // Init modules - header, main list
        backButton = (ImageButton) findViewById(R.id.header_back);
        backButton.setOnClickListener(this);

        loadMoreButton = (ImageButton) findViewById(R.id.header_loader);
        loadMoreButton.setVisibility(View.VISIBLE);
        loadMoreButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.header_progress);

        titleView = (TextView) findViewById(R.id.header_Title);
        titleView.setText(R.string.title_activity_info_feedback);

        refreshLayout = (PullableToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);

        // The header view is inflated on its own and added to the list here, before setupList sets
        // the adapter, which older ListView versions require.
        View view = View.inflate(this, R.layout.fragment_comment_rootpod, null);
        headerImage = (ImageView) view.findViewById(R.id.comment_rootpod_top_image);
        headerImage.setBackgroundResource(R.drawable.compose_at_nav_bg);
        headerTitleView = (TextView) view.findViewById(R.id.comment_rootpod_top_title);
        headerInfoView = (TextView) view.findViewById(R.id.comment_rootpod_top_info);
        headerSubtitleView = (TextView) view.findViewById(R.id.comment_rootpod_top_subtitle);

        listView = (ListView) findViewById(R.id.listview_comments);
        listView.addHeaderView(view);
        adapter = new CommentAdapter(getApplicationContext(), comments, R.layout.fragment_comment_list_item);
    }

    /**
     * Opens CommentPost with the arguments as its extras. The result comes back through
     * onActivityResult.
     */
    final void startCommentPost(int topicId, int category, int replyId, int authorId, String author, String content, int isFeed) {
        Intent postIntent = new Intent(this, CommentPost.class);

        postIntent.putExtra("id", topicId);
        postIntent.putExtra("catalog", category);
        postIntent.putExtra("reply_id", replyId);
        postIntent.putExtra("author_id", authorId);
        postIntent.putExtra("author", author);
        postIntent.putExtra("content", content);
        postIntent.putExtra("isfeed", isFeed);

        // Request code 1 is not checked on return; onActivityResult looks only at resultCode and
        // data.
        startActivityForResult(postIntent, 1);
    }

    @SuppressLint("HandlerLeak")
    private void loadFeedBack() {

        feedBackHandler = new FeedBackDetailHandler(this);
        // Reads appContext.userId, so onCreate must assign appContext before this runs.
        AppHelper.startDetailLoad(getApplicationContext(), feedBackHandler, appContext.userId, category, feedBackId);
    }

    private void setupList() {

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FeedBackDetailItemClickListener(this));

        listView.setOnItemLongClickListener(new FeedBackDetailLongClickListener(this));
    }

    @SuppressLint("HandlerLeak")
    private void loadComments() {

        // onRefresh and onLoadMore reuse this handler, so they depend on loadComments having run
        // at least once. The last argument is 0 here and in onRefresh, and 1 in onLoadMore.
        commentHandler = new CommentsLoadHandler(this);
        AppHelper.startCommentLoad(getApplicationContext(), feedBackId, category, 0, commentHandler, 0);

    }

    @Override
    public void onRefresh(PullableToRefreshLayout pullToRefreshLayout) {

        AppHelper.startCommentLoad(getApplicationContext(), feedBackId, category, 0, commentHandler, 0);
    }

    @Override
    public void onLoadMore(PullableToRefreshLayout pullToRefreshLayout) {
        // Uses integer division: with commentCount 25 and pageSize 10 this gives page 2. A
        // pageSize of 0 would throw ArithmeticException.
        int page = commentCount / appContext.pageSize;
        AppHelper.startCommentLoad(getApplicationContext(), feedBackId, category, page, commentHandler, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Comment comment = (Comment) data.getSerializableExtra("COMMENT_SERIALIZABLE");
            // Position 0 of the ListView is the header view, so setSelection(0) scrolls to the
            // header, with the new comment just below it.
            comments.add(0, comment);
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_loader:
                // Each press builds new handlers in both load methods, and later refreshes use the
                // newest comment handler.
                loadMoreButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadFeedBack();
                loadComments();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before FloatingTip and the loads, since they read nightMode, alwaysOn and
        // userId.
        appContext = (AppContext) getApplication();

        FloatingTip.setTipVisible(this, appContext.nightMode);
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);

        setContentView(R.layout.activity_comment);
        Intent intent = getIntent();
        // If the extra is missing, the id is 0.
        feedBackId = intent.getIntExtra("_id", 0);

        // Order matters: the views must exist before the loads, and the list needs its header
        // before setupList attaches the adapter.
        initViews();

        loadFeedBack();

        setupList();

        loadComments();
    }
}
