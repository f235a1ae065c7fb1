/*
 * Lets the user type the received amount for one goods line of a delivery order and sends it to
 * the server. The goods object and its list position come in through the intent extras. The button
 * click posts the dispatch bill id, goods id and amount, stores the amount on the local object,
 * and passes the reply to startGettingModelDone. On success the screen redraws, broadcasts the
 * updated object with its position back to the list and closes.
 */
package com.syrilia.web.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.DeliveryOrderStepGoods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.DeliveryOrderStepGoodsNetworkService;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.widget.U_BaseActivity;

public class DeliveryOrderStepGoodsAcceptActivity extends U_BaseActivity {

	private DeliveryOrderStepGoodsNetworkService deliveryOrderStepGoodsNetworkService = new DeliveryOrderStepGoodsNetworkService(this);
	private DeliveryOrderStepGoods deliveryOrderStepGoods;
	private Integer deliveryOrderStepGoodsPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		deliveryOrderStepGoods = BundleKeyConfig.get(bundle, "deliveryOrderStepGoods");
		// The position is not used here; it is only passed back in the success broadcast so the
		// list knows which row to replace.
		deliveryOrderStepGoodsPosition = BundleKeyConfig.get(bundle, "position");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_delivery_step_goods_accept);
		onInitView();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

		aq.id(R.id.btnDeliveryOrderStepGoodsAccept).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 获取请求参数
				final double receivedAmount = StringHelper.toDouble(aq.id(R.id.deliveryOrderStepGoodsInAmount).getText().toString());

				// The loading indicator is shown before the request and is left to the base
				// class's result handling.
				showLoading();
				// 发送请求
				deliveryOrderStepGoodsNetworkService.updateDeliveryOrderStepGoods(
						deliveryOrderStepGoods.dispatchBillId,
						deliveryOrderStepGoods.id,
						receivedAmount,
						new AjaxObjectDataHandler<DeliveryOrderStepGoods>() {
							@Override
							public void callback(AjaxResult result, DeliveryOrderStepGoods data) {
								// The typed amount is written onto the local object before the
								// result is handed on, so the success path redraws and broadcasts
								// the new count.
								deliveryOrderStepGoods.acceptanceGoodsCount = receivedAmount;
								startGettingModelDone(result, true, data);
							}
						});
			}
		});

		refreshView();
	}

	@Override
	public void refreshView() {
		super.refreshView();

		aq.id(R.id.deliveryOrderStepGoodsName).text(deliveryOrderStepGoods.goodsName);
		aq.id(R.id.deliveryOrderStepGoodsModel).text("规格:" + deliveryOrderStepGoods.typeModel);
		// The ratio shows the shipped count over the accepted count, for example 10/8 when 10 were
		// shipped and 8 accepted.
		aq.id(R.id.deliveryOrderStepGoodsAmountRadio).text(deliveryOrderStepGoods.goodsCount + "/" + deliveryOrderStepGoods.acceptanceGoodsCount);
		aq.id(R.id.deliveryOrderStepGoodsOutAmount).text(deliveryOrderStepGoods.goodsCount + "");
		// The input box is prefilled with the accepted count passed through StringHelper.fill, so
		// reopening the screen shows the last saved amount.
		aq.id(R.id.deliveryOrderStepGoodsInAmount).text(StringHelper.fill(deliveryOrderStepGoods.acceptanceGoodsCount) + "");
	}

	@Override
	protected void onStartGettingModelSuccess(ITableData data) {
		super.onStartGettingModelSuccess(data);

		refreshView();

		// 广播到达列表，触发更新界面
		Intent intent = new Intent();
		// The object and its original position go under the keys the goods-list receiver reads,
		// which lets that list update the row without reloading.
		intent.putExtra("deliveryOrderStepGoods", deliveryOrderStepGoods);
		intent.putExtra("position", deliveryOrderStepGoodsPosition);
		intent.setAction(BroadcastConfig.BROADCAST_ACTION_UPDATE_STEP_GOODS);
		sendBroadcast(intent);

		// 结束当前窗口
		finish();
	}

}
