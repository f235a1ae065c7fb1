package com.syrilia.web.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view open or shut by animating its bottom margin between -height and 0. A collapsed
 * view is GONE with a bottom margin of minus its measured height.
 */
public class ViewExpandAnimation extends Animation {
    private final View view;
    private final LinearLayout.LayoutParams params;
    private final int marginStart;
    private final int marginEnd;
    private final boolean expand;

    /**
     * expand is the state to reach: true opens the view, false closes it.
     */
    public ViewExpandAnimation(View view, boolean expand) {
        this.view = view;
        this.expand = expand;
        params = (LinearLayout.LayoutParams) view.getLayoutParams();
        int height = view.getMeasuredHeight();
        marginStart = expand ? -height : 0;
        marginEnd = expand ? 0 : -height;
        setDuration(300);
        if (expand) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        params.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
        view.requestLayout();
        if (interpolatedTime >= 1.0f && !expand) {
            view.setVisibility(View.GONE);
        }
    }
}
