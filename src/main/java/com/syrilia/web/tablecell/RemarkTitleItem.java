/*
 * Holds the title text of a remark header row, with a clickable flag and a tag for the list that
 * shows it.
 */
package com.syrilia.web.tablecell;

/**
 * Remark header row.
 */
public class RemarkTitleItem implements ITableItem {
	private String mTitle;
	private boolean mClickable = false;
	/**
	 * The tag starts as the boxed Integer -1 until setTag replaces it.
	 */
	private Object mTag = -1;

	public RemarkTitleItem(String _value) {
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
