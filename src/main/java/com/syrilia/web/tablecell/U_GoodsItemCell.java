/*
 * Renders a collapsible goods row with sell, collect and similar-goods actions. The constructor
 * builds a GoodsNetworkService from the context, then the AQuery and the collapsible view. setData
 * stores the entity and lets it fill its own views. It then rewires the three buttons and uses the
 * item's tag to decide whether the similar-goods button shows. Replies from both network calls go
 * to startGetttingModelDone.
 */
package com.syrilia.web.tablecell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.index.goods.SimilarGoodsListActivity;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.GoodsNetworkService;

/**
 * Goods表的Cell功能集合类</br>
 *
 */
public class U_GoodsItemCell extends BaseCollapsibleTableCell {
	private GoodsNetworkService goodsNetworkService;
	private Goods goods;

	public U_GoodsItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_goods,
				itemContainer);
		
		this.context = context;
		// This cast throws ClassCastException if the cell is created with a context that is not an
		// Activity.
		goodsNetworkService = new GoodsNetworkService((Activity) this.context);
		
		aq = new AQuery(rootView);
		
		initCollapsibleView();
	}
	
	@Override
	public void setData(ITableItem data) {
		U_GoodsItem item = (U_GoodsItem)data;
		// Held in a field so every listener acts on the entity bound last.
		goods = item.getData();
		
		collapsibleFlag = item.isClickable();
		
		item.getData().setData(aq);
		
		aq.id(R.id.btnSellGoods).clicked(new View.OnClickListener()
        { 
            @Override 
            public void onClick(View v) 
            { 
            	// Sends only the goods id; the reply's result and Goods are passed on to
            	// startGetttingModelDone.
            	goodsNetworkService.sellGoods(goods.id, new AjaxObjectDataHandler<Goods>() {				
					@Override
					public void callback(AjaxResult result, Goods data) {
						startGetttingModelDone(result, data);
					}				
                });  
            } 
        });
		
		aq.id(R.id.btnCollectGoods).clicked(new View.OnClickListener()
        { 
            @Override 
            public void onClick(View v) 
            { 
            	// Collect also sends classFlag and uses the same reply handling as sell.
            	goodsNetworkService.collectGoods(goods.id, goods.classFlag, new AjaxObjectDataHandler<Goods>() {				
					@Override
					public void callback(AjaxResult result, Goods data) {
						startGetttingModelDone(result, data);
					}				
                });   
            } 
        });
		
		// Unboxes the tag: a non-Integer tag throws ClassCastException and a null one throws
		// NullPointerException. A tag of 3 hides the button, while 0 or the default -1 shows it.
		if(((int)item.getTag()) > 0) {
			aq.id(R.id.btnSimilarGoods).gone();
		}
		else
		{
			aq.id(R.id.btnSimilarGoods).visible();
		}
		
		aq.id(R.id.btnSimilarGoods).clicked(new View.OnClickListener()
        {
            @Override 
            public void onClick(View v) 
            { 
                Intent intent = new Intent(); 
                intent.setClass(context, SimilarGoodsListActivity.class); 
                // The whole Goods entity is passed under the goods extra.
                intent.putExtra("goods", goods); 
                context.startActivity(intent);
            } 

        });
	}
}
