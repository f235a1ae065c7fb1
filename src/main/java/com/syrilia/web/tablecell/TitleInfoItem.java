/*
 * A row model for a title and subtitle with an optional int drawable resource. mDrawable defaults
 * to 0, which TitleInfoItemCell treats as no image. Unlike the other items, clickable defaults to
 * false, so the cell's clickable indicator stays hidden unless the boolean constructor or
 * setClickable turns it on. Tag defaults to -1 and data to null.
 */
package com.syrilia.web.tablecell;

import com.syrilia.web.entities.ITableData;

public class TitleInfoItem implements ITableItem {
	private int mDrawable;
	private String mTitle;
	private String mSubtitle;
	private boolean mClickable = false;
	private Object mTag = -1;
	private ITableData mData = null;

	public TitleInfoItem(int _drawable, String _title, String _subtitle, int _tag) {
		mDrawable = _drawable;
		mTitle = _title;
		mSubtitle = _subtitle;
		mTag = _tag;
	}

	public TitleInfoItem(int _drawable, String _title, String _subtitle) {
		mDrawable = _drawable;
		mTitle = _title;
		mSubtitle = _subtitle;
	}

	/**
	 * Constructors without a drawable leave it at 0, so the image view is hidden.
	 */
	public TitleInfoItem(String _title, String _subtitle, int _tag) {
		mTitle = _title;
		mSubtitle = _subtitle;
		mTag = _tag;
	}

	public TitleInfoItem(String _title, String _subtitle) {
		mTitle = _title;
		mSubtitle = _subtitle;
	}

	/**
	 * This is the only constructor that can make the item clickable, which shows the indicator.
	 */
	public TitleInfoItem(String _title, String _subtitle, boolean _clickable) {
		mTitle = _title;
		mSubtitle = _subtitle;
		mClickable = _clickable;
	}

	public TitleInfoItem(String _title) {
		mTitle = _title;
	}

	public ITableData getData() {
		return mData;
	}

	public void setData(ITableData data) {
		this.mData = data;
	}

	/**
	 * 0 means no image to TitleInfoItemCell. Any other value is used as a drawable resource id.
	 */
	public int getDrawable() {
		return mDrawable;
	}

	public void setDrawable(int drawable) {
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

}
