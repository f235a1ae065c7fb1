/*
 * Provides the right-side chat bubble. The constructor finds the title, content and time text
 * views once, and setData fills each from the ServiceChat entity. Each view is shown only when its
 * getter returns non-null and is hidden otherwise, so one cell can show any mix of the three.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrilia.web.R;

public class U_ServiceChatRightItemCell extends BaseTableCell {
	public TextView ServieTitleRight;
	public TextView serviceContentRight;
	public TextView serviceChatTimeRight;
	public U_ServiceChatRightItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_servicechat_right,
				itemContainer);
		serviceContentRight = rootView.findViewById(R.id.serviceContentRight);
		ServieTitleRight = rootView.findViewById(R.id.ServieTitleRight);
		serviceChatTimeRight = rootView.findViewById(R.id.serviceChatRightTime);
	}

	@Override
	public void setData(ITableItem data) {
		final U_ServiceChatItem item = (U_ServiceChatItem) data;
		// Only null hides a view; an empty string is non-null and leaves an empty but visible
		// view. For example, a message with content "ok" and a null title and date shows just the
		// content.
		if(item.getData().getInputTitle()!=null){
			ServieTitleRight.setText(item.getData().getInputTitle());
			ServieTitleRight.setVisibility(View.VISIBLE);
		}else{
			ServieTitleRight.setVisibility(View.GONE);
		}
		if(item.getData().getInputData()!=null){
			serviceContentRight.setText(item.getData().getInputData());
			serviceContentRight.setVisibility(View.VISIBLE);
		}else{
			serviceContentRight.setVisibility(View.GONE);
		}
		if(item.getData().getInputDate()!=null){
			serviceChatTimeRight.setText(item.getData().getInputDate());
			serviceChatTimeRight.setVisibility(View.VISIBLE);
		}else{
			serviceChatTimeRight.setVisibility(View.GONE);
		}
	}

	@Override
	public void setIndex(boolean isFirst, boolean isLast) {
		// Dividers are hidden at every position, whatever the arguments.
		itemLineTop.setVisibility(View.GONE);
		itemLineBottom.setVisibility(View.GONE);
	}
}
