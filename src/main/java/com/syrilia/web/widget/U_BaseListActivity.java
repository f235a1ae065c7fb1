package com.syrilia.web.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.adapter.BaseCommonAdapter;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页面：下拉重新加载，上拉加载下一页。The list is the layout's R.id.refreshListView;
 * its header row makes an adapter position one higher than the itemList index.
 */
public class U_BaseListActivity extends U_BaseActivity {
    protected List<ITableItem> itemList = new ArrayList<>();
    protected BaseCommonAdapter commonAdapter;
    protected PullToRefreshListView refreshListView;

    /**
     * 0 before the first load; onGoNextPage raises it before the request is sent.
     */
    protected int currentPageIndex;
    protected int pageSize;
    protected int pageCount;
    /**
     * Row count the server reports for the whole list.
     */
    protected int dataSize;

    private TextView connectedErrorView;

    protected void onInitModel() {
    }

    @Override
    protected void onInitView() {
        refreshListView = (PullToRefreshListView) aq.id(R.id.refreshListView).getView();
        commonAdapter = new BaseCommonAdapter(hostActivity);
        onInitModel();
        commonAdapter.setData(itemList);
        refreshListView.setAdapter(commonAdapter);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onReloadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onGoNextPage();
            }
        });
        super.onInitView();
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();
        onGoNextPage();
    }

    protected boolean onCanGoNextPage() {
        return currentPageIndex < pageCount;
    }

    protected void onGoNextPage() {
        // The HUD covers only a first load that has nothing to show yet.
        if (currentPageIndex == 0 && itemList.isEmpty()) {
            showLoading();
        }
        currentPageIndex++;
    }

    protected void goNextPageDone(AjaxResult result, AjaxPageData<? extends ITableData> data) {
        if (onGoNextPageDone(result)) {
            pageSize = data.pageSize;
            pageCount = data.pageCount;
            dataSize = data.dataSize;
            onAppendModel(data.data);
            onGoNextPageSuccess();
        }
        result.debug(false);
    }

    /**
     * The whole model arrives as one page.
     */
    protected void goNextPageDone(AjaxResult result, ITableData data) {
        if (onGoNextPageDone(result)) {
            onAppendModel(data);
            onGoNextPageSuccess();
        }
        result.debug(false);
    }

    protected void goNextPageDone(AjaxResult result, List<? extends ITableData> data) {
        if (onGoNextPageDone(result)) {
            onAppendModel(data);
            onGoNextPageSuccess();
        }
        result.debug(false);
    }

    /**
     * Ends the refresh and rolls the page index back on failure; true when the data can be shown.
     */
    private boolean onGoNextPageDone(AjaxResult result) {
        hideLoading();
        refreshListView.onRefreshComplete();
        if (result.connected && result.result) {
            return true;
        }
        currentPageIndex--;
        if (!result.connected) {
            showConnectedErrorView();
        }
        return false;
    }

    private void onGoNextPageSuccess() {
        // Pull-up paging is switched off after the last page; a static list stays disabled.
        if (!onCanGoNextPage() && refreshListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        showResultSuccessView();
    }

    protected void onAppendModel(List<? extends ITableData> datas) {
        commonAdapter.notifyDataSetChanged();
    }

    protected void onAppendModel(ITableData data) {
        commonAdapter.notifyDataSetChanged();
    }

    protected void onInsertModel(List<? extends ITableData> datas) {
        commonAdapter.notifyDataSetChanged();
    }

    protected void onUpdateModel(ITableData data, int position) {
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Drops the loaded pages; the rows of onInitModel are added again.
     */
    protected void onClearPageData() {
        itemList.clear();
        currentPageIndex = 0;
        pageCount = 0;
        dataSize = 0;
        onInitModel();
        commonAdapter.notifyDataSetChanged();
    }

    protected void onReloadPage() {
        onClearPageData();
        if (refreshListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        onGoNextPage();
    }

    /**
     * Adds a section title ahead of the first row of each group.
     */
    protected void addGroupView(String group) {
        if (!StringHelper.empty(group) && (itemList.isEmpty() || !group.equals(onGetGroup(itemList.size() - 1)))) {
            itemList.add(new SectionTitleItem(group));
        }
    }

    /**
     * The title of the nearest section title at or above position, or "".
     */
    protected String onGetGroup(int position) {
        for (int i = position; i >= 0; i--) {
            if (itemList.get(i) instanceof SectionTitleItem) {
                return ((SectionTitleItem) itemList.get(i)).getTitle();
            }
        }
        return "";
    }

    protected void disableView() {
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    protected void showResultSuccessView() {
        if (connectedErrorView != null) {
            connectedErrorView.setVisibility(View.GONE);
            refreshListView.setEmptyView(null);
        }
    }

    /**
     * While the list is empty it shows the network error text.
     */
    protected void showConnectedErrorView() {
        if (connectedErrorView == null) {
            connectedErrorView = new TextView(this);
            connectedErrorView.setGravity(Gravity.CENTER);
            connectedErrorView.setText(R.string.network_connected_error);
        }
        refreshListView.setEmptyView(connectedErrorView);
    }
}
