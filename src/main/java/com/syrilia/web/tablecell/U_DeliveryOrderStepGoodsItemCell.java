/*
 * Renders a collapsible row for one delivery step's goods. The constructor inflates the layout,
 * then stores the context and builds the AQuery before calling initCollapsibleView. setData keeps
 * the entity in a field and takes the item's clickable flag as collapsibleFlag. It then wires the
 * accept and create-track buttons, which start their activities with that entity, and writes the
 * name, model and count ratio.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.delivery.DeliveryOrderStepGoodsAcceptActivity;
import com.syrilia.web.activity.track.TrackOrderCreateActivity;
import com.syrilia.web.app.InvalidateConfig;
import com.syrilia.web.entities.DeliveryOrderStepGoods;

/**
 * DeliveryOrderStepGoods表的Cell功能集合类</br>
 *
 */
public class U_DeliveryOrderStepGoodsItemCell extends BaseCollapsibleTableCell {
	
	private DeliveryOrderStepGoods deliveryOrderStepGoods;	
	
	public U_DeliveryOrderStepGoodsItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_delivery_step_goods,
				itemContainer);
		
		// The click listeners start activities from this stored context.
		this.context = context;
		
		aq = new AQuery(rootView);
		
		initCollapsibleView();
	}

	@Override
	public void setData(ITableItem data) {
		final U_DeliveryOrderStepGoodsItem item = (U_DeliveryOrderStepGoodsItem)data;
		// Both listeners read this field at click time, so a click always sends the entity bound
		// most recently.
		deliveryOrderStepGoods = item.getData();
		
		// The clickable flag decides collapsibility here rather than a click action, and it drives
		// the toggle icon below.
		collapsibleFlag = item.isClickable();
		
		// Listeners are set again on every setData, replacing those of the previous row bound to
		// this cell.
		aq.id(R.id.btnDeliveryStepGoodsAccept).clicked(new View.OnClickListener()
        { 
            @Override 
            public void onClick(View v) 
            { 
                Intent intent = new Intent(); 
                intent.setClass(context, DeliveryOrderStepGoodsAcceptActivity.class); 
                intent.putExtra("deliveryOrderStepGoods", deliveryOrderStepGoods); 
                // The tag is cast to Integer, so a tag of another type throws ClassCastException
                // on click; with the default tag the extra is -1.
                intent.putExtra("position", (Integer)item.getTag()); 
                context.startActivity(intent);
            } 
        });
		
		aq.id(R.id.btnDeliveryCreateTrack).clicked(new View.OnClickListener()
        { 
            @Override 
            public void onClick(View v) 
            { 
                Intent intent = new Intent(); 
                intent.setClass(context, TrackOrderCreateActivity.class); 
                // Unlike the accept button, this one sends no position extra.
                intent.putExtra("deliveryOrderStepGoods", deliveryOrderStepGoods); 
                context.startActivity(intent);
            } 
        });
		
		if (collapsibleFlag) {			
			aq.id(R.id.imgNavToggle).visible();
		} else {
			aq.id(R.id.imgNavToggle).gone();
		}
		
		aq.id(R.id.deliveryOrderStepGoodsName).text(item.getData().goodsName);

		aq.id(R.id.deliveryOrderStepGoodsModel).text("规格:" + item.getData().typeModel);
		// Shows goodsCount, a slash, then acceptanceGoodsCount, each passed through
		// InvalidateConfig.CheckNull first.
		aq.id(R.id.deliveryOrderStepGoodsAmountRadio).text(InvalidateConfig.CheckNull(item.getData().goodsCount) + "/" + InvalidateConfig.CheckNull(item.getData().acceptanceGoodsCount));
	}
}
