/*
 * A row model for a title and subtitle row with an optional image URL string and an optional
 * arrow. The defaults are drawable empty string, which makes SubTitleItemCell hide the image,
 * clickable true, tag -1, no arrow and no data. Each constructor sets only its arguments. setData
 * here stores an ITableData payload and is unrelated to the cell's setData(ITableItem).
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.ITableData;

public class SubTitleItem implements ITableItem {

	private String mDrawable = "";
	private String mTitle;
	private String mSubtitle;
	private boolean mClickable = true;
	private Object mTag = -1;
	private ITableData mData = null;
	private boolean showArrow = false;

	public SubTitleItem(String _title) {
		mTitle = _title;
	}

	public SubTitleItem(String _title, String _subtitle, int _tag) {
		mTitle = _title;
		mSubtitle = _subtitle;
		mTag = _tag;
	}

	public SubTitleItem(String _title, String _subtitle) {
		mTitle = _title;
		mSubtitle = _subtitle;
	}

	public SubTitleItem(String _title, String _subtitle, boolean _clickable) {
		mTitle = _title;
		mSubtitle = _subtitle;
		mClickable = _clickable;
	}

	/**
	 * With three Strings, the first argument is the drawable. The boolean and int three-argument
	 * constructors take the title first instead.
	 */
	public SubTitleItem(String _drawable, String _title, String _subtitle) {
		mDrawable = _drawable;
		mTitle = _title;
		mSubtitle = _subtitle;
	}

	/**
	 * The drawable-first order continues here, with an int tag boxed into an Integer.
	 */
	public SubTitleItem(String _drawable, String _title, String _subtitle, int _tag) {
		mDrawable = _drawable;
		mTitle = _title;
		mSubtitle = _subtitle;
		mTag = _tag;
	}

	public ITableData getData() {
		return mData;
	}

	public void setData(ITableData data) {
		this.mData = data;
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

	public String getSubtitle() {
		return mSubtitle;
	}

	public void setSubtitle(String summary) {
		this.mSubtitle = summary;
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

	/**
	 * SubTitleItemCell shows its arrow icon from this flag, not from isClickable.
	 */
	public boolean isShowArrow() {
		return showArrow;
	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}

}
