/*
 * Shows one delivery order, loaded by the id passed in the starting intent, and lets the viewer
 * open its goods, its track records, or a form for a new track record. onStartGettingModel fetches
 * the order and stores the result in the deliveryOrder field. onStartGettingModelSuccess fills the
 * text views and decides which action buttons show. A buyer viewing an order in the delivered
 * state can confirm receipt through a dialog, which sends an update and refreshes the same field.
 * When the screen was opened from a list with a nonzero position, each successful load broadcasts
 * the order and that position back.
 */
package com.syrilia.web.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.activity.track.TrackOrderCreateActivity;
import com.syrilia.web.activity.track.TrackOrderForSellerListActivity;
import com.syrilia.web.activity.track.TrackOrderListActivity;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.DeliveryOrder;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumDeliveryOrderState;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.DeliveryOrderNetworkService;
import com.syrilia.web.widget.CommonDialogFragment;
import com.syrilia.web.widget.U_BaseActivity;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class DeliveryOrderDetailActivity extends U_BaseActivity {
    private EnumActivityTag activityTag;
    /**
     * Read from the extras in onCreate and reused for the load, the receipt update and every
     * intent built by getCommonIntent.
     */
    private long deliveryOrderID;
    private DeliveryOrder deliveryOrder;
    /**
     * Stays 0 when the extras have no "position" key; onStartGettingModelSuccess treats 0 as not
     * opened from a list and then sends no broadcast.
     */
    private int position;
    private DeliveryOrderNetworkService deliveryOrderNetworkService = new DeliveryOrderNetworkService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //接收数据
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, and the containsKey call below
        // uses the bundle without a check, so this screen must be started with at least the tag
        // and the id.
        activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        deliveryOrderID=BundleKeyConfig.get(bundle,"deliveryOrderID");

        if(bundle.containsKey("position"))//从列表页来时可包含
            position=BundleKeyConfig.get(bundle,"position") ;

        //转入显示模式
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_detail);

        onInitView();
    }
    @Override
    protected void onInitView() {
        super.onInitView();

        aq.id(R.id.btnDeliveryOrderGoods).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getCommonIntent();
                // Only this button passes the whole order object, which is the value kept by the
                // last load callback, so it is null if pressed before any load has finished.
                intent.putExtra("deliveryOrder",deliveryOrder);
                intent.setClass(hostActivity, DeliveryOrderStepGoodsListActivity.class);
                startActivity(intent);
                hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        aq.id(R.id.btnDeliveryTrackList).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getCommonIntent();
                // Buyer tags open the buyer's track list and any other tag opens the seller's
                // list; both receive the same id and tag.
                intent.setClass(hostActivity, activityTag.tagBelongsToBuyer() ? TrackOrderListActivity.class : TrackOrderForSellerListActivity.class);
                startActivity(intent);
                hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        aq.id(R.id.btnCreateTrack).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getCommonIntent();
                // Reachable only while the button is visible, which onStartGettingModelSuccess
                // limits to buyers on orders in the STATE_DELIVER state.
                intent.setClass(hostActivity, TrackOrderCreateActivity.class);
                startActivity(intent);
                hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        //确认收货
        aq.id(R.id.btnConfirmReceived).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogFragment commonDialog = new CommonDialogFragment();
                commonDialog.setter(hostActivity, new ISimpleDialogListener() {

                    @Override
                    public void onPositiveButtonClicked(int requestCode) {
                        // Confirming receipt sends the update by id. The completion flag is true
                        // here and false in the initial load. The returned order is kept in the
                        // deliveryOrder field, as in the initial load.
                        deliveryOrderNetworkService.updateDeliveryOrder(deliveryOrderID, new AjaxObjectDataHandler<DeliveryOrder>() {
                            @Override
                            public void callback(AjaxResult result, DeliveryOrder data) {
                                deliveryOrder = startGettingModelDone(result, true, data);
                            }
                        });
                    }

                    @Override
                    public void onNegativeButtonClicked(int requestCode) {
                        //without doing anything
                    }

                    @Override
                    public void onNeutralButtonClicked(int requestCode) {
                        //without doing anything
                    }
                });

                commonDialog.setTitle(getString(R.string.confirm_received_title));
                commonDialog.setMessage(getString(R.string.confirm_received_msg));
                commonDialog.setNegativeTitle(getString(R.string.actions_cancel));
                commonDialog.setPositiveTitle(getString(R.string.done));
                // Nothing is sent until the positive button fires; the negative and neutral
                // handlers are empty.
                commonDialog.doModal();
            }
        });

    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();

        // The callback hands the result to the base class and keeps whatever it returns as the
        // current order.
        deliveryOrderNetworkService.getDeliveryOrder(deliveryOrderID, new AjaxObjectDataHandler<DeliveryOrder>() {
            @Override
            public void callback(AjaxResult result, DeliveryOrder data) {
                deliveryOrder=startGettingModelDone(result,false,data);
            }
        });
    }

    @Override
    protected void onStartGettingModelSuccess(ITableData data) {
        super.onStartGettingModelSuccess(data);

        if (data!=null) {
            // This local shadows the field, so the views show the data passed in rather than
            // reading the field.
            DeliveryOrder deliveryOrder = (DeliveryOrder) data;
            aq.id(R.id.deliveryOrderName).text(deliveryOrder.name);
            aq.id(R.id.deliveryOrderState).text(deliveryOrder.deliveryOrderStatus.statusDisplay);
            aq.id(R.id.deliveryOrderOutTime).text("出库时间:" + deliveryOrder.wareHouseTime);
            aq.id(R.id.deliveryOrderInTime).text("到货时间:" + deliveryOrder.arriveTime);
            aq.id(R.id.deliveryOrderAddress).text("送货地址:" + deliveryOrder.arriveAddress);

            //只有买方，且状态为‘已发货’才可以显示操作
            if(activityTag.tagBelongsToBuyer()&&deliveryOrder.deliveryOrderStatus.statusCode== EnumDeliveryOrderState.STATE_DELIVER) {
                aq.id(R.id.btnConfirmReceived).visible();
                aq.id(R.id.btnCreateTrack).visible();
            }
            else {
                aq.id(R.id.btnConfirmReceived).gone();
                aq.id(R.id.btnCreateTrack).gone();
            }

            //告诉收货确认
            if(position!=0) {//表示从从列表传来
                Intent intent=new Intent();
                intent.putExtra("position",position);
                intent.putExtra("deliveryOrder",deliveryOrder);

                intent.setAction(BroadcastConfig.BROADCAST_ACTION_UPDATE_DELIVERY_STATE);
                hostActivity.sendBroadcast(intent);
            }
        }
    }

    /**
     * Uses the same keys that onCreate reads, so the screens it starts get the order id and viewer
     * tag under those names.
     */
    private Intent getCommonIntent() {
        Intent rIntent = new Intent();
        rIntent.putExtra("deliveryOrderID",deliveryOrderID);
        rIntent.putExtra("activityTagKey", activityTag);
        return rIntent;
    }
}
