/*
 * Lets the user link each material of a purchase order to a company goods item and then submit a
 * quote built from those links. On start it loads the order for the header, and page by page it
 * loads material-quote rows, each made clickable only when the last page reply carried error code
 * 200. Tapping a row opens CompanyGoodsListActivity for a result; the chosen goods come back
 * through onActivityResult into onUpdateModel, which stores the goods ID and name on that row. The
 * quote button gathers the linked pairs and, if enough rows are linked, submits them; the returned
 * quote opens the quote list, sends a running-state broadcast and closes this screen.
 */
package com.syrilia.web.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.activity.company.goods.CompanyGoodsListActivity;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;
import com.syrilia.web.entities.PurchaseOrderQuote;
import com.syrilia.web.entities.json.ObjectMapper;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumWayAs;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderMaterialQuoteNetworkService;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialMatchItem;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderMaterialMatchListActivity extends U_BaseListActivity {
	/**
	 * Both activityTag and purchaseOrderID are read once from the extras and forwarded unchanged
	 * in every intent this screen starts.
	 */
	private EnumActivityTag activityTag;
	
	private long purchaseOrderID;
	private boolean operateFlag = true;  //是否拥有操作权限（物资匹配商品、提交报价）,为true则可以,否则不可以
	/**
	 * Filled from the return value of startGettingModelDone in the order callback; it stays null
	 * until that load completes.
	 */
	private PurchaseOrder purchaseOrder;
	
	private PurchaseOrderNetworkService purchaseOrderNetworkService = new PurchaseOrderNetworkService(this);
	private PurchaseOrderMaterialQuoteNetworkService  purchaseOrderMaterialQuoteNetworkService = new PurchaseOrderMaterialQuoteNetworkService(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
		purchaseOrderID = BundleKeyConfig.get(bundle, "purchaseOrderID");
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_purchase_material_match_list);
		
		aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 goBack();
			}			
		});
		
		aq.id(R.id.btnQuotePriceAjust).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<ObjectMapper> materialGoodsMapperList = collectMapper();
				
				// Linked rows are counted against dataSize: with dataSize 5 and 4 rows linked, 4 <
				// 5, so a warning is shown and nothing is sent.
				if (materialGoodsMapperList.size() < dataSize) {
					SuperToastHelper.w("仍有物资未匹配商品,不能参与报价!!!");
				} else {
					showLoading();
					purchaseOrderMaterialQuoteNetworkService.addQuote(purchaseOrderID,
							                                          materialGoodsMapperList,
							                                          new AjaxObjectDataHandler<PurchaseOrderQuote>(){
							@Override
							public void callback(AjaxResult result,PurchaseOrderQuote data) {							
								// The submission reply goes through the same startGettingModelDone
								// path as the order load, so onStartGettingModelSuccess receives
								// it and tells the two apart by type.
								startGettingModelDone(result,false,data);	
							}
					});	
				}							
			}
		});
		
		aq.id(R.id.purchaseOrderDetailsIco).gone();
		
		onInitView();
	}
	
	private List<ObjectMapper> collectMapper() {
		List<ObjectMapper> materialGoodsMapperList = new ArrayList<ObjectMapper>();
		for (ITableItem item : itemList) {
			U_PurchaseOrderMaterialMatchItem derivedItem = (U_PurchaseOrderMaterialMatchItem) item;
			// A linkedGoodsID of 0 marks a row with no goods chosen yet; such rows are skipped, so
			// the result can be shorter than itemList.
			if (derivedItem.getData().linkedGoodsID != 0) {
				ObjectMapper objectMapper = new ObjectMapper(derivedItem.getData().materialId, 
                                                             derivedItem.getData().linkedGoodsID);	
				materialGoodsMapperList.add(objectMapper);
			}
		}
		
		return materialGoodsMapperList;
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ITableItem item = (ITableItem) parent.getAdapter().getItem(
						position);
				if (item instanceof U_PurchaseOrderMaterialMatchItem) {
					// isClickable holds the operateFlag value from when the row was appended.
					if (item.isClickable()) {
						U_PurchaseOrderMaterialMatchItem derivedItem = (U_PurchaseOrderMaterialMatchItem) item;

						Intent intent = new Intent(
								PurchaseOrderMaterialMatchListActivity.this,
								CompanyGoodsListActivity.class);
						intent.putExtra("activityTagKey", activityTag);
						intent.putExtra("purchaseOrderMaterialID",
								derivedItem.getData().materialId);
						// The adapter position is reduced by one before it is sent; it comes back
						// as the "position" extra and is used directly as an itemList index, so a
						// tap at adapter position 3 updates itemList entry 2.
						intent.putExtra("position", position - 1);
						
						startActivityForResult(
								intent, CompanyGoodsListActivity.REQUEST_CHOOSEN_GOODS);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
					}
				}
			}
		});
	}
	
	@Override
	protected void onStartGettingModel() {
		super.onStartGettingModel();
		this.purchaseOrderNetworkService.getPurchaseOrder(EnumWayAs.WAY_AS_NONE, purchaseOrderID, new AjaxObjectDataHandler<PurchaseOrder>() {
			
			@Override
			public void callback(AjaxResult result, PurchaseOrder data) {
				purchaseOrder = startGettingModelDone(result, false, data);
			}
		});
	}
	
	@Override
	protected void onStartGettingModelSuccess(ITableData data) {
		super.onStartGettingModelSuccess(data);
		
		if (data != null) {	
			// Both the order load and the quote submission land here; the data's runtime type
			// picks the branch.
			if (data instanceof PurchaseOrder) {
				PurchaseOrder purchaseOrder = (PurchaseOrder) data;
			
				PurchaseOrder.setData(aq, purchaseOrder);
			} else if (data instanceof PurchaseOrderQuote) {
				Intent intent = new Intent();
				intent.setClass(hostActivity, PurchaseOrderMaterialQuoteListActivity.class);
				intent.putExtra("activityTagKey", activityTag);
				intent.putExtra("purchaseOrderID", purchaseOrderID);
				intent.putExtra("purchaseOrder", purchaseOrder);
				intent.putExtra("purchaseOrderQuote", data);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	
				BroadcastConfig.sendUpdatePurchaseRunningStateBroadcast();
				// This screen finishes after starting the quote list, so going back from that list
				// does not return here.
				finish();
			}
			
		}		
	}
	
	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {
		List<PurchaseOrderMaterialQuote> purchaseOrderMaterialQuoteList = (List<PurchaseOrderMaterialQuote>)datas;

		for (PurchaseOrderMaterialQuote purchaseOrderMaterialQuote: purchaseOrderMaterialQuoteList) {
			U_PurchaseOrderMaterialMatchItem item = new U_PurchaseOrderMaterialMatchItem(purchaseOrderMaterialQuote);
			// Each row in this page takes whatever operateFlag was set by the page reply that
			// delivered it.
			item.setClickable(operateFlag);
			itemList.add(item);
		}
		
		super.onAppendModel(datas);
	}
	
	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();
		
		this.purchaseOrderNetworkService.getPurchaseOrderRunningMaterialMatchList(purchaseOrderID, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, 
				new AjaxPageDataHandler<PurchaseOrderMaterialQuote>() {
			@Override
			public void callback(AjaxResult result, AjaxPageData<PurchaseOrderMaterialQuote> data) {
				// The warning and the button are changed only for replies that are connected and
				// successful; an errorCode other than 200 shows the server message, hides the
				// quote button and turns operateFlag off.
				if (result.connected && result.result) {
					if (result.errorCode != 200) {
						aq.id(R.id.warning_title).text(result.message);
						aq.id(R.id.warningTipsRootLayout).visible();
						operateFlag = false;
						//报价或者提交
						aq.id(R.id.btnQuotePriceAjust).gone();
					} else {
						aq.id(R.id.warning_title).text("");
						aq.id(R.id.warningTipsRootLayout).gone();	
						operateFlag = true;
						aq.id(R.id.btnQuotePriceAjust).visible();
					}
				}
				
				// operateFlag is set before this call, so rows appended while goNextPageDone runs
				// get the new value.
				goNextPageDone(result, data);
			}
		});
	}
	
	/**
	 * Only the specification button is handled; it opens the specification list with the shared
	 * extras.
	 */
	public void onClick(View v) {
		switch (v.getId()) {	
			case R.id.btnBidOrderSpecification:
				Intent intent = getCommonIntent();
				intent.setClass(this, PurchaseOrderSpecificationListActivity.class);	
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);			
				break;		
		}
	}
	
	/**
	 * Builds an intent carrying the order ID, the loaded order and the activity tag; callers set
	 * the target class.
	 */
	private Intent getCommonIntent() {
		Intent rIntent = new Intent();
		rIntent.putExtra("purchaseOrderID", purchaseOrderID);
		rIntent.putExtra("purchaseOrder", purchaseOrder);
		rIntent.putExtra("activityTagKey", activityTag);
		return rIntent;
	}
	
	@Override
	protected void onUpdateModel(ITableData data, int position) {
		if (data != null) {
			// The cast expects the goods object returned from CompanyGoodsListActivity.
			Goods goods = (Goods) data;

			// An out-of-range position leaves every row untouched, but the base update below still
			// runs.
			if (position >= 0 && position < itemList.size()) {
				U_PurchaseOrderMaterialMatchItem derivedItem = (U_PurchaseOrderMaterialMatchItem) itemList
						.get(position);
				derivedItem.getData().linkedGoodsID = goods.id;
				derivedItem.getData().linkedGoodsName = goods.name;
			}
		}

		super.onUpdateModel(data, position);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both requestCode and resultCode must equal REQUEST_CHOOSEN_GOODS; any other result, such
		// as a cancel, skips the update but is still passed to the base class.
		if (requestCode == CompanyGoodsListActivity.REQUEST_CHOOSEN_GOODS
				&& resultCode == CompanyGoodsListActivity.REQUEST_CHOOSEN_GOODS) {

			Bundle bundle = data.getExtras();

			Goods goods = BundleKeyConfig.get(bundle, "goods");

			int position = BundleKeyConfig.get(bundle, "position");

			onUpdateModel(goods, position);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
		
}
