/*
 * Lists the company quotes for one purchase order, a page at a time. The activity tag, order id
 * and order come from intent extras. onInitModel adds header rows with the quote and supplier
 * counts. onGoNextPage requests each page, and onAppendModel turns the quotes into numbered rows.
 * When the order is TYPE_PRIVATE and still running, a notice row is added, pages still load, but
 * no quote rows are appended. Tapping a quote row opens PurchaseOrderMaterialQuoteListActivity for
 * that quote.
 */
package com.syrilia.web.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.entities.PurchaseOrderQuote;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumPurchaseOrderState;
import com.syrilia.web.enums.EnumPurchaseOrderType;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderQuoteNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.RemarkTitleItem;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.U_PurchaseOrderQuoteItem;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

/**
 * 采购单报价列表
 */
public class PurchaseOrderQuoteListActivity extends U_BaseListActivity {

    private PurchaseOrderQuoteNetworkService purchaseOrderQuoteNetworkService = new PurchaseOrderQuoteNetworkService(this);
    private EnumActivityTag activityTag;
    private long purchaseOrderID;
    private PurchaseOrder purchaseOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle=this.getIntent().getExtras();
        this.activityTag= BundleKeyConfig.get(bundle,"activityTagKey");
        this.purchaseOrderID=BundleKeyConfig.get(bundle,"purchaseOrderID");
        this.purchaseOrder=BundleKeyConfig.get(bundle,"purchaseOrder");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_quote_list);
        onInitView();
    }

    @Override
    protected void onInitView(){
        super.onInitView();
        this.refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Header and notice rows share the adapter, so only U_PurchaseOrderQuoteItem rows
                // react to a tap.
                ITableItem item= (ITableItem) adapterView.getAdapter().getItem(position);
                if ( item instanceof U_PurchaseOrderQuoteItem){
                    U_PurchaseOrderQuoteItem derivedItem=(U_PurchaseOrderQuoteItem) item;
                    Intent intent =new Intent(PurchaseOrderQuoteListActivity.this,PurchaseOrderMaterialQuoteListActivity.class);
                    intent.putExtra("activityTagKey",PurchaseOrderQuoteListActivity.this.activityTag);
                    intent.putExtra("purchaseOrderID",PurchaseOrderQuoteListActivity.this.purchaseOrderID);
                    intent.putExtra("purchaseOrder",PurchaseOrderQuoteListActivity.this.purchaseOrder);
                    // Sends the tapped row's own quote instead of any quote held by this screen.
                    intent.putExtra("purchaseOrderQuote",derivedItem.getData());
                    PurchaseOrderQuoteListActivity.this.startActivity(intent);
                    PurchaseOrderQuoteListActivity.this.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                }
            }
        });
    }

    @Override
    protected void onInitModel(){
        super.onInitModel();
        // These header rows go in before any page is appended, so they stay at the top of the
        // list.
        itemList.add(new RemarkTitleItem("报价厂商总数:"+this.purchaseOrder.quotaionCount));
        itemList.add(new RemarkTitleItem("     合格供应商数："+this.purchaseOrder.fiedSupplierCount));
        // A private order that is still running gets a notice that quote details stay hidden until
        // bidding ends.
        if(this.isPurchaseOrderPrivateRunning()){
            itemList.add(new SectionTitleItem("注：当前竞价方式为暗标，竞价结束前不能查看具体报价信息。"));
        }
    }


    @Override
    protected void onAppendModel(List<? extends ITableData> datas) {
        // Quote rows are skipped for an empty page or a private running order, but
        // super.onAppendModel is still called in both cases.
        if( CollectionHelper.haveData(datas)&& !this.isPurchaseOrderPrivateRunning()){
            List<PurchaseOrderQuote> purchaseOrderQuoteList=(List<PurchaseOrderQuote>) datas;
            for ( int i=0;i<purchaseOrderQuoteList.size();i++){
                U_PurchaseOrderQuoteItem item=new U_PurchaseOrderQuoteItem(purchaseOrderQuoteList.get(i));
                // Row numbers continue across pages; for example, with currentPageIndex 2 and
                // pageSize 20, the first quote (i = 0) gets row (2-1)*20+0+1 = 21.
                int currentRow=(this.currentPageIndex-1)*this.pageSize+i+1;
                item.setTag(currentRow);//设置行
                itemList.add(item);
            }
        }
        super.onAppendModel(datas);
    }

    //是否为竞价中的暗标
    private boolean isPurchaseOrderPrivateRunning(){
        // Returns false when purchaseOrderType is null; purchaseBillStatus is read only when a
        // type is present.
        boolean flag = false;
        if ( this.purchaseOrder.purchaseOrderType!=null){
            if ( this.purchaseOrder.purchaseOrderType.code== EnumPurchaseOrderType.TYPE_PRIVATE &&
                    this.purchaseOrder.purchaseBillStatus.statusCode== EnumPurchaseOrderState.STATE_RUNNING){
                flag=true;
            }
        }
        return flag;
    }

    @Override
    protected void onGoNextPage(){
        super.onGoNextPage();
        // Row numbering in onAppendModel uses pageSize, so the numbers match this request only
        // while pageSize equals API_DATA_PAGE_SIZE.
        this.purchaseOrderQuoteNetworkService.getCompanyQuoteList(this.purchaseOrderID, this.currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrderQuote>() {
            @Override
            public void callback(AjaxResult result, AjaxPageData<PurchaseOrderQuote> data) {
               goNextPageDone(result,data);
            }
        });
    }
}
