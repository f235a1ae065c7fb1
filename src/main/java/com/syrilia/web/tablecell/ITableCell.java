/*
 * Contract for a view that displays one ITableItem through setData.
 */
package com.syrilia.web.tablecell;

public interface ITableCell {
	public void setData(ITableItem data);
}
