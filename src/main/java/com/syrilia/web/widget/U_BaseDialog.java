/*
 * Plain Dialog base that forwards both constructors and gives subclasses a protected AQuery field
 * to set.
 */
package com.syrilia.web.widget;

import android.app.Dialog;
import android.content.Context;

import com.androidquery.AQuery;

/**
 * 基础Dialog类
 */
public class U_BaseDialog extends Dialog {
	protected AQuery aQuery;

	public U_BaseDialog(Context context) {
		super(context);
	}

	public U_BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
