/*
 * A base cell whose setIndex hides both separator lines whatever the position flags, so subclasses
 * never draw them.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.View;

public class BaseNoSideTableCell extends BaseTableCell {

	public BaseNoSideTableCell(Context context) {
		super(context);
	}

	@Override
	public void setIndex(boolean isfrist, boolean islast) {
		itemLineBottom.setVisibility(View.GONE);
		itemLineTop.setVisibility(View.GONE);
	}

}
