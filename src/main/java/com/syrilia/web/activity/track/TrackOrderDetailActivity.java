/*
 * Shows a track order's message thread as an inverted list and lets the user add text or picture
 * messages, close the order, and see the delivery goods it links to. onCreate takes the
 * TrackOrder, list position and activity tag from the extras, and derives which side (seller or
 * buyer) messages are sent as. onInitView wires the buttons and sets visibility from the order
 * status. The add, close and goods callbacks all go through startGettingModelDone, and
 * onStartGettingModelSuccess dispatches on the returned type: goods fill the linked area, a new
 * message is appended, and an updated TrackOrder is handed back before finishing. Older pages
 * arrive through onGoNextPage and are prepended by onInsertModel.
 */
package com.syrilia.web.activity.track;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.InvalidateConfig;
import com.syrilia.web.entities.DeliveryOrderStepGoods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.TrackOrder;
import com.syrilia.web.entities.TrackOrderContent;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumTrackOrderState;
import com.syrilia.web.service.entity.AjaxInvertedPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxInvertedPageDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.DeliveryOrderStepGoodsNetworkService;
import com.syrilia.web.service.network.TrackOrderContentNetworkService;
import com.syrilia.web.service.network.TrackOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_TrackOrderContentItem;
import com.syrilia.web.util.CommonHelper;
import com.syrilia.web.util.ImageHelper;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.CommonDialogFragment;
import com.syrilia.web.widget.U_BaseInvertedListActivity;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.io.File;
import java.util.List;

/**
 * 跟踪详情页面
 */
public class TrackOrderDetailActivity extends U_BaseInvertedListActivity {

    private long trackOrderID;
    private EnumActivityTag activityTag;
    /**
     * Content type stamped on messages: TRACK_ORDER_CONTENT_TYPE_FOR_SELLER when the tag belongs
     * to the seller, otherwise FOR_BUYER; used both when sending and when building list rows.
     */
    private int currentTrackOrderBelongs;

    private TrackOrderNetworkService trackOrderNetworkService = new TrackOrderNetworkService(this);
    private TrackOrderContentNetworkService trackOrderContentNetworkService = new TrackOrderContentNetworkService(this);
    private DeliveryOrderStepGoodsNetworkService deliveryOrderStepGoodsNetworkService = new DeliveryOrderStepGoodsNetworkService(this);

    private EditText editSingleMessage;

    private Uri trackOrderContentImageUri;
    private File trackOrderContentImageFile;
    /**
     * TrackOrder from the extras; its status and goodsId decide button, input and linked-goods
     * visibility in onInitView.
     */
    private TrackOrder trackOrder;
    /**
     * Row index passed in by the caller and returned unchanged in the result intent when the order
     * is closed.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        this.activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        // The trackOrder extra must be present, since its id is read on the next line.
        this.trackOrder = BundleKeyConfig.get(bundle, "trackOrder");
        this.trackOrderID = this.trackOrder.id;
        this.position = BundleKeyConfig.get(bundle, "position");

        if (this.activityTag.tagBelongsToSeller()) {
            currentTrackOrderBelongs = TrackOrderContentNetworkService.TRACK_ORDER_CONTENT_TYPE_FOR_SELLER;
        } else {
            currentTrackOrderBelongs = TrackOrderContentNetworkService.TRACK_ORDER_CONTENT_TYPE_FOR_BUYER;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_detail);
        this.onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped row, not the position field; tapping a message row
                // hides the soft keyboard opened for editSingleMessage.
                ITableItem object = (ITableItem) parent.getAdapter().getItem(position);
                if (object instanceof U_TrackOrderContentItem) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editSingleMessage.getWindowToken(), 0);
                }
            }
        });

        aq.id(R.id.btnCloseTrack).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogFragment dialog = new CommonDialogFragment();

                dialog.setter(hostActivity, new ISimpleDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int requestCode) {
                        // Only the positive button acts; the update result goes through
                        // startGettingModelDone and, being a TrackOrder, ends the activity with a
                        // result.
                        trackOrderNetworkService.updateTrackOrder(trackOrderID, new AjaxObjectDataHandler<TrackOrder>() {
                            @Override
                            public void callback(AjaxResult ajaxResult, TrackOrder trackOrder) {
                                startGettingModelDone(ajaxResult, true, trackOrder);
                            }
                        });
                    }

                    @Override
                    public void onNegativeButtonClicked(int requestCode) {

                    }

                    @Override
                    public void onNeutralButtonClicked(int requestCode) {

                    }
                });

                dialog.setTitle(getString(R.string.close_track_title));
                dialog.setMessage(getString(R.string.close_track_msg));
                dialog.setNegativeTitle(getString(R.string.actions_cancel));
                dialog.setPositiveTitle(getString(R.string.done));

                dialog.doModal();


            }
        });

        aq.id(R.id.btnInsertMultiContent).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackOrderContentImageUri = CommonHelper.getDefaultUri();
                CommonHelper.showGalleryActivity(hostActivity, trackOrderContentImageUri);
            }
        });

        aq.id(R.id.btnSendMessage).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trackOrderContentText = editSingleMessage.getText().toString();
                if (StringHelper.empty(trackOrderContentText)) {
                    SuperToastHelper.i("发送内容不能为空");
                    return;
                }

                // Text messages are sent with a null image, while picture messages in
                // onActivityResult send null text, so each message carries one or the other.
                showLoading();
                trackOrderContentNetworkService.addTrackOrderContent(
                        trackOrderID, currentTrackOrderBelongs, trackOrderContentText, null
                        , new AjaxObjectDataHandler<TrackOrderContent>() {
                            @Override
                            public void callback(AjaxResult ajaxResult, TrackOrderContent trackOrderContent) {
                                startGettingModelDone(ajaxResult, false, trackOrderContent);
                            }
                        });
            }
        });

        aq.id(R.id.editSingleMessage).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Stored for the item-click, send and success handlers, which read it after onInitView
        // returns.
        this.editSingleMessage = aq.id(R.id.editSingleMessage).getEditText();

        // Close is offered only on the buyer side and only while the order is not finished; the
        // input area below is hidden once it is finished, so a finished thread is read-only.
        if (!this.activityTag.tagBelongsToSeller()) {
            if (this.trackOrder.trackOrderStatus.statusCode != EnumTrackOrderState.STATE_FINISHED) {
                aq.id(R.id.btnCloseTrack).visible();
            } else {
                aq.id(R.id.btnCloseTrack).gone();
            }
        } else {
            aq.id(R.id.btnCloseTrack).gone();
        }

        if (this.trackOrder.trackOrderStatus.statusCode == EnumTrackOrderState.STATE_FINISHED) {
            aq.id(R.id.inputArea).gone();
        } else {
            aq.id(R.id.inputArea).visible();
        }


        // goodsId 0 means no linked goods; otherwise the goods record is fetched by track order ID
        // and the area's visibility is settled in onStartGettingModelSuccess.
        if (this.trackOrder.goodsId == 0) {
            aq.id(R.id.linkedGoodsArea).gone();
        } else {
            deliveryOrderStepGoodsNetworkService.getTrackOrderLinkedDeliveryOrderStepGoods(
                    this.trackOrderID, new AjaxObjectDataHandler<DeliveryOrderStepGoods>() {
                        @Override
                        public void callback(AjaxResult ajaxResult, DeliveryOrderStepGoods deliveryOrderStepGoods) {
                            startGettingModelDone(ajaxResult, false, deliveryOrderStepGoods);
                        }
                    });
        }
    }

    @Override
    protected void onGoNextPage() {
        super.onGoNextPage();
        // Fetches one page of API_DATA_PAGE_SIZE messages starting from the inherited startID.
        trackOrderContentNetworkService.getTrackOrderContentList(
                trackOrderID, startID, APIConfigs.API_DATA_PAGE_SIZE
                , new AjaxInvertedPageDataHandler<TrackOrderContent>() {
                    @Override
                    public void callback(AjaxResult ajaxResult, AjaxInvertedPageData<TrackOrderContent> ajaxInvertedPageData) {
                        goNextPageDone(ajaxResult, ajaxInvertedPageData);
                    }
                });
    }

    @Override
    protected void onStartGettingModelSuccess(ITableData tableData) {
        super.onStartGettingModelSuccess(tableData);

        if (tableData instanceof DeliveryOrderStepGoods) {
            DeliveryOrderStepGoods deliveryOrderStepGoods = (DeliveryOrderStepGoods) tableData;

            // A record with id 0 is treated as no linked goods and hides the area; both counts
            // pass through InvalidateConfig.CheckNull before being joined as
            // goodsCount/acceptanceGoodsCount.
            if (deliveryOrderStepGoods != null && deliveryOrderStepGoods.id != 0) {
                aq.id(R.id.deliveryOrderStepGoodsName).text(deliveryOrderStepGoods.goodsName);
                aq.id(R.id.deliveryOrderStepGoodsModel).text("规格:" + deliveryOrderStepGoods.typeModel);
                aq.id(R.id.deliveryOrderStepGoodsAmountRadio).text(InvalidateConfig.CheckNull(deliveryOrderStepGoods.goodsCount)
                        + "/" + InvalidateConfig.CheckNull(deliveryOrderStepGoods.acceptanceGoodsCount));
                aq.id(R.id.linkedGoodsArea).visible();
            } else {
                aq.id(R.id.linkedGoodsArea).gone();
            }
        } else if (tableData instanceof TrackOrderContent) {
            // The sent text is cleared and the returned message is added at the bottom of the
            // list.
            editSingleMessage.setText("");
            onAppendModel(tableData);
        } else if (tableData instanceof TrackOrder) {
            // Closing returns the original position and the updated TrackOrder as extras with
            // RESULT_OK before finishing.
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("trackOrder", tableData);
            hostActivity.setResult(RESULT_OK, intent);

            hostActivity.finish();
        }
    }

    @Override
    protected void onAppendModel(ITableData tableData) {

        // Each appended row is stamped with this screen's side, currentTrackOrderBelongs, then
        // wrapped and added after the existing rows; the super call comes last so itemList already
        // holds the row.
        TrackOrderContent trackOrderContent = (TrackOrderContent) tableData;
        trackOrderContent.setContentType(this.currentTrackOrderBelongs);
        U_TrackOrderContentItem trackOrderContentItem = new U_TrackOrderContentItem(trackOrderContent);
        itemList.add(trackOrderContentItem);

        super.onAppendModel(tableData);
    }

    @Override
    protected void onInsertModel(List<? extends ITableData> values) {

        // Unchecked cast: values must hold TrackOrderContent items.
        List<TrackOrderContent> trackOrderContentList = (List<TrackOrderContent>) values;

        // Each item is inserted at index 0, so a page is reversed at the top: A, B, C become C, B,
        // A ahead of the rows already shown; each also gets this screen's content type.
        for (TrackOrderContent trackOrderContent : trackOrderContentList) {
            trackOrderContent.setContentType(this.currentTrackOrderBelongs);
            itemList.add(0, new U_TrackOrderContentItem(trackOrderContent));
        }

        super.onInsertModel(values);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // 0: image returned in the intent data; 1: image written to trackOrderContentImageUri
            if (requestCode == 0) {
                trackOrderContentImageUri = data.getData();
                String filePath = ImageHelper.getRealFilePath(this, trackOrderContentImageUri);
                trackOrderContentImageFile = new File(filePath);
            } else if (requestCode == 1) {
                trackOrderContentImageFile = new File(trackOrderContentImageUri.getPath());
            }
            // A picked image is sent at once as a message with null text; with another request
            // code, the file from an earlier pick, if any, is sent again.
            if (trackOrderContentImageFile != null) {

                showLoading();

                String trackOrderContentText = null;
                trackOrderContentNetworkService.addTrackOrderContent(
                        trackOrderID, currentTrackOrderBelongs, trackOrderContentText, trackOrderContentImageFile
                        , new AjaxObjectDataHandler<TrackOrderContent>() {
                            @Override
                            public void callback(AjaxResult ajaxResult, TrackOrderContent trackOrderContent) {
                                startGettingModelDone(ajaxResult, false, trackOrderContent);
                            }
                        });
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
