/*
 * Lets the user pick one goods entry from a paged, keyword-searchable list, or create one from a
 * purchase order material, and hands it back to the screen that opened it. onCreate reads the
 * material id and row position from the extras and wires the buttons. onGoNextPage fetches pages
 * that onAppendModel wraps as list items. A row click stores the chosen goods and marks only that
 * row clickable through onUpdateModel. goBackWithResult returns the goods and position, and
 * creating goods succeeds through onStartGettingModelSuccess, which returns the new goods at once.
 */
package com.syrilia.web.activity.company.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.CompanyGoodsNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_CompanyGoodsItem;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

/**
 * 选择公司商品界面
 */
public class CompanyGoodsListActivity extends U_BaseListActivity {
	/**
	 * The request code of the screens that open this list, and the result code it answers them with.
	 */
	public static int REQUEST_CHOOSEN_GOODS = 1;
	
	/**公司商品网络服务*/
	private CompanyGoodsNetworkService companyGoodsNetworkService = new CompanyGoodsNetworkService(this);
	
	/**
	 * Purchase order material id taken from the extras; it is sent to addGoods when the user
	 * creates goods.
	 */
	private long purchaseOrderMaterialId;
	/**
	 * Row position from the extras, put back unchanged into the result intent.
	 */
	private int position;
	/**
	 * Currently chosen goods; null until a row is clicked or new goods is created, and
	 * goBackWithResult refuses to finish while it is null.
	 */
	private Goods goods;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before the base setup runs.
		Bundle bundle = getIntent().getExtras();
		purchaseOrderMaterialId = BundleKeyConfig.get(bundle, "purchaseOrderMaterialID");
		position = BundleKeyConfig.get(bundle, "position");
		
		super.onCreate(savedInstanceState);
		
		setContentView( R.layout.activity_goods_list);
		
		//返回列表
		aq.id(R.id.btnCancel).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		//确定
		aq.id(R.id.btn_okay).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackWithResult();
			}
		});
		
		
		// Tapping the selected-goods view confirms the choice, the same as the okay button.
		aq.id(R.id.selectedGoods).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackWithResult();
			}
		});
		
		//搜索
		aq.id(R.id.goodsSearch).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Search restarts the paged load, and onGoNextPage reads the keyword field again
				// for each request.
				onReloadPage();
			}
		});
		
		//新建
		aq.id(R.id.createGoods).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new goods is routed through startGettingModelDone, so on success
				// onStartGettingModelSuccess receives a Goods and returns it to the caller
				// straight away.
				companyGoodsNetworkService.addGoods(purchaseOrderMaterialId, new AjaxObjectDataHandler<Goods>() {
					@Override
					public void callback(AjaxResult result, Goods goods) {
						startGettingModelDone(result, true, goods);
					}
				});
			}
		});
		
		// Installs the row click listener on top of the base list setup.
		this.onInitView();
	}
	
	@Override
	protected void onStartGettingModelSuccess(ITableData data) {
		super.onStartGettingModelSuccess(data);
		// Only a Goods result, which comes from the create button here, triggers the automatic
		// return.
		if(data instanceof Goods) {
			this.goods = (Goods) data;
			this.goBackWithResult();
		}
	}
	
	private void goBackWithResult() {
		// Confirming with nothing chosen only shows a warning and keeps the screen open.
		if(this.goods == null) {
			SuperToastHelper.w("请至少选择一种商品!!!");
		} else {
			Intent intent = new Intent();
			intent.putExtra("goods", this.goods);
			intent.putExtra("position", this.position);
			// The result code is the same constant the opening screens use as their request code.
			this.setResult(CompanyGoodsListActivity.REQUEST_CHOOSEN_GOODS, intent);
			this.goBack();
		}
	}
	
	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {
		// Unchecked cast that relies on getGoodsList delivering Goods; the items are added before
		// the base call so it sees the new rows.
		List<Goods> goodsArray = (List<Goods>) datas;
		for (Goods goods : goodsArray) {
			U_CompanyGoodsItem item = new U_CompanyGoodsItem(goods);
			this.itemList.add(item);
		}
		super.onAppendModel(datas);
	}
	
	@Override
	protected void onUpdateModel(ITableData data,int position) {
		//设置只有被点击的项可以选择
		for (int i = 0; i < this.itemList.size(); i++) {
			// Casts every entry, which holds because onAppendModel only adds U_CompanyGoodsItem
			// instances.
			U_CompanyGoodsItem item = (U_CompanyGoodsItem) this.itemList.get(i);
			item.setClickable(false);
		}
		// Out-of-range positions such as -1 leave every row unclickable.
		if(position >= 0 && position < this.itemList.size()) {
			U_CompanyGoodsItem item = (U_CompanyGoodsItem) this.itemList.get(position);
			item.setClickable(true);
		}
		
		super.onUpdateModel(data,position);
	}
	
	@Override
	protected void onInitView() {
		super.onInitView();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The adapter item may be something other than a goods row, hence the type check
				// before using it.
				ITableItem item = (ITableItem) adapterView.getAdapter().getItem(position);
				if( item instanceof U_CompanyGoodsItem) {
					U_CompanyGoodsItem derivedItem = (U_CompanyGoodsItem) item;
					CompanyGoodsListActivity.this.goods = derivedItem.getData();
					// Adapter positions run one ahead of itemList indexes, so adapter position 3
					// marks itemList index 2.
					CompanyGoodsListActivity.this.onUpdateModel(null, position-1);
				}
			}
		});
	}
	
	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();
		
		// Null when the keyword field is absent; otherwise the trimmed text, which may be empty.
		String keyValue = null;
		if(aq.id(R.id.goodsKeyValue).isExist()) {
			keyValue = aq.id(R.id.goodsKeyValue).getText().toString().trim();
		}
		
		// Requests the page at currentPageIndex as left by the base onGoNextPage, with the
		// configured page size.
		this.companyGoodsNetworkService.getGoodsList(keyValue, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<Goods>() {
			@Override
			public void callback(AjaxResult result, AjaxPageData<Goods> pageData) {
				goNextPageDone(result, pageData);
			}
		});
	}
}
