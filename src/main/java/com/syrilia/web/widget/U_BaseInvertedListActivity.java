/*
 * A list screen for newest-last data: the list stacks from the bottom, and pulling down at the top
 * requests older entries. Paging uses IDs: the nextID of one response becomes the startID of the
 * next request, and a nextID of 0 ends paging. goNextPageDone takes a finished request's result,
 * inserts its rows through onInsertModel and stores the new IDs through onUpdateInvertedPageData.
 */
package com.syrilia.web.widget;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrilia.web.service.entity.AjaxInvertedPageData;
import com.syrilia.web.service.entity.AjaxResult;

/**
 * 倒序列表页面，下拉加载更早的数据
 */
public class U_BaseInvertedListActivity extends U_BaseListActivity {
    protected static long FIRST_START_ID;
    protected long startID;
    protected long nextID;

    @Override
    protected boolean onCanGoNextPage() {
        // A nextID of 0 means there are no older entries left.
        return nextID != 0;
    }

    @Override
    protected void onClearPageData() {
        startID = 0;
        nextID = 0;
        super.onClearPageData();
    }

    @Override
    protected void onGoNextPage() {
        // The loading spinner shows only while startID still equals FIRST_START_ID, for example 0
        // right after onClearPageData. Later pulls rely on the pull-to-refresh header.
        if (startID == FIRST_START_ID) {
            showLoading();
        }
        startID = nextID;
    }

    protected void goNextPageDone(AjaxResult result, AjaxInvertedPageData data) {
        hideLoading();
        refreshListView.onRefreshComplete();
        if (result.connected) {
            if (result.result) {
                onInsertModel(data.data);
                onUpdateInvertedPageData(data);
                showResultSuccessView();
            } else {
                // The page index is stepped back after a failed response, so that page is not
                // counted as loaded.
                currentPageIndex--;
            }
        } else {
            currentPageIndex--;
            showConnectedErrorView();
        }
        // Debug output runs after every response, including failed ones.
        result.debug(false);
    }

    public void onUpdateInvertedPageData(AjaxInvertedPageData data) {
        startID = data.startID;
        pageSize = data.pageSize;
        nextID = data.nextID;
        // For example, a response with nextID 0 makes onCanGoNextPage false, and pulling is
        // switched off.
        if (!onCanGoNextPage())
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onGoNextPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Stacking from the bottom and the always-scroll transcript mode keep the newest rows in
        // view at the bottom.
        refreshListView.getRefreshableView().setStackFromBottom(true);
        refreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }
}
