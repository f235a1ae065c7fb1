/*
 * Shows a paged list of orders for a seller, grouped by each order's group name, with two popup
 * filters for sale manager and order state. onCreate reads the activity tag before base setup. For
 * a manager-not-director user it also presets saleManagerCode to that user's own id.
 * onStartGettingModel fetches the state list and the manager list and builds one popup from each.
 * A popup choice clears the loaded rows, enables both pull modes and calls onGoNextPage, which
 * asks for the current page using both filter codes. Tapping an order row opens its detail screen,
 * passing the same tag.
 */
package com.syrilia.web.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.Order;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.OrderStatus;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.service.network.OrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_OrderItem;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class OrderListForSellerActivity extends U_BaseListActivity{

	private PopupButton btnSaleManagerPopup;
	private PopupButton btnOrderStatePopup;
	
	private EnumActivityTag activityTag;
		
	/**
	 * Null means no manager filter. It is preset in onCreate for manager users and replaced
	 * whenever the manager popup is used.
	 */
	private Long saleManagerCode = null;
	
	/**
	 * Null means all states; otherwise it holds the statusCode of the state picked in the popup.
	 */
	private Integer orderStateCode = null;
	
	private OrderNetworkService orderNetworkService = new OrderNetworkService(this);
	private AccountNetworkService accountNetworkService = new AccountNetworkService();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {	
		
		// The tag is kept so that order detail screens opened from this list receive the same
		// value.
		activityTag = BundleKeyConfig.get(getIntent().getExtras(), "activityTagKey");
		
		// This is set before super.onCreate, so any page request that onGoNextPage sends
		// afterwards already carries this user's own id as the manager filter.
		if(UserInfo.getInstance().haveManagerNotDirectorForSeller()){	// 销售经理
			saleManagerCode = UserInfo.getInstance().id;
		}	

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_for_seller);
		onInitView();
	}
	
	/** 更新订单状态 */
	private void updateOrderStatePopupView(final List<OrderStatus> orderStates){
		// If there is no data, no popup view is set, and the state button keeps whatever view it
		// had before.
		if(CollectionHelper.haveData(orderStates)){
			
			final List<String> orderStateList = new ArrayList<String>();
			// Index 0 is the "all" entry, so popup index i maps to orderStates[i-1]. For example,
			// tapping index 2 selects the second state.
			orderStateList.add(getString(R.string.all));
			
			for(OrderStatus os : orderStates){
				orderStateList.add(os.statusDisplay);
			}									
			
			View menuView = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
			ListView popupLevelOneListView = menuView.findViewById(R.id.popupLevelOneListView);
			
			final PopupAdapter orderStatePopupAdapter = new PopupAdapter(this, R.layout.popup_item, orderStateList, R.drawable.normal, R.drawable.press);
			popupLevelOneListView.setAdapter(orderStatePopupAdapter);
			
			popupLevelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int selectedIndex, long id) {
																		
					
					orderStatePopupAdapter.setPressPostion(selectedIndex);
					orderStatePopupAdapter.notifyDataSetChanged();					

					btnOrderStatePopup.setText(orderStateList.get(selectedIndex));
					btnOrderStatePopup.hidePopup();	
					// The old rows are cleared and both pull directions are enabled before the new
					// filter is applied, so the filtered list loads afresh through onGoNextPage.
					onClearPageData();
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					
					// The "all" row clears the filter; any other row is shifted back by one to
					// skip the "all" entry.
					if(selectedIndex == 0) orderStateCode = null;
					else orderStateCode = orderStates.get(selectedIndex-1).statusCode; 						
					
					onGoNextPage();
					
				}
				
			});
			
			btnOrderStatePopup.setPopupView(menuView);
		}
	}
	
	/** 更新销售经理 */
	private void updateOrderManagerPopupView(final List<UserInfo> orderManagers){
		if(CollectionHelper.haveData(orderManagers)){
			
			final List<String> saleManagerList = new ArrayList<String>();
			// As with the state popup, index 0 is "all" and index i maps to orderManagers[i-1].
			saleManagerList.add(getString(R.string.all));
			
			for(UserInfo saleManager : orderManagers){
				saleManagerList.add(saleManager.userName);		
			}
												
			View menuView = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
			ListView popupLevelOneListView = menuView.findViewById(R.id.popupLevelOneListView);
			
			final PopupAdapter adapter = new PopupAdapter(this, R.layout.popup_item, saleManagerList, R.drawable.normal, R.drawable.press);
			popupLevelOneListView.setAdapter(adapter);
			
			popupLevelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int selectedIndex, long id) {
																		
					adapter.setPressPostion(selectedIndex); 
					adapter.notifyDataSetChanged();
					
					btnSaleManagerPopup.setText(saleManagerList.get(selectedIndex));
					
					btnSaleManagerPopup.hidePopup();
										
					onClearPageData();
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					
					// The first row removes the manager filter; any other row filters by that
					// manager's id.
					if(selectedIndex == 0) saleManagerCode = null;
					else saleManagerCode = orderManagers.get(selectedIndex-1).id; 					 					
					
					onGoNextPage();
					
				}
			});
			
			btnSaleManagerPopup.setPopupView(menuView);
		}
	}

    @Override
	protected void onInitView() {

		super.onInitView();
		
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Only U_OrderItem rows open a detail screen; taps on any other row type are
                // ignored.
                ITableItem item = (ITableItem)adapterView.getAdapter().getItem(position);
                if(item instanceof U_OrderItem){
                	
                	U_OrderItem tableItem = (U_OrderItem)item;
                	
                	Intent intent = new Intent(OrderListForSellerActivity.this, OrderDetailActivity.class);	                	
                	
                	intent.putExtra("activityTagKey", activityTag);
                	// The order id comes from the Order wrapped by the tapped row.
                	intent.putExtra("orderID", tableItem.getData().id);
	                
	                startActivity(intent);	
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
            
        });
        
        btnSaleManagerPopup = (PopupButton)aq.id(R.id.btnSellerManagerPopup).getView();
		btnOrderStatePopup = (PopupButton)aq.id(R.id.btnStatePopup).getView();
		
		// Manager users already have the filter fixed to themselves in onCreate, so the manager
		// popup and its divider are hidden for them.
		if(UserInfo.getInstance().haveManagerNotDirectorForSeller()){
			
			btnSaleManagerPopup.setVisibility(View.GONE);
			aq.id(R.id.popupDivider).gone();
			
		}else{
			btnSaleManagerPopup.setVisibility(View.VISIBLE);
			aq.id(R.id.popupDivider).visible();
		}
        
    }

	@Override
	public void onAppendModel(List<? extends ITableData> orders) {
		
        // The list is cast to List<Order>. For each order, addGroupView is called with its
        // groupName before the order's row is appended.
        for(Order order : (List<Order>)orders){
        	String group = order.groupName;
        	
        	addGroupView(group);
        	itemList.add(new U_OrderItem(order));		        	
        }   	
		
		// The base class is called only after all new rows have been added to itemList.
		super.onAppendModel(orders);
	}
	
	@Override
	protected void onStartGettingModel() {
		super.onStartGettingModel();
		
		
		/** 获取订单状态列表 */		
		orderNetworkService.getOrderStateList(new AjaxListDataHandler<OrderStatus>() {
			
			@Override
			public void callback(AjaxResult ajaxResult, List<OrderStatus> orderStates) {
				
				// The popup is built only when the call connected and reported success; otherwise
				// the state button gets no list.
				if(ajaxResult.connected && ajaxResult.result){
														
					updateOrderStatePopupView(orderStates);							
				}						
			}
		});
		
		/** 获取销售经理列表 */
		accountNetworkService.getSaleManagerUserList(new AjaxListDataHandler<UserInfo>() {
			@Override
			public void callback(AjaxResult result, List<UserInfo> orderManagers) {
				// As with states, a failed or unconnected call leaves the manager popup unbuilt.
				if(result.connected && result.result){					
					
					updateOrderManagerPopupView(orderManagers);
				}					
			}
		});
		
		
	}

	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();

		// Both filter codes, which may be null, are sent with the base-managed currentPageIndex
		// and the fixed page size. The reply goes to goNextPageDone.
		orderNetworkService.getOrderListForSeller(saleManagerCode, orderStateCode, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<Order>() {
			@Override
			public void callback(AjaxResult result, AjaxPageData<Order> orders) {
				OrderListForSellerActivity.this.goNextPageDone(result, orders);
			}
		});
	}
	
}
