/*
 * A row model for a label and value pair. The defaults are clickable true, tag -1, no data and no
 * arrow. TitleEditCell reads only the label and edit value, so the data and arrow fields are
 * stored but not shown by that cell.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.ITableData;

public class TitleEditItem implements ITableItem {
	private String mLabel;
	private String mEditValue;
	private boolean mClickable = true;
	private Object mTag = -1;
	private ITableData mData = null;
	private boolean showArrow = false;

	public TitleEditItem(String label) {
		mLabel = label;
	}

	public TitleEditItem(String _label, String _editValue) {
		mLabel = _label;
		mEditValue = _editValue;
	}

	/**
	 * This is the only constructor that changes clickability. The other two leave the default of
	 * true.
	 */
	public TitleEditItem(String _label, String _editValue, boolean _clickable) {
		mLabel = _label;
		mEditValue = _editValue;
		this.mClickable = _clickable;
	}

	public ITableData getData() {
		return mData;
	}

	/**
	 * Attaches a domain payload to the row. It is separate from the cell's setData, which receives
	 * the whole item.
	 */
	public void setData(ITableData data) {
		this.mData = data;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		this.mLabel = label;
	}

	public String getEditValue() {
		return mEditValue;
	}

	public void setEditValue(String editValue) {
		this.mEditValue = editValue;
	}

	public boolean isClickable() {
		return mClickable;
	}

	public void setClickable(boolean clickable) {
		this.mClickable = clickable;
	}

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object mTag) {
		this.mTag = mTag;
	}

	public boolean isShowArrow() {
		return showArrow;
	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}
}
