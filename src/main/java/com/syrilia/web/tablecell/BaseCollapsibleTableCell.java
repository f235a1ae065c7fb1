/*
 * Adds an animated expand and collapse section, and toast reporting of request outcomes, to the
 * shared table cell. A subclass first binds a layout containing a collapsibleView to aq, then
 * calls initCollapsibleView, which measures that section and hides it. After that, toggle flips
 * collapsibleState, animates the section and swaps the arrow icon, but only while collapsibleFlag
 * is true. startGetttingModelDone sends a result to exactly one of the toast helpers.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.ViewExpandAnimation;

public class BaseCollapsibleTableCell extends BaseTableCell {
	protected View collapsibleView;
	/**
	 * When false, toggle does nothing, so the section stays in its initial collapsed state.
	 */
	protected boolean collapsibleFlag;
	protected boolean collapsibleState;

	public BaseCollapsibleTableCell(Context context) {
		super(context);
	}

	@Override
	public void setData(ITableItem data) {
		super.setData(data);
	}

	@Override
	public void setIndex(boolean isfrist, boolean islast) {
		super.setIndex(isfrist, islast);
	}

	protected void initCollapsibleView() {
		collapsibleView = aq.id(R.id.collapsibleView).getView();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int mLcdWidth = dm.widthPixels;
		float mDensity = dm.density;
		// The width is fixed at the screen width less 10 dp. For example, 1080 px at density 3
		// gives 1050 px, so the section wraps its content at that width. The unspecified height
		// lets it report its full natural height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (mLcdWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
		collapsibleView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) collapsibleView.getLayoutParams();
		// A negative bottom margin equal to the measured height cancels the space the section
		// would take, so it starts collapsed.
		params.bottomMargin = -collapsibleView.getMeasuredHeight();
		collapsibleView.setVisibility(View.GONE);
	}

	public void toggle() {
		if (collapsibleFlag) {
			// The state flips before the animation and icon update, so both follow the new state:
			// up icon when expanded, down when collapsed.
			collapsibleState = !collapsibleState;
			collapsibleView.startAnimation(new ViewExpandAnimation(collapsibleView, collapsibleState));
			if (collapsibleState) {
				aq.id(R.id.imgNavToggle).image(R.drawable.icon_up);
			} else {
				aq.id(R.id.imgNavToggle).image(R.drawable.icon_down);
			}
		}
	}

	protected void debugConnectedError() {
		SuperToastHelper.e(context.getString(R.string.network_connected_error));
	}

	protected void debugResultError(AjaxResult result) {
		SuperToastHelper.w(result.message);
	}

	protected void debugResultError(String message) {
		SuperToastHelper.w(message);
	}

	protected void debugResultSuccess(String message) {
		SuperToastHelper.i(message);
	}

	/**
	 * Connection is checked first, so result and message are read only for a connected request.
	 * The data argument is not used here.
	 */
	protected void startGetttingModelDone(AjaxResult result, ITableData data) {
		if (result.connected) {
			if (result.result) {
				debugResultSuccess(result.message);
			} else {
				debugResultError(result);
			}
		} else {
			debugConnectedError();
		}
	}
}
