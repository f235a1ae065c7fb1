/*
 * Shows a paged list of the materials in one purchase order, whose ID is read from the launching
 * intent's extras before base setup runs. Each page request asks the material network service for
 * that order's rows at the current page index and configured page size, and hands the reply to
 * goNextPageDone. Rows that reach onAppendModel are each wrapped in a U_PurchaseOrderMaterialItem
 * and added to itemList before the base class handles them.
 */
package com.syrilia.web.activity.purchase;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrderMaterial;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderMaterialNetworkService;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialItem;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

public class PurchaseOrderMaterialListActivity extends U_BaseListActivity {
	/**
	 * Built at field initialisation with this activity passed in, so it exists before onCreate and
	 * any page request.
	 */
	private PurchaseOrderMaterialNetworkService purchaseOrderMaterialNetworkService = new PurchaseOrderMaterialNetworkService(this);
	
	private long purchaseOrderID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();

		// Unboxing throws NullPointerException if the "purchaseOrderID" lookup yields
		// null. The ID is read before super.onCreate, so it is set before any base-class setup
		// runs.
		purchaseOrderID = BundleKeyConfig.get(bundle, "purchaseOrderID");
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_purchase_material_list);	
		
		// Called after setContentView so the layout is in place before the list's click listener
		// is attached.
		onInitView();
	}
	
	@Override
	protected void onInitView() {
		super.onInitView();
		// A tap only writes a verbose log entry; no detail screen is opened.
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				Log.v("Tag:", "物资详情");
			}
		});	
	}	
	
	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {
		// Unchecked cast: it relies on every page passed here coming from getGoodsList, whose
		// handler is typed to PurchaseOrderMaterial.
		List<PurchaseOrderMaterial> purchaseOrderMaterialList = (List<PurchaseOrderMaterial>)datas;
		
		for (PurchaseOrderMaterial purchaseOrderMaterial: purchaseOrderMaterialList) {
			itemList.add(new U_PurchaseOrderMaterialItem(purchaseOrderMaterial));
		}
		
		// The base call comes after the items are added, so it sees this page's rows already in
		// itemList.
		super.onAppendModel(datas);		
	}
	

	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();
		
		// The request reads currentPageIndex only after super.onGoNextPage has run, so that call
		// order decides which page is requested.
		this.purchaseOrderMaterialNetworkService.getGoodsList(purchaseOrderID, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrderMaterial>() {
			@Override
			public void callback(AjaxResult result, AjaxPageData<PurchaseOrderMaterial> data) {
				goNextPageDone(result, data);
			}
		});			
	}
	
}
