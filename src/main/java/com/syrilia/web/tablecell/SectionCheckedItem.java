package com.syrilia.web.tablecell;

/**
 * A value row; the clickable flag marks it checked, so it starts unchecked.
 */
public class SectionCheckedItem implements ITableItem {
	private String mValue;
	private boolean mClickable = false;
	private Object mTag = -1;

	public SectionCheckedItem(String _value) {
		mValue = _value;
	}

	public String getValue() {
		return mValue;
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

}
