/*
 * Lets a ready-made View sit in a table as an ITableItem, with a clickable flag that starts true
 * and a tag that is -1 unless the two-argument constructor supplies one.
 */
package com.syrilia.web.tablecell;

import android.view.View;

public class ViewItem implements ITableItem {

	private boolean mClickable = true;
	private Object mTag = -1;
	private View mView;
	
	public ViewItem(View view) {
		mView = view;
	}

	public ViewItem(View view, Object tag) {
		mView = view;
		mTag = tag;
	}
	
	public View getView() {
		return mView;
	}

	@Override
	public boolean isClickable() {
		return mClickable;
	}

	@Override
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	@Override
	public Object getTag() {
		return mTag;
	}

	@Override
	public void setTag(Object tag) {
		mTag = tag;
	}

}
