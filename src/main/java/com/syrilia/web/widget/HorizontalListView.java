/*
 * Lays adapter views out left to right and scrolls them by dragging. Adapter changes set
 * dataChanged and request layout, and the next onMeasure or onLayout rebuilds every child with no
 * view reuse. Children are measured at their natural width and placed from -currentX. Drags past
 * the slop are intercepted, each move shifts currentX by the finger's travel, and onLayout clamps
 * it.
 */
package com.syrilia.web.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of adapter views side by side that scrolls sideways when it is wider than the screen. All
 * rows are kept as children; they are fetched again from the adapter whenever its data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private boolean dataChanged;
    /**
     * How far the row is scrolled, in pixels from its left end.
     */
    private int currentX;
    private float lastX;
    private float downX;
    private final int touchSlop;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidation is handled like a change, so either one rebuilds all children.
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        // A new adapter always rebuilds the row and starts it at the left end.
        dataChanged = true;
        currentX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Scrolls the row so that x pixels of it lie left of the view.
     */
    public void scrollTo(int x) {
        // There is no clamping here; onLayout limits x to the scrollable range.
        currentX = x;
        requestLayout();
    }

    private void fillChildren() {
        // Without a pending change the existing children are kept, so repeated measure and layout
        // passes do not recreate them.
        if (!dataChanged || adapter == null) {
            return;
        }
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a fresh view for every row.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each row take its natural width; the height follows the
            // parent's height spec and the row's own height param.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The view takes all the width it is offered and is as tall as the tallest row, within the
        // height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fillChildren();
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        // Clamps to 0..total-width: rows 300 and 300 wide in a 400 view allow 0..200, so 250
        // becomes 200. Rows narrower than the view give a negative bound, which max turns into 0.
        currentX = Math.max(0, Math.min(currentX, totalWidth - getWidth()));
        int x = -currentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With currentX 200 and those rows, the first spans -200..100 and the second 100..400.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * A sideways drag past the touch slop is taken from the rows and scrolls the view instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastX = downX;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            lastX = ev.getX();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging left raises currentX and shows rows further right; e.g. lastX 100 moving to
            // 80 adds 20.
            currentX += (int) (lastX - ev.getX());
            requestLayout();
        }
        lastX = ev.getX();
        return true;
    }
}
