/*
 * Pages through running purchase orders, grouped under headings, and opens a follow-up screen for
 * a tapped order. onGoNextPage requests the page for purchaseOrderRangeType and currentPageIndex.
 * onAppendModel adds a group view and then a row for each record. The row click handler picks the
 * target activity and activity tag from the record's type field.
 */
package com.syrilia.web.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrderRunning;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_PurchaseOrderRunningItem;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

public class PurchaseOrderRunningListActivity extends U_BaseListActivity {

    private PurchaseOrderNetworkService purchaseOrderNetworkService = new PurchaseOrderNetworkService(this);
    private Integer purchaseOrderRangeType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_running_list);
        onInitView();
    }

    @Override
    protected void onAppendModel(List<? extends ITableData> datas) {
        // Each record calls addGroupView with its own groupName before its row is added, so the
        // heading comes right above that record in itemList.
        List<PurchaseOrderRunning>  purchaseOrderRunningList=(List<PurchaseOrderRunning> ) datas;
        for ( PurchaseOrderRunning purchaseOrderRunning:purchaseOrderRunningList){
            String group=purchaseOrderRunning.groupName;
            this.addGroupView(group);
            this.itemList.add(new U_PurchaseOrderRunningItem(purchaseOrderRunning));
        }
        super.onAppendModel(datas);
    }

    @Override
    protected void onInitView(){
        super.onInitView();
        this.refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Group headings share the adapter, so the type check keeps taps on non-order rows
                // from doing anything.
                ITableItem object= (ITableItem) adapterView.getAdapter().getItem(position);
                if ( object instanceof U_PurchaseOrderRunningItem){
                    U_PurchaseOrderRunningItem item=(U_PurchaseOrderRunningItem)object;
                    // Rows that report themselves as not clickable ignore taps.
                    if(item.isClickable()){
                        // Type 1 opens the detail screen with the buyer tag, type 2 opens it with
                        // the seller tag, and type 3 opens the material-match list with the seller
                        // tag; any other type does nothing.
                        if(item.getData().type==1){
                            Intent intent =new Intent(hostActivity,PurchaseOrderDetailActivity.class);
                            intent.putExtra("activityTagKey", EnumActivityTag.TagForBuyerPurchaseOrderListActivity);
                            // Only the tag and the order id are passed, so the target screen has
                            // to load the order itself.
                            intent.putExtra("purchaseOrderID",item.getData().id);
                            hostActivity.startActivity(intent);
                        }else if (item.getData().type==2){
                            Intent intent =new Intent(hostActivity,PurchaseOrderDetailActivity.class);
                            intent.putExtra("activityTagKey",EnumActivityTag.TagForSellerPurchaseOrderListActivity);
                            intent.putExtra("purchaseOrderID",item.getData().id);
                            hostActivity.startActivity(intent);
                        }else if (item.getData().type==3){
                            Intent intent =new Intent(hostActivity,PurchaseOrderMaterialMatchListActivity.class);
                            intent.putExtra("activityTagKey",EnumActivityTag.TagForSellerPurchaseOrderListActivity);
                            intent.putExtra("purchaseOrderID",item.getData().id);
                            hostActivity.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onGoNextPage(){
        super.onGoNextPage();
        // The result goes to goNextPageDone, which hands the page to the base list logic.
        this.purchaseOrderNetworkService.getPurchaseOrderRunningList(this.purchaseOrderRangeType, this.currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrderRunning>() {
            @Override
            public void callback(AjaxResult result, AjaxPageData<PurchaseOrderRunning> data) {
                goNextPageDone(result,data);
            }
        });
    }


}
