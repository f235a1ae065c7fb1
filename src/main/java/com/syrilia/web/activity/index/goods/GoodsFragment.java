/*
 * Shows a paged list of goods filtered by a category picked in the horizontal class bar and by a
 * search keyword. Each page request sends goodsClassId and goodsKeyValue, so a class pick clears
 * the keyword and the search box before reloading, while a search reload keeps the current class.
 * onCreateView builds fragmentAQuery, which onInitView, run from onActivityCreated, needs in order
 * to find the bar, buttons and fields. A title bar and a search bar share the header, with one of
 * them visible at a time.
 */
package com.syrilia.web.activity.index.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.GoodsNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_GoodsItem;
import com.syrilia.web.tablecell.U_GoodsItemCell;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.widget.U_BaseListFragment;

import java.util.List;

public class GoodsFragment extends U_BaseListFragment {

	private GoodsNetworkService goodsNetworkService;
	private long goodsClassId = 0L;

	private String goodsKeyValue;
	
	private GoodsClassHorizontalListView horizontalListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		goodsNetworkService = new GoodsNetworkService(hostActivity);
	}

	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {
		
		// The cast assumes the page data holds Goods, as goNextPage requests; each item is wrapped
		// as a row before the base class handles the page.
		List<Goods> goodsList = (List<Goods>) datas;
		
		for (Goods goods : goodsList) {
			itemList.add(new U_GoodsItem(goods));
		}
		
		super.onAppendModel(datas);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only goods rows toggle, and their view is cast to U_GoodsItemCell, so a goods
				// row must be drawn with that cell.
				ITableItem item = (ITableItem) parent.getAdapter().getItem(position);
				
				if(item instanceof U_GoodsItem){
					U_GoodsItemCell itemCell = (U_GoodsItemCell)view;
					itemCell.toggle();
				}
			}
		});
		
		horizontalListView = (GoodsClassHorizontalListView)fragmentAQuery.id(R.id.horizontalListView).getView();
		horizontalListView.setHostActivity(hostActivity);
		horizontalListView.setOnItemChangedListener(new GoodsClassHorizontalListView.OnItemChangedListener() {
			
			@Override
			public void callback(long goodsClassId) {
				GoodsFragment.this.goodsClassId = goodsClassId;
				GoodsFragment.this.goodsKeyValue = null;
				fragmentAQuery.id(R.id.goodsKeyValue).text("");
				onReloadPage();
			}
		});
		
		showTitleContainer();

		fragmentAQuery.id(R.id.btn_icon_search).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showSearchContainer();
			}
		});

		fragmentAQuery.id(R.id.btn_arrow_back).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showTitleContainer();
			}
		});

		fragmentAQuery.id(R.id.btn_search).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The field takes the box text even when it is empty. A non-empty keyword, or an
				// empty one that clears an earlier keyword, reloads at once, so later page loads
				// use the same value as the rows shown.
				String lastKeyValue = goodsKeyValue;
				goodsKeyValue = fragmentAQuery.id(R.id.goodsKeyValue).getText().toString();
				if(!StringHelper.empty(goodsKeyValue) || !StringHelper.empty(lastKeyValue))
					onReloadPage();
			}
		});
	}

	/**
	 * After either this method or showTitleContainer, exactly one of the two header containers is
	 * visible.
	 */
	private void showSearchContainer() {
		fragmentAQuery.id(R.id.titleContainer).gone();
		fragmentAQuery.id(R.id.searchContainer).visible();
	}

	private void showTitleContainer() {
		fragmentAQuery.id(R.id.titleContainer).visible();
		fragmentAQuery.id(R.id.searchContainer).gone();
	}

	@Override
	protected void goNextPage() {
		super.goNextPage();

		// After the base step, fetches page currentPageIndex with the current class and keyword
		// and hands the result to goNextPageDone.
		goodsNetworkService.getGoodsList(goodsClassId, goodsKeyValue, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<Goods>() {

			@Override
			public void callback(AjaxResult result, AjaxPageData<Goods> data) {
				GoodsFragment.this.goNextPageDone(result, data);
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_goods, null);

		fragmentAQuery = new AQuery(rootView);

		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		onInitView();
	}
	
	@Override
	public void refreshView() {
		// Clearing the bar does not call the class listener, so this reload uses the goodsClassId
		// and keyword already held while the bar returns to its root level.
		super.refreshView();
		showTitleContainer();
		onReloadPage();
		horizontalListView.refreshView();
	}
}
