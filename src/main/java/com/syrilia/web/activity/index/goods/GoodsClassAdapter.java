/*
 * Drives a row of drill-down category pickers, where each position is one level of a chosen class
 * path shown as a popup button labelled with that class. goodsClassList holds the path, starting
 * with one blank root class, and goodsClassViewList caches one inflated cell per level in the same
 * order. The first getView for a level inflates its cell and fetches that class's children into
 * the button's popup. Picking a child reports its id to the listener, trims every deeper level and
 * appends the child as the next level, which getView then builds in turn.
 */
package com.syrilia.web.activity.index.goods;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syrilia.web.R;
import com.syrilia.web.entities.GoodsClass;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.network.GoodsNetworkService;
import com.syrilia.web.util.CollectionHelper;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class GoodsClassAdapter extends BaseAdapter {
	
	/**
	 * Cells are cached by level index instead of recycled through convertView, so each level keeps
	 * its popup. An index here matches its level only while getView first reaches positions in
	 * ascending order, because new cells are appended at the end.
	 */
	private List<LinearLayout> goodsClassViewList;
	private List<GoodsClass> goodsClassList = new ArrayList<GoodsClass>();
	private Context context;
	private GoodsNetworkService goodsNetworkService;
	private OnItemChangedListener itemChangedListener;
	
	public GoodsClassAdapter(Context activity) {
		initModel();
		goodsClassViewList = new ArrayList<LinearLayout>();
		context = activity;
		goodsNetworkService = new GoodsNetworkService((Activity)context);
	}

	/**
	 * The root level is a blank class whose children fill the first popup; clear and
	 * deleteFromStartIndex(0) keep it.
	 */
	private void initModel() {
		GoodsClass goodsClass = new GoodsClass();
		goodsClassList.add(goodsClass);
	}
	
	public void clear(){
		deleteFromStartIndex(0);
		notifyDataSetChanged();
	}
	
	public void setOnItemChangedListener(OnItemChangedListener itemChangedListener){
		this.itemChangedListener = itemChangedListener;
	}
	
	@Override
	public int getCount() {
		return goodsClassList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsClassList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout view = null;
		
		if (position < goodsClassViewList.size())
			view = goodsClassViewList.get(position);
		else {
			view = (LinearLayout)View.inflate(context, R.layout.u_tablecell_goods_class, null);
			
			PopupButton popupButton = view.findViewById(R.id.popupButton);
			popupButton.setText(goodsClassList.get(position).className);
			
			goodsClassViewList.add(view);
			
			// The fetch fills the popup asynchronously, so until the callback runs the button
			// shows only its label.
			requestPopupView(position);
		}
		
		return view;
	}
	
	private void requestPopupView(final int goodsClassIndex){
		
		final LinearLayout requestView = goodsClassViewList.get(goodsClassIndex);
		goodsNetworkService.getGoodsClassList(goodsClassList.get(goodsClassIndex).id, new AjaxListDataHandler<GoodsClass>(){
			public void callback(AjaxResult result, List<GoodsClass> data) {
				
				// A level trimmed or rebuilt by a later pick while this fetch was pending takes
				// none of these children.
				if (goodsClassIndex >= goodsClassViewList.size() || goodsClassViewList.get(goodsClassIndex) != requestView)
					return;
				
				// Only the root popup gets a blank GoodsClass at the front; the popup row position
				// indexes data directly, so rows and entries stay aligned.
				if (goodsClassIndex == 0) {
					GoodsClass goodsClass = new GoodsClass();
					data.add(0, goodsClass);
				}
				
				updatePopupView(data, goodsClassIndex);
			};
		});
	}
	
	private void updatePopupView(final List<GoodsClass> data, final int goodsClassIndex){
		
		final PopupButton popupButton = goodsClassViewList.get(goodsClassIndex).findViewById(R.id.popupButton);
		
		// When haveData is false no popup is set, so that level offers nothing to pick.
		if (CollectionHelper.haveData(data)) {
			
			List<String> goodsClassList = new ArrayList<String>();
			
			for (GoodsClass goodsClass : data) {
				goodsClassList.add(goodsClass.className);
			}
			
			View view = LayoutInflater.from(context).inflate(R.layout.popup_list_level_one, null);
			
			ListView listView = view.findViewById(R.id.popupLevelOneListView);
			final PopupAdapter popupAdapter = new PopupAdapter(context,R.layout.popup_item,goodsClassList,R.drawable.normal,R.drawable.press);
			listView.setAdapter(popupAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					
					popupAdapter.setPressPostion(position);
					popupAdapter.notifyDataSetChanged();
					
					popupButton.hidePopup();
					
					if (itemChangedListener != null)
						itemChangedListener.callback(data.get(position).id);
					
					// Example: the path is [root, A, B] and X is picked in level 1's popup. The
					// listener gets X.id, trimming keeps indices 0 and 1 in both lists, X is
					// appended to give [root, A, X], and the refresh makes getView(2) inflate a
					// cell for X and fetch its children. A pick with id 0 adds no level, so the
					// path ends at A.
					deleteFromStartIndex(goodsClassIndex);
					if(data.get(position).id != 0)
						GoodsClassAdapter.this.goodsClassList.add(data.get(position));
					notifyDataSetChanged();
				}
			});
			popupButton.setPopupView(view);
		}
	}
	
	/**
	 * Keeps entries 0 through startIndex and removes from the end backwards so the kept indices
	 * never shift; startIndex 0 leaves only the root.
	 */
	private void deleteFromStartIndex(int startIndex) {
		
		for (int i = goodsClassList.size() - 1; i > startIndex; i--) {
			goodsClassList.remove(i);
		}
		
		for(int i = goodsClassViewList.size() - 1; i > startIndex; i--){
			goodsClassViewList.remove(i);
		}
	}
	
	public interface OnItemChangedListener {
		void callback(long goodsClassId);
	}
}
