/*
 * Shows a ClassSingleArea's areas as a grid and returns a tapped area to the host activity.
 * setData wraps each SingleArea in a U_SingleAreaItem in list order and feeds them to a new
 * BaseCommonAdapter. The click listener then uses the grid position to pick the matching
 * SingleArea, puts it in a result Intent and finishes the host.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.index.purchase.BridgePurchaseChooseAreaActivity;
import com.syrilia.web.adapter.BaseCommonAdapter;
import com.syrilia.web.entities.json.SingleArea;

import java.util.ArrayList;
import java.util.List;

public class U_ClassSingleAreaItemCell extends BaseTableCell
{
	public U_ClassSingleAreaItemCell(Context context)
	{
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_class_single_area, itemContainer);
		aq = new AQuery(rootView);
		// The context is kept so setData can build the adapter with it.
		this.context = context;
	}

	@Override
	public void setData(ITableItem data)
	{
		U_ClassSingleAreaItem item = (U_ClassSingleAreaItem) data;
		// The list is final so the click listener can read it. It must not be null; an empty list
		// gives an empty grid.
		final List<SingleArea> singleAreaList = item.getData().areaList;
		BaseCommonAdapter commonAdapter = new BaseCommonAdapter(context);
		List<ITableItem> itemList = new ArrayList<ITableItem>();
		// One item per area, in the same order, so a grid position indexes singleAreaList
		// directly.
		for(SingleArea singleArea:singleAreaList)
		{
			U_SingleAreaItem singleAreaItem = new U_SingleAreaItem(singleArea);
			itemList.add(singleAreaItem);
		}
		commonAdapter.setData(itemList);
		aq.id(R.id.gridView).adapter(commonAdapter);
		aq.id(R.id.gridView).itemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				// Without a host activity the tap is ignored.
				if (getHostActivity() != null)
				{
					Intent intent = new Intent();
					intent.putExtra("area", singleAreaList.get(position));
					// The chosen SingleArea travels under the "area" extra, with
					// REQUEST_CHOOSEN_AREA passed as the result code. finish then closes the host.
					getHostActivity().setResult(BridgePurchaseChooseAreaActivity.REQUEST_CHOOSEN_AREA, intent);
					getHostActivity().finish();
				}
				
			}
		});
	}

}
