/*
 * Hosts a GoodsClassAdapter as the category bar, passing each picked class id on to its own
 * listener and resetting the bar to the root level on refresh.
 */
package com.syrilia.web.activity.index.goods;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syrilia.web.widget.HorizontalListView;

public class GoodsClassHorizontalListView extends HorizontalListView {

	private GoodsClassAdapter goodsClassAdapter;
	private OnItemChangedListener itemChangedListener;
	
	public GoodsClassHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before refreshView, which uses the adapter created here.
	 */
	public void setHostActivity(Activity activity){
		goodsClassAdapter = new GoodsClassAdapter(activity);
		goodsClassAdapter.setOnItemChangedListener(new GoodsClassAdapter.OnItemChangedListener() {
			
			@Override
			public void callback(long goodsClassId) {
				
				if(itemChangedListener != null)
					itemChangedListener.callback(goodsClassId);
			}
		});
		setAdapter(goodsClassAdapter);
	}
	
	public void refreshView(){
		goodsClassAdapter.clear();
		goodsClassAdapter.notifyDataSetChanged();
		scrollTo(0);
	}
	
	public void setOnItemChangedListener(OnItemChangedListener itemChangedListener){
		this.itemChangedListener = itemChangedListener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	
		super.dispatchTouchEvent(ev);
		return true;
	}
	
	public interface OnItemChangedListener{
		void callback(long goodsClassId);
	}
}
