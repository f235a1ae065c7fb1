/*
 * Holds a section title for table lists with the ITableItem click flag and tag. It starts not
 * clickable, and its tag is the boxed Integer -1 until setTag replaces it.
 */
package com.syrilia.web.tablecell;

/**
 * Section header row; an empty title makes a plain spacer.
 */
public class SectionTitleItem implements ITableItem {
	private String mTitle;
	private boolean mClickable = false;
	private Object mTag = -1;

	public SectionTitleItem(String _value) {
		mTitle = _value;
	}

	public String getTitle() {
		return mTitle;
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
