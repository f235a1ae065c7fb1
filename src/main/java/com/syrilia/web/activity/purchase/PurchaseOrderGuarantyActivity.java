/*
 * Shows a fixed guaranty breakdown for a winning bidder and an executing party; onInitModel builds
 * the rows in code and no network request is made.
 */
package com.syrilia.web.activity.purchase;

import android.os.Bundle;

import com.syrilia.web.R;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.TitleInfoItem;
import com.syrilia.web.widget.U_BaseListActivity;

/**
 * 采购订单保证金列表的页面
 * */
public class PurchaseOrderGuarantyActivity extends U_BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_guaranty);

        this.onInitView();
        this.disableView();
    }

    /**
     * Left empty, so no page is ever requested and the list holds only the rows from onInitModel.
     */
    @Override
    protected void onGoNextPage() {

    }

    @Override
    protected void onInitModel() {
        super.onInitModel();

        // Each party gets a section title followed by rows for its total quote, required deposit
        // and paid deposit.
        itemList.add(new SectionTitleItem("中标厂商: 中国铁路建设局"));
        itemList.add(new TitleInfoItem("总报价:", "202,538.00"));
        itemList.add(new TitleInfoItem("须交保证金:", "60,761.40"));
        itemList.add(new TitleInfoItem("已交保证金:", "60,761.40"));

        itemList.add(new SectionTitleItem("执行方: 北京市机械重工设备有限公司"));
        itemList.add(new TitleInfoItem("总报价:", "202,538.00"));
        itemList.add(new TitleInfoItem("须交保证金:", "60,761.40"));
        itemList.add(new TitleInfoItem("已交保证金:", "60,761.40"));

    }
}
