/*
 * Holds a table row's title and optional drawable id with the ITableItem click flag and tag.
 * Unlike SectionTitleItem it starts clickable, and its tag starts as the boxed Integer -1.
 */
package com.syrilia.web.tablecell;

/**
 * Row with a title and an optional drawable resource id, where -1 means no image.
 */
public class TitleItem implements ITableItem {
	/**
	 * Stays -1 when the title-only constructor is used, because only the two-argument constructor
	 * assigns it.
	 */
	private int mDrawable = -1;
	private String mTitle;
	private boolean mClickable = true;
	private Object mTag = -1;

	public TitleItem(int _drawable, String _title) {
		mDrawable = _drawable;
		mTitle = _title;
	}

	public TitleItem(String _title) {
		mTitle = _title;
	}

	public int getDrawable() {
		return mDrawable;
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
