/*
 * Shows a grouped list of areas to pick from for the bridge purchase screen. onCreate sets the
 * layout and calls onInitView, and the list base class then drives the rest: onInitModel seeds one
 * default entry, onGoNextPage fetches area classes from AreaNetworkService and passes them to
 * goNextPageDone, and onAppendModel turns each fetched class into a group header plus one item.
 */
package com.syrilia.web.activity.index.purchase;

import android.os.Bundle;

import com.syrilia.web.R;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.json.ClassSingleArea;
import com.syrilia.web.entities.json.SingleArea;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.network.AreaNetworkService;
import com.syrilia.web.tablecell.U_ClassSingleAreaItem;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

public class BridgePurchaseChooseAreaActivity extends U_BaseListActivity {

	private SingleArea area;
	private AreaNetworkService areaNetworkService = new AreaNetworkService(this);
	/**
	 * Request code the bridge purchase fragment passes to startActivityForResult when it opens
	 * this screen.
	 */
	public static int REQUEST_CHOOSEN_AREA = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bridge_purchase_choose_area);
		onInitView();
	}

	@SuppressWarnings("unchecked")
	protected void onAppendModel(List<? extends ITableData> datas) {
		// Unchecked cast: the list handed in must hold ClassSingleArea objects, or the loop throws
		// ClassCastException.
		List<ClassSingleArea> classSingleAreaList = (List<ClassSingleArea>) datas;
		for (ClassSingleArea classSingleArea : classSingleAreaList) {
			String group = classSingleArea.className;
			// The header for the class is added before its item, so the item sits under its own
			// heading.
			addGroupView(group);
			itemList.add(new U_ClassSingleAreaItem(classSingleArea));
		}
		// The base class is called only after itemList holds the new rows.
		super.onAppendModel(datas);
	}
	
	protected void onInitModel()
	{
		super.onInitModel();
		
		// 默认区域项
		ClassSingleArea classSingleArea=new ClassSingleArea();
		// The default entry is one class holding a single blank SingleArea, added before any
		// fetched data.
		classSingleArea.areaList.add(new SingleArea());
		String group = classSingleArea.className;
		addGroupView(group);
		itemList.add(new U_ClassSingleAreaItem(classSingleArea));
	}
	
	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();
		// The reply goes straight to goNextPageDone, which handles both the result and the list of
		// classes.
		areaNetworkService.getAreaList(new AjaxListDataHandler<ClassSingleArea>() {
			@Override
			public void callback(AjaxResult result,
					List<ClassSingleArea> data) {
				goNextPageDone(result, data);
			}
		});
	}
	
}
