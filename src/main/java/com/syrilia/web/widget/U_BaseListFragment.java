package com.syrilia.web.widget;

import android.os.Bundle;
import android.widget.ListView;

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
 * 分页列表碎片. The first page is requested from onActivityCreated, before the subclass calls
 * onInitView, so goNextPage must not touch the list view.
 */
public class U_BaseListFragment extends U_BaseFragment {
    protected List<ITableItem> itemList = new ArrayList<>();
    protected BaseCommonAdapter commonAdapter;
    protected PullToRefreshListView refreshListView;

    /**
     * 0 before the first load; goNextPage raises it before the request is sent.
     */
    protected int currentPageIndex;
    protected int pageSize;
    protected int pageCount;
    protected int dataSize;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The rows of onInitModel are in place before the first page arrives.
        onClearPageData();
        super.onActivityCreated(savedInstanceState);
    }

    protected BaseCommonAdapter onInitBaseCommonAdapter() {
        return new BaseCommonAdapter(hostActivity);
    }

    protected void onInitModel() {
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        refreshListView = (PullToRefreshListView) fragmentAQuery.id(R.id.refreshListView).getView();
        commonAdapter = onInitBaseCommonAdapter();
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
                goNextPage();
            }
        });
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();
        goNextPage();
    }

    protected boolean onCanGoNextPage() {
        return currentPageIndex < pageCount;
    }

    protected void goNextPage() {
        // The HUD covers only a first load that has nothing to show yet.
        if (currentPageIndex == 0 && itemList.isEmpty()) {
            showLoading();
        }
        currentPageIndex++;
    }

    protected void goNextPageDone(AjaxResult result, AjaxPageData<? extends ITableData> data) {
        hideLoading();
        refreshListView.onRefreshComplete();
        if (result.connected && result.result) {
            pageSize = data.pageSize;
            pageCount = data.pageCount;
            dataSize = data.dataSize;
            onAppendModel(data.data);
            // Pull-up paging is switched off after the last page; a static list stays disabled.
            if (!onCanGoNextPage() && refreshListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            currentPageIndex--;
        }
        result.debug(false);
    }

    protected void onAppendModel(List<? extends ITableData> datas) {
        commonAdapter.notifyDataSetChanged();
    }

    protected void onRemoveModel(int index) {
        itemList.remove(index);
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
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
    }

    protected void onReloadPage() {
        onClearPageData();
        if (refreshListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        goNextPage();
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
}
