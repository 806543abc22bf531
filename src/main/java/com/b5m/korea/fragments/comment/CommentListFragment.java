/*
 * Paged, pull-to-refresh list of comments for one order, whose tid comes from the query of the
 * "url" argument. Loading data, pulling down or changing the nav-bar tab reloads page 1 through
 * RefreshCallback. Pulling up requests pageIndex through LoadMoreCallback. parseComments updates
 * the nav-bar counts and turns pull-up off once a page comes back with fewer than 20 items; the
 * sort order sent with each request follows the selected tab.
 */
package com.b5m.korea.fragments.comment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecyclerView;
import com.b5m.korea.R;
import com.b5m.korea.adapter.CommentListAdapter;
import com.b5m.korea.modem.CommentInfo;
import com.b5m.korea.task.CommentListTask;

import java.util.List;

/**
 * 评论列表
 *
 * Provides UI for the view with comment list.
 * <p/>
 */
public class CommentListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, CommentListNavBar.OnChangeTabListener {
    private LoadingAnimation loadingView;

    private CommentListNavBar navBar;

    private PullToRefreshRecyclerView refreshView;
    View contentLayout;
    private RecyclerView recyclerView;
    CommentListAdapter commentAdapter;

    /**
     * Only the latest request is kept; each load replaces it.
     */
    private CommentListTask commentRequest;

    /**
     * The page sent by pull-up; this class only reads it.
     */
    int pageIndex = 1;// 页索引

    private String tid;// 订单详情id

    /**
     * Runs from 1 to 5, following tab positions 0 to 4; the default of 1 matches tab 0, which the
     * nav bar selects when it is built.
     */
    private int sortType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // The "url" argument is required, since Uri.parse throws on null.
        Uri uri = Uri.parse(bundle.getString("url"));
        tid = uri.getQueryParameter("tid");
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle(getString(R.string.user_comment));
        loadingView = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        contentLayout = view.findViewById(R.id.ly_content);

        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.pull_recycler_view);
        // Both directions are on until the first response shows whether more pages exist.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(this);

        commentAdapter = new CommentListAdapter(getActivity());
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commentAdapter);
        // nav bar
        navBar = (CommentListNavBar) view.findViewById(R.id.nav_bar);
        // The nav bar has already selected tab 0 during construction with no listener attached, so
        // setting the listener here does not trigger a load.
        navBar.setOnChangeTabListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        showLoading();

        // 加载全部评论内容
        loadComments(sortType);
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.cancel();
        }
    }

    private void loadComments(int sort) {
        // create comment list request, always from the first page
        commentRequest = new CommentListTask(tid, 1, 20, sort);
        commentRequest.setListener(new RefreshCallback(this));
        commentRequest.start();
    }

    private void loadMoreComments(int sort) {
        commentRequest = new CommentListTask(tid, pageIndex, 20, sort);
        commentRequest.setListener(new LoadMoreCallback(this));
        commentRequest.start();
    }

    /**
     * Expects the list under "data". For example, 12 items mean the last page, so only pull-down
     * stays; exactly 20 items, or a null list, keep both directions.
     */
    private List<CommentInfo.CommentItem> parseComments(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        String data = jsonObject.getString("data");
        CommentInfo commentInfo = JSON.parseObject(data, CommentInfo.class);
        // 显示评论条数
        navBar.setCountInfo(commentInfo.getCount());
        // 评论列表
        List<CommentInfo.CommentItem> commentItemList = commentInfo.getList();
        if (commentItemList != null && commentItemList.size() < 20) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        return commentItemList;
    }

    /**
     * Clears both the loading view and the pull indicator after a request finishes.
     */
    final void stopRefreshing() {
        hideLoading();
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        loadComments(sortType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        loadMoreComments(sortType);
    }

    @Override
    public void onTabSelected(int pos) {
        // The sort value is the tab position plus 1; an unknown position keeps the previous sort.
        switch (pos) {
            case 0:
                sortType = 1;
                break;
            case 1:
                sortType = 2;
                break;
            case 2:
                sortType = 3;
                break;
            case 3:
                sortType = 4;
                break;
            case 4:
                sortType = 5;
                break;
        }
        showLoading();
        loadComments(sortType);
    }
}
