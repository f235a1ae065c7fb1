/*
 * Lists, page by page, goods similar to one passed in through the launching intent. The passed
 * goods fills the screen's header through aq and supplies the id for every page request. Results
 * are wrapped as tagged goods rows, and tapping a goods row toggles its cell.
 */
package com.syrilia.web.activity.index.goods;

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
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.GoodsNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_GoodsItem;
import com.syrilia.web.tablecell.U_GoodsItemCell;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

public class SimilarGoodsListActivity extends U_BaseListActivity {

	private GoodsNetworkService goodsNetworkService = new GoodsNetworkService(this);
	private Goods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Read before super.onCreate, so goods is already set when any base-class code runs during
		// onCreate.
		goods = BundleKeyConfig.get(getIntent().getExtras(), "goods");
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_similar_goods_list);
		
		// Runs after setContentView, so the layout is in place when goods fills it through aq.
		goods.setData(aq);
		
		onInitView();
	}
	
	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();

		goodsNetworkService.getSimilarGoodsList(goods.id, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<Goods>() {

			@Override
			public void callback(AjaxResult result, AjaxPageData<Goods> data) {
				SimilarGoodsListActivity.this.goNextPageDone(result, data);
			}
		});
	}
	
	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {
		
		List<Goods> goodsList = (List<Goods>) datas;
		
		for (Goods goods : goodsList) {
			U_GoodsItem item = new U_GoodsItem(goods);
			// Each row here is tagged 1, while GoodsFragment sets no tag on its rows.
			item.setTag(1);
			itemList.add(item);
		}
		
		super.onAppendModel(datas);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Same toggle rule as the goods tab: only goods rows react, and their view must be
				// a U_GoodsItemCell.
				ITableItem item = (ITableItem) parent.getAdapter().getItem(position);
				
				if(item instanceof U_GoodsItem){
					U_GoodsItemCell itemCell = (U_GoodsItemCell)view;
					itemCell.toggle();
				}
			}
		});
	}
}
