/*
 * Row model contract: an arbitrary tag plus a clickable flag.
 */
package com.syrilia.web.tablecell;

public interface ITableItem {
	public Object getTag();

	public void setTag(Object mTag);

	public boolean isClickable();

	public void setClickable(boolean clickable);
}
