/*
 * Plain ViewPager subclass; its two constructors only pass their arguments on, so it can be built
 * in code or inflated from a layout with attributes.
 */
package com.syrilia.web.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager, inflated from layouts.
 */
public class U_BaseViewPager extends ViewPager {

    public U_BaseViewPager(Context context) {
        super(context);
    }

    public U_BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
