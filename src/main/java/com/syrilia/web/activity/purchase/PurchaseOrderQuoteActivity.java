/*
 * Shows one company's quote on a purchase order and lets the company adjust or withdraw it. The
 * activity tag, order id and order come from the launching intent's extras. onStartGettingModel
 * asks the server for the company quote and stores what startGettingModelDone returns.
 * onStartGettingModelSuccess fills the labels and picks which action buttons and which reason area
 * to show, from both the order status and the quote status. A receiver registered in onInitView
 * calls onStartGettingModel again whenever the update-quote broadcast arrives, and onDestroy
 * unregisters it.
 */
package com.syrilia.web.activity.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.purchase.dialog.PurchaseQuitCompanyQuoteDialogFragment;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.InvalidateConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.entities.PurchaseOrderQuote;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumPurchaseOrderQuoteState;
import com.syrilia.web.enums.EnumPurchaseOrderState;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.PurchaseOrderQuoteNetworkService;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

public class PurchaseOrderQuoteActivity extends U_BaseActivity {

    /**
     * Stays null until onInitView runs, which is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver receiverForAjustPrice;
    private EnumActivityTag activityTag;
    private long purchaseOrderID;
    private PurchaseOrder purchaseOrder;
    /**
     * Last quote handed back through startGettingModelDone; the adjust screen receives it and the
     * quit request reads its id, so both actions need a loaded quote.
     */
    private PurchaseOrderQuote purchaseOrderQuote;
    private PurchaseOrderQuoteNetworkService purchaseOrderQuoteNetworkService = new PurchaseOrderQuoteNetworkService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read under the same keys that the list and detail screens write, so a
        // caller must put all three on the intent.
        Bundle bundle=this.getIntent().getExtras();
        this.activityTag= BundleKeyConfig.get(bundle,"activityTagKey");
        this.purchaseOrderID=BundleKeyConfig.get(bundle,"purchaseOrderID");
        this.purchaseOrder=BundleKeyConfig.get(bundle,"purchaseOrder");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_quote);
        onInitView();
    }

    @Override
    protected void onInitView(){
        super.onInitView();

        aq.id(R.id.btnQuotePriceAjust).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQuoteAjustClick();
            }
        });

        aq.id(R.id.btnQuoteQuit).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnQuoteQuit();
            }
        });

        //广播接受
        receiverForAjustPrice= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onStartGettingModel();
            }
        };
        // From here until onDestroy, each update-quote broadcast reloads the quote shown on this
        // screen.
        BroadcastConfig.registerUpdateQuoteBroadcast(receiverForAjustPrice);
    }

    @Override
    protected void onDestroy() {
        if ( receiverForAjustPrice!=null){
            BroadcastConfig.unregisterReceiver(receiverForAjustPrice);
        }
        super.onDestroy();
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();
        // The false flag here differs from the true passed after a quit request; either way the
        // returned quote replaces the stored one.
        this.purchaseOrderQuoteNetworkService.getCompanyQuote(this.purchaseOrderID,new AjaxObjectDataHandler<PurchaseOrderQuote>() {
            @Override
            public void callback(AjaxResult result, PurchaseOrderQuote data) {
                purchaseOrderQuote=startGettingModelDone(result,false,data);
            }
        });
    }


    @Override
    protected void onStartGettingModelSuccess(ITableData data){
        super.onStartGettingModelSuccess(data);
        // A null result leaves every view unchanged.
        if ( data!=null){
            PurchaseOrderQuote purchaseOrderQuote=(PurchaseOrderQuote) data;

            aq.id(R.id.purchaseOrderQuoteTotalCompany).text(StringHelper.fill(purchaseOrderQuote.bidCompanyCount));
            //参与报价公司所属区域
            aq.id(R.id.purchaseOrderQuoteTotalCompanyArea).gone();

            //当前报价的状态
            aq.id(R.id.purchaseOrderQuoteState).text(purchaseOrderQuote.quoteStatus.statusDisplay);

            //全程报价(元)
            aq.id(R.id.purchaseOrderQuoteAllPrice).text(InvalidateConfig.CheckNullAndFormat(purchaseOrderQuote.totalPrice));

            //当前公司的排名
            aq.id(R.id.purchaseOrderQuoteCompanyRank).text(InvalidateConfig.CheckNullAndFormat(purchaseOrderQuote.rank));

            //整体报价（元）
            aq.id(R.id.purchaseOrderQuoteTotalPrice).text(InvalidateConfig.CheckNullAndFormat(purchaseOrderQuote.totalAmount));

            //配送费（元）
            aq.id(R.id.purchaseOrderQuoteTotalDelivery).text(InvalidateConfig.CheckNull(purchaseOrderQuote.transportationMoney));

            //报价次数
            if(this.purchaseOrder.supportQuoteCount==-1){
                // A supportQuoteCount of -1 hides the quote-count row and its divider line.
                aq.id(R.id.quoteCountArea).gone();
                aq.id(R.id.quoteCountAreaLine).gone();
            }else {
                // The used count is the supported count minus the count left; for example, a
                // supportQuoteCount of 3 with leftQuoteCount 1 shows 2 used and 1 left.
                aq.id(R.id.purchaseOrderQuoteHaveCount).text(StringHelper.fill(this.purchaseOrder.supportQuoteCount-purchaseOrderQuote.leftQuoteCount));
                aq.id(R.id.purchaseOrderQuoteLeftCount).text(StringHelper.fill(purchaseOrderQuote.leftQuoteCount));
                aq.id(R.id.quoteCountArea).visible();
                aq.id(R.id.quoteCountAreaLine).visible();
            }

            //流转状态分析
            if(this.purchaseOrder.purchaseBillStatus.statusCode== EnumPurchaseOrderState.STATE_RUNNING){
                //根据企业的报价状态判断
                switch (purchaseOrderQuote.quoteStatus.statusCode){
                    //显示报价说明
                    case EnumPurchaseOrderQuoteState.STATE_QUIT:
                        // A withdrawn quote offers no actions and shows the reason text taken from
                        // quotationInfo instead.
                        aq.id(R.id.btnQuotePriceAjust).gone();
                        aq.id(R.id.btnQuoteQuit).gone();
                        aq.id(R.id.purchaseOrderQuoteReason).text(purchaseOrderQuote.quotationInfo);
                        aq.id(R.id.purchaseOrderQuoteReasonArea).visible();
                        break;
                    //允许调价和退出报价
                    case EnumPurchaseOrderQuoteState.STATE_UN_QUOTED:
                    // Un-quoted and quoted share this branch, so both can adjust their price or
                    // withdraw.
                    case EnumPurchaseOrderQuoteState.STATE_QUOTED:
                        aq.id(R.id.btnQuotePriceAjust).visible();
                        aq.id(R.id.btnQuoteQuit).visible();
                        aq.id(R.id.purchaseOrderQuoteReasonArea).gone();
                        break;
                    default:
                        // Any other quote status hides both buttons and the reason area.
                        aq.id(R.id.btnQuotePriceAjust).gone();
                        aq.id(R.id.btnQuoteQuit).gone();
                        aq.id(R.id.purchaseOrderQuoteReasonArea).gone();
                        break;
                }
            }else{
                // Unless the order is running, no action is offered, whatever the quote status is.
                aq.id(R.id.btnQuotePriceAjust).gone();
                aq.id(R.id.btnQuoteQuit).gone();
                aq.id(R.id.purchaseOrderQuoteReasonArea).gone();
            }
        }
    }


    /**
     * 调整报价
     */
    public void btnQuoteAjustClick(){
        Intent intent =new Intent();
        // Passes the same four extras this screen was opened with, plus the quote loaded last,
        // which is null if no load has finished yet.
        intent.setClass(this.hostActivity,PurchaseOrderMaterialQuoteListActivity.class);
        intent.putExtra("activityTagKey",this.activityTag);
        intent.putExtra("purchaseOrderID", this.purchaseOrderID);
        intent.putExtra("purchaseOrder",this.purchaseOrder);
        intent.putExtra("purchaseOrderQuote",this.purchaseOrderQuote);
        this.startActivity(intent);
        this.hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * 退出报价
     */
    public void btnQuoteQuit(){

        // The dialog hands back the typed reason through OnOkClickListener when the user confirms.
        PurchaseQuitCompanyQuoteDialogFragment quitQuoteDlg=new PurchaseQuitCompanyQuoteDialogFragment();
        quitQuoteDlg.setter(this.hostActivity, getString(R.string.sell_bidding_quote_quit),new PurchaseQuitCompanyQuoteDialogFragment.OnOkClickListener() {
            @Override
            public void callback(String quitReason) {
                // An empty reason only shows a warning toast, and no request is sent.
                if(StringHelper.empty(quitReason)){
                    SuperToastHelper.w("请输入退出竞价的理由!!!");
                }else{
                    // Needs purchaseOrderQuote to be loaded, because the request carries its id
                    // along with the order id and the reason.
                    purchaseOrderQuoteNetworkService.quitCompanyQuote(purchaseOrderID, purchaseOrderQuote.id, quitReason, new AjaxObjectDataHandler<PurchaseOrderQuote>() {
                        @Override
                        public void callback(AjaxResult result, PurchaseOrderQuote data) {
                            // The quote returned after withdrawing replaces the stored one, so the
                            // screen can reflect the new status.
                            purchaseOrderQuote=startGettingModelDone(result,true,data);
                        }
                    });
                }
            }
        });
        // Shows the dialog; the request only starts from its callback.
        quitQuoteDlg.doModal();
    }

}
