/*
 * A plain row model holding a title, a drawable string, a tag and a clickable flag. The field
 * defaults are clickable true, tag -1 and drawable empty string. Each constructor overwrites only
 * the values it takes, and an int tag is boxed into an Integer.
 */
package com.syrilia.web.tablecell;

public class NoDataItem implements ITableItem {

	private String mDrawable = "";
	private String mTitle;
	private boolean mClickable = true;
	private Object mTag = -1;

	public NoDataItem(String _title, int _tag) {
		mTitle = _title;
		mTag = _tag;
	}

	public NoDataItem(String _title, boolean _clickable) {
		mTitle = _title;
		mClickable = _clickable;
	}

	public NoDataItem(String _title) {
		mTitle = _title;
	}

	/**
	 * setClickable(true) only repeats the default. Every constructor except the boolean one
	 * therefore leaves the item clickable.
	 */
	public NoDataItem(String _drawable, String _title) {
		mDrawable = _drawable;
		mTitle = _title;
		this.setClickable(true);
	}

	public NoDataItem(String _drawable, String _title, int _tag) {
		mDrawable = _drawable;
		mTitle = _title;
		mTag = _tag;
	}

	public String getDrawable() {
		return mDrawable;
	}

	public void setDrawable(String drawable) {
		this.mDrawable = drawable;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object mTag) {
		this.mTag = mTag;
	}

	public boolean isClickable() {
		return mClickable;
	}

	public void setClickable(boolean clickable) {
		this.mClickable = clickable;
	}

}
