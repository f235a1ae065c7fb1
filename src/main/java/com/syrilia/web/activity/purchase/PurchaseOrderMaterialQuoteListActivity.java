/*
 * Shows the material quotes of one purchase-order quote as a list and lets a seller revise them
 * before resubmitting. Extras read in onCreate fill the order, the quote and the activity tag,
 * which decide whether the adjust button shows, whether it is enabled, and whether rows respond to
 * clicks. Each loaded quote record becomes two adjacent list rows sharing the same data object;
 * edits made through the goods picker or the price dialog mutate that object, set a row tag to 1
 * and raise changedFlag. ajustQuoteMethod collects the tagged records and submits them, and a
 * successful reply broadcasts the update and closes the screen.
 */
package com.syrilia.web.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.company.goods.CompanyGoodsListActivity;
import com.syrilia.web.activity.purchase.dialog.PurchaseOrderMaterialQuoteAjustDialogFragment;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;
import com.syrilia.web.entities.PurchaseOrderQuote;
import com.syrilia.web.entities.json.PurchaseOrderMaterialQuoteForUpdate;
import com.syrilia.web.entities.json.PurchaseOrderQuoteForUpdate;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumOperateType;
import com.syrilia.web.enums.EnumPurchaseOrderQuoteState;
import com.syrilia.web.enums.EnumPurchaseOrderState;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderMaterialQuoteNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_PurchaseOrderGoodsItem;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialQuoteItem;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.CommonDialogFragment;
import com.syrilia.web.widget.U_BaseListActivity;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购物资报价列表
 * 
 */
public class PurchaseOrderMaterialQuoteListActivity extends U_BaseListActivity {

    /* 所属Activity标记 */
    private EnumActivityTag activityTag;
    /* 求购单ID */
    private long purchaseOrderID;
    /* 求购单 */
    private PurchaseOrder purchaseOrder;
    /* 求购单报价 */
    private PurchaseOrderQuote purchaseOrderQuote;

    /*---------------------------------
    | 业务逻辑变量区 |
    ----------------------------------*/

    /* 网络服务对象 */
    private PurchaseOrderMaterialQuoteNetworkService purchaseOrderMaterialQuoteNetworkService;
    /* 列表内容是否发生变化 */
    private boolean changedFlag = false;

    /**
     * 构造函数
     */
    public PurchaseOrderMaterialQuoteListActivity() {
        super();

        // The service is built here, before onCreate, so it exists before any page load or
        // submission can call it.
        purchaseOrderMaterialQuoteNetworkService = new PurchaseOrderMaterialQuoteNetworkService(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read before super.onCreate runs, so the fields are set before the base
        // list setup runs.
        Bundle bundle = getIntent().getExtras();

        // 设置Activity标签
        activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        // The purchaseOrderID extra must be present, because unboxing a missing value to store
        // it in a long throws.
        purchaseOrderID = BundleKeyConfig.get(bundle, "purchaseOrderID");

        purchaseOrder = BundleKeyConfig.get(bundle, "purchaseOrder");
        purchaseOrderQuote = BundleKeyConfig.get(bundle, "purchaseOrderQuote");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_material_quote_list);

        aq.id(R.id.btnCancel).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // The adjust-quote flow has three outcomes. A supportQuoteCount of -1 means unlimited
        // quoting and submits at once. A positive leftQuoteCount asks for confirmation first.
        // Otherwise a warning is shown and nothing is sent.
        aq.id(R.id.btn_okay).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 不限报价次数时可进行多次报价
                // 判断是否有报价受限，判断是否需要弹出最后报价次数确认框
                if (purchaseOrder.supportQuoteCount == -1) {
                    // 重新报价方法
                    ajustQuoteMethod();
                } else if (purchaseOrderQuote.leftQuoteCount > 0) {
                    // 弹出重新报价确认框
                    CommonDialogFragment dialog = new CommonDialogFragment();
                    dialog.setter(PurchaseOrderMaterialQuoteListActivity.this, new ISimpleDialogListener() {
                        @Override
                        public void onPositiveButtonClicked(int requestCode) {
                            // 重新报价
                            ajustQuoteMethod();
                        }

                        @Override
                        public void onNegativeButtonClicked(int requestCode) {
                        }

                        @Override
                        public void onNeutralButtonClicked(int requestCode) {
                        }
                    });

                    // Attempts already used are the allowed total minus what is left; with
                    // supportQuoteCount 3 and leftQuoteCount 1 the dialog reports 2 used and 1
                    // remaining.
                    int haveQuoteCount = purchaseOrder.supportQuoteCount - purchaseOrderQuote.leftQuoteCount;
                    dialog.setTitle(getString(R.string.confirm_change_quote_title));
                    dialog.setMessage("贵公司已报价" + haveQuoteCount + "次，还可报价" + purchaseOrderQuote.leftQuoteCount + "次，是否确定进行一次报价。");
                    dialog.setNegativeTitle(getString(R.string.actions_cancel));
                    dialog.setPositiveTitle(getString(R.string.done));
                    dialog.doModal();
                } else {
                    SuperToastHelper.w("您的剩余报价次数为0，不能调整报价");
                }
            }
        });

        // 设置调整报价按钮颜色和是否显示
        if (isShowAjustQuoteButton()) {
            // Visibility and enabled state are fixed here once at creation from the extras, and
            // are not recomputed while the screen stays open.
            aq.id(R.id.btn_okay).visible();

            // 颜色状态
            if (isEnableAjustQuoteButton()) {
                aq.id(R.id.btn_okay).enabled(true);
                aq.id(R.id.btn_okay).textColor(getResources().getColor(R.color.white));
            } else {
                aq.id(R.id.btn_okay).enabled(false);
                aq.id(R.id.btn_okay).textColor(getResources().getColor(R.color.gray_5));
            }
        } else {
            // Buyers, orders that are not running and read-only orders never see the adjust
            // button.
            aq.id(R.id.btn_okay).gone();
        }

        // 根据登录身份设置取消按钮文字
        if (activityTag.tagBelongsToBuyer()) {
            aq.id(R.id.btnCancel).text(R.string.go_back_title);
        } else {
            aq.id(R.id.btnCancel).text(R.string.actions_cancel);
        }

        // onInitView is called explicitly after the layout is set, so the list click listener
        // attaches to the views of this layout.
        onInitView();
    }

    /**
     * 重新报价按钮是否可用
     * <p/>
     * <line>可报价的两种情况：</line>
     * <blockquote>1。报价次数为不限次数 2。存在最后报价剩余次数</blockquote>
     *
     * @return
     */
    private boolean isEnableAjustQuoteButton() {
        // Enabled when quoting is unlimited (-1) or at least one attempt remains; a limited order
        // with leftQuoteCount 0 gives false.
        return purchaseOrder.supportQuoteCount == -1 || purchaseOrderQuote.leftQuoteCount > 0;
    }

    /**
     * 是否显示重新报价按钮，当为卖家身份，进行中的求购单，求购单操作类型为报价时显示
     *
     * @return
     */
    private boolean isShowAjustQuoteButton() {
        // All three conditions must hold: a seller tag, a running order and a write operate type.
        return activityTag.tagBelongsToSeller() && purchaseOrder.purchaseBillStatus.statusCode == EnumPurchaseOrderState.STATE_RUNNING
                && purchaseOrder.operateType == EnumOperateType.TYPE_FOR_WRITE;
    }

    /**
     * 是否可以进行最后报价， 判断是否显示和是否可用
     *
     * @return
     */
    private boolean canAjustQuote() {
        // Combines visibility and enabled state; it gates row clicks and sets each row's clickable
        // flag when rows are appended.
        return isShowAjustQuoteButton() && isEnableAjustQuoteButton();
    }

    /**
     * 调整报价方法，提交并监听结果
     */
    private void ajustQuoteMethod() {
        // The request carries the quote id and its current transportation money unchanged; only
        // the goods detail list reflects edits on this screen.
        PurchaseOrderQuoteForUpdate purchaseOrderQuoteForUpdate = new PurchaseOrderQuoteForUpdate();
        purchaseOrderQuoteForUpdate.id = purchaseOrderQuote.id;
        purchaseOrderQuoteForUpdate.transportationMoney = purchaseOrderQuote.transportationMoney;
        purchaseOrderQuoteForUpdate.goodsDetail = getChangedMaterialQuoteForUpdateList();
        // 判断是否有调整物资
        if (purchaseOrderQuoteForUpdate.goodsDetail.size() > 0) {

            // 判断是否都填写了单价
            for (PurchaseOrderMaterialQuoteForUpdate materialQuoteForUpdate : purchaseOrderQuoteForUpdate.goodsDetail) {
                // Any changed record with a unit price of zero or less blocks the whole
                // submission, even if other records are valid.
                if (materialQuoteForUpdate.unitPrice <= 0) {
                    SuperToastHelper.w(getString(R.string.unit_price_beyond_zero));
                    return;
                }
            }

            // 未报价状态下需补全所有物资的报价
            if (purchaseOrderQuote.quoteStatus.statusCode == EnumPurchaseOrderQuoteState.STATE_UN_QUOTED
                    && purchaseOrderQuoteForUpdate.goodsDetail.size() < dataSize) {
                // For a quote still in the un-quoted state, every material must be edited before
                // sending; fewer changed records than dataSize means some were skipped.
                SuperToastHelper.w("您尚有物资未报价，请补全所有物资报价!");
                return;
            }

            // 调整报价
            showLoading();
            purchaseOrderMaterialQuoteNetworkService.updateQuote(purchaseOrderQuoteForUpdate, new AjaxObjectDataHandler<PurchaseOrderQuote>() {
                @Override
                public void callback(AjaxResult result, PurchaseOrderQuote data) {
                    // The reply goes to startGettingModelDone with the true flag; a returned
                    // PurchaseOrderQuote reaches the success override below.
                    startGettingModelDone(result, true, data);
                }
            });
        } else {
            SuperToastHelper.w("您未对任何物资调整报价，请至少调整一个物资的报价!");
        }
    }

    @Override
    protected void onStartGettingModelSuccess(ITableData data) {
        // Only a PurchaseOrderQuote payload triggers the post-submission steps; any other data
        // type gets only the base handling.
        super.onStartGettingModelSuccess(data);
        if (data instanceof PurchaseOrderQuote) {
            // 报价返回
            PurchaseOrderQuote purchaseOrderQuote = (PurchaseOrderQuote) data;

            // The flag is cleared before finishing, so the unsaved-changes prompt in goBack is not
            // shown for edits that were just submitted.
            changedFlag = false;
            // 刷新列表页面
            onReloadPage();

            // Only the transportation money is copied from the reply into the held quote; its
            // other fields keep their earlier values.
            this.purchaseOrderQuote.transportationMoney = purchaseOrderQuote.transportationMoney;

            // 发送更新报价广播
            BroadcastConfig.sendUpdateQuoteBroadcast();

            // 调整页面返回时结束
            finish();
        }
    }

    /**
     * 获取已更改的物资报价更新类列表
     *
     * @return
     */
    private List<PurchaseOrderMaterialQuoteForUpdate> getChangedMaterialQuoteForUpdateList() {
        // itemList is read in pairs built by onAppendModel: the material row at an even index and
        // its goods row right after it. With four rows, i = 0 checks rows 0 and 1, then i = 2
        // checks rows 2 and 3.
        List<PurchaseOrderMaterialQuoteForUpdate> purchaseOrderMaterialQuoteForUpdateList = new ArrayList<PurchaseOrderMaterialQuoteForUpdate>();
        int i = 0;
        while (i < itemList.size()) {
            U_PurchaseOrderMaterialQuoteItem purchaseOrderMaterialQuoteItem = (U_PurchaseOrderMaterialQuoteItem) itemList.get(i);
            U_PurchaseOrderGoodsItem purchaseOrderGoodsItem = (U_PurchaseOrderGoodsItem) itemList.get(i + 1);
            // 判断该条物资是否调整过
            if (((Integer) purchaseOrderMaterialQuoteItem.getTag()) > 0 || ((Integer) purchaseOrderGoodsItem.getTag()) > 0) {
                PurchaseOrderMaterialQuote data = purchaseOrderMaterialQuoteItem.getData();
                // Both rows of a pair wrap the same quote object, so reading the data from the
                // material row also picks up price edits made through the goods row.
                PurchaseOrderMaterialQuoteForUpdate dataForUpdate = new PurchaseOrderMaterialQuoteForUpdate(data);
                purchaseOrderMaterialQuoteForUpdateList.add(dataForUpdate);
            }
            i += 2;
        }
        return purchaseOrderMaterialQuoteForUpdateList;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // 设置Listview的点击
        this.refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 可调整报价时才响应点击
                if (canAjustQuote()) {
                    final ITableItem item = (ITableItem) parent.getAdapter().getItem(position);
                    // 判断是点击了物资还是单价支持
                    if (item instanceof U_PurchaseOrderMaterialQuoteItem) {
                        U_PurchaseOrderMaterialQuoteItem derivedItem = (U_PurchaseOrderMaterialQuoteItem) item;

                        // 跳转到切换物资页面
                        Intent intent = new Intent(PurchaseOrderMaterialQuoteListActivity.this, CompanyGoodsListActivity.class);
                        intent.putExtra("activityTagKey", activityTag);
                        intent.putExtra("purchaseOrderMaterialID", derivedItem.getData().materialId);
                        // The adapter position is sent to the goods picker so that
                        // onActivityResult can find the row again when the picker returns it.
                        intent.putExtra("position", position);
                        startActivityForResult(intent, CompanyGoodsListActivity.REQUEST_CHOOSEN_GOODS);

                        // 设置跳转动画效果
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else if (item instanceof U_PurchaseOrderGoodsItem) {
                        U_PurchaseOrderGoodsItem derivedItem = (U_PurchaseOrderGoodsItem) item;
                        PurchaseOrderMaterialQuoteAjustDialogFragment ajustQuoteDlg = new PurchaseOrderMaterialQuoteAjustDialogFragment();
                        ajustQuoteDlg.setter(hostActivity, getString(R.string.sell_bidding_quote_adjust), derivedItem.getData(),
                                new PurchaseOrderMaterialQuoteAjustDialogFragment.OnOkClickListener() {
                                    @Override
                                    public void callback(Double unitTransportMoney, Double unitPrice, String otherRemark) {
                                        // 判断单价是否为0
                                        if (unitPrice <= 0) {
                                            SuperToastHelper.w(getString(R.string.unit_price_beyond_zero));
                                        } else {
                                            // The adapter position is one higher than the itemList
                                            // index, so adapter position 4 maps to itemList entry
                                            // 3.
                                            final int itemPosition = position - 1;
                                            final ITableItem item = itemList.get(itemPosition);
                                            U_PurchaseOrderGoodsItem derivedItem = (U_PurchaseOrderGoodsItem) item;
                                            // 将改物资设置为已更新
                                            derivedItem.setTag(1);

                                            PurchaseOrderMaterialQuote data = derivedItem.getData();

                                            data.unitTransportationMoney = unitTransportMoney;
                                            data.unitPrice = unitPrice;
                                            // The total is recomputed after the new unit price is
                                            // set, so it reflects the dialog values and not the
                                            // old ones.
                                            data.updateTotalPrice();
                                            data.otherRemark = otherRemark;

                                            // Raising the flag makes goBack ask for confirmation
                                            // before leaving with these unsubmitted edits.
                                            changedFlag = true;

                                            // 更新物资详情列表中对应点击的该项报价
                                            onUpdateModel(data, itemPosition);
                                        }
                                    }
                                });
                        ajustQuoteDlg.doModal();
                    }
                }
            }
        });
    }

    @Override
    protected void onAppendModel(List<? extends ITableData> datas) {
        // The cast assumes every page from onGoNextPage holds PurchaseOrderMaterialQuote records.
        @SuppressWarnings("unchecked")
        List<PurchaseOrderMaterialQuote> purchaseOrderMaterialQuoteList = (List<PurchaseOrderMaterialQuote>) datas;
        for (PurchaseOrderMaterialQuote purchaseOrderMaterialQuote : purchaseOrderMaterialQuoteList) {
            // Each record adds two rows built on the same object: a material row, used to switch
            // goods, and a goods row, used to edit prices.
            U_PurchaseOrderMaterialQuoteItem materialItem = new U_PurchaseOrderMaterialQuoteItem(purchaseOrderMaterialQuote);
            // 设置是否可以点击
            materialItem.setClickable(canAjustQuote());
            itemList.add(materialItem);
            U_PurchaseOrderGoodsItem goodsItem = new U_PurchaseOrderGoodsItem(purchaseOrderMaterialQuote);
            goodsItem.setClickable(canAjustQuote());
            itemList.add(goodsItem);
        }
        // The rows are added before calling super, so the base class sees the full new itemList
        // when it handles the appended data.
        super.onAppendModel(datas);
    }

    @Override
    protected void onGoNextPage() {
        // The base page step runs first; currentPageIndex is then read for the request.
        super.onGoNextPage();

        // 加载物资报价列表
        purchaseOrderMaterialQuoteNetworkService.getMaterialQuoteList(purchaseOrderID, purchaseOrderQuote.id, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE,
                new AjaxPageDataHandler<PurchaseOrderMaterialQuote>() {
                    @Override
                    public void callback(AjaxResult result, AjaxPageData<PurchaseOrderMaterialQuote> data) {
                        // The paged result goes back to the base list through goNextPageDone.
                        goNextPageDone(result, data);
                    }
                });
    }

    @Override
    protected void goBack() {
        // Leaving without a prompt is only possible when no row was edited since the screen opened
        // or since the last successful submission.
        if (changedFlag) {
            // 弹出确认框
            CommonDialogFragment dialog = new CommonDialogFragment();
            dialog.setter(this, new ISimpleDialogListener() {
                @Override
                public void onPositiveButtonClicked(int requestCode) {
                    // 退出页面
                    PurchaseOrderMaterialQuoteListActivity.super.goBack();
                }

                @Override
                public void onNegativeButtonClicked(int requestCode) {
                }

                @Override
                public void onNeutralButtonClicked(int requestCode) {
                }
            });
            dialog.setTitle(getString(R.string.confirm_cancel_title));
            dialog.setMessage(getString(R.string.confirm_cancel_change_quote_msg));
            dialog.setNegativeTitle(getString(R.string.actions_cancel));
            dialog.setPositiveTitle(getString(R.string.done));
            dialog.doModal();
        } else {
            // 列表没有发生变化
            super.goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CompanyGoodsListActivity.REQUEST_CHOOSEN_GOODS) {
            // 切换物资返回
            if (resultCode == CompanyGoodsListActivity.REQUEST_CHOOSEN_GOODS) {
                Bundle bundle = data.getExtras();
                Goods goods = BundleKeyConfig.get(bundle, "goods");
                // The position extra is read back from the picker's result and shifted by one, the
                // same way as for the price dialog, to reach the material row.
                int position = BundleKeyConfig.get(bundle, "position");
                ITableItem item = itemList.get(position - 1);
                U_PurchaseOrderMaterialQuoteItem derivedItem = (U_PurchaseOrderMaterialQuoteItem) item;
                // 将改物资设置为已更新
                derivedItem.setTag(1);
                PurchaseOrderMaterialQuote purchaseOrderMaterialQuote = derivedItem.getData();
                // The chosen goods are written into the shared quote object, so the paired goods
                // row shows the new goods as well.
                purchaseOrderMaterialQuote.updateGoods(goods);

                changedFlag = true;
                // The list is refreshed with the goods object at the material row's itemList
                // index.
                onUpdateModel(goods, position - 1);
            }
        }
        // The base handler runs for every result, including ones this screen ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
