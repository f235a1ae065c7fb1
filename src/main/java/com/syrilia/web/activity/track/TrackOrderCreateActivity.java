/*
 * Collects a title, content and optional picture for a new track order and submits them through
 * TrackOrderNetworkService. onCreate reads the delivery order ID from the intent extras before
 * building the view, and optionally a delivery step goods record. onInitView wires the submit and
 * picture buttons, and shows the linked-goods area only when a goods record was passed. The
 * picture button opens a gallery with a fresh URI, and onActivityResult turns the returned image
 * into the File that the submit button later uploads. When the server returns the created
 * TrackOrder, onStartGettingModelSuccess closes the activity.
 */
package com.syrilia.web.activity.track;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.DeliveryOrderStepGoods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.TrackOrder;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.TrackOrderNetworkService;
import com.syrilia.web.util.CommonHelper;
import com.syrilia.web.util.ImageHelper;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

import java.io.File;

public class TrackOrderCreateActivity extends U_BaseActivity {

    /**
     * Target delivery order; taken from the extra, or overwritten by the goods record's
     * dispatchBillId when one is passed.
     */
    private long deliveryOrderID;

    private EnumActivityTag activityTag;
    /**
     * Optional goods record the new track order links to; when null, the linked-goods area is
     * hidden and a null goods ID and name are sent.
     */
    private DeliveryOrderStepGoods deliveryOrderStepGoods;

    private TrackOrderNetworkService trackOrderNetworkService = new TrackOrderNetworkService(this);
    private Uri trackOrderImageUri;
    /**
     * Picture to upload with the track order; stays null, and is sent as null, until a picture is
     * picked.
     */
    private File trackOrderImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        this.activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        if (bundle.containsKey("deliveryOrderID")) {
            this.deliveryOrderID = BundleKeyConfig.get(bundle, "deliveryOrderID");
        }
        // Checked after the plain ID so that a passed goods record wins: its dispatchBillId
        // replaces any deliveryOrderID extra.
        if (bundle.containsKey("deliveryOrderStepGoods")) {
            this.deliveryOrderStepGoods = BundleKeyConfig.get(bundle, "deliveryOrderStepGoods");
            this.deliveryOrderID = deliveryOrderStepGoods.dispatchBillId;
        }

        // Extras are read first so the fields are already set when super.onCreate and onInitView
        // run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_create);
        this.onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        aq.id(R.id.btnCreateTrack).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trackOrderTitle = aq.id(R.id.trackOrderTitle).getText().toString();
                String trackOrderContent = aq.id(R.id.trackOrderContent).getText().toString();

                // Title is checked before content, so with both empty only the title warning is
                // shown and nothing is sent.
                if (StringHelper.empty(trackOrderTitle)) {
                    SuperToastHelper.w("问题标题不能为空");
                    return;
                }
                if (StringHelper.empty(trackOrderContent)) {
                    SuperToastHelper.w("问题内容不能为空");
                    return;
                }

                Long deliveryOrderStepGoodsID = null;
                String deliveryOrderStepGoodsName = null;

                if (TrackOrderCreateActivity.this.deliveryOrderStepGoods != null) {
                    deliveryOrderStepGoodsID = TrackOrderCreateActivity.this.deliveryOrderStepGoods.id;
                    deliveryOrderStepGoodsName = TrackOrderCreateActivity.this.deliveryOrderStepGoods.goodsName;
                }

                showLoading();
                trackOrderNetworkService.addTrackOrder(deliveryOrderID, deliveryOrderStepGoodsID, deliveryOrderStepGoodsName,
                        trackOrderTitle, trackOrderImageFile, trackOrderContent, new AjaxObjectDataHandler<TrackOrder>() {
                            @Override
                            public void callback(AjaxResult ajaxResult, TrackOrder trackOrder) {
                                startGettingModelDone(ajaxResult, true, trackOrder);
                            }
                        });

            }
        });

        aq.id(R.id.btnTrackOrderImage).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fresh URI is kept so that a result with request code 1 can read the image
                // from its path.
                trackOrderImageUri = CommonHelper.getDefaultUri();
                CommonHelper.showGalleryActivity(hostActivity, trackOrderImageUri);
            }
        });


        if (this.deliveryOrderStepGoods == null) {
            aq.id(R.id.linkedGoodsArea).gone();
        } else {
            aq.id(R.id.linkedGoodsArea).visible();
            refreshView();
        }

    }

    @Override
    protected void onStartGettingModelSuccess(ITableData tableData) {
        super.onStartGettingModelSuccess(tableData);

        if (tableData instanceof TrackOrder) {
            hostActivity.finish();
        }

    }

    /**
     * Fills the linked-goods area as name, model and goodsCount/acceptanceGoodsCount, e.g. 10 and
     * 8 give "10/8"; it reads deliveryOrderStepGoods without a null check, and onInitView calls it
     * only when that record is set.
     */
    @Override
    public void refreshView() {
        super.refreshView();

        aq.id(R.id.deliveryOrderStepGoodsName).text(this.deliveryOrderStepGoods.goodsName);
        aq.id(R.id.deliveryOrderStepGoodsModel).text("规格:" + this.deliveryOrderStepGoods.typeModel);
        aq.id(R.id.deliveryOrderStepGoodsAmountRadio).text(this.deliveryOrderStepGoods.goodsCount
                + "/" + this.deliveryOrderStepGoods.acceptanceGoodsCount);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 0: image returned in the intent data; 1: image written to trackOrderImageUri
            if (requestCode == 0) {
                trackOrderImageUri = data.getData();
                String filePath = ImageHelper.getRealFilePath(this, trackOrderImageUri);
                trackOrderImageFile = new File(filePath);
            } else if (requestCode == 1) {
                trackOrderImageFile = new File(trackOrderImageUri.getPath());
            }
            // A result with another request code leaves any earlier file in place and shows it
            // again.
            if (trackOrderImageFile != null) {
                aq.id(R.id.trackOrderImage).image(trackOrderImageFile, 300);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
