/*
 * A row model wrapping one ClassSingleArea. It is not clickable by default, has tag -1, and its
 * data is fixed at construction with no setter.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.json.ClassSingleArea;

public class U_ClassSingleAreaItem implements ITableItem
{
	private boolean mClickable = false;
	private ClassSingleArea mData;
	private Object mTag = -1;

	public U_ClassSingleAreaItem(ClassSingleArea _data)
	{
		mData = _data;
	}

	public Object getTag()
	{
		return mTag;
	}

	public void setTag(Object mTag)
	{
		this.mTag = mTag;
	}

	public ClassSingleArea getData()
	{
		return mData;
	}

	public boolean isClickable()
	{
		return mClickable;
	}

	public void setClickable(boolean clickable)
	{
		this.mClickable = clickable;
	}

}
