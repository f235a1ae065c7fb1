/*
 * Table cell that shows any view supplied by a ViewItem. On each bind it swaps that view into the
 * container and hides both separator lines, whatever the cell's position.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewItemCell extends BaseTableCell
{

    public ViewItemCell( Context context )
    {
        super( context );
        LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public void setData( ITableItem item )
    {
        // The cast means callers must pass only ViewItem instances; any other ITableItem throws
        // ClassCastException here.
        ViewItem viewItem = ( ViewItem ) item;
        // Clearing first keeps the container to a single child when a cell is reused for another
        // item.
        itemContainer.removeAllViews();
        itemContainer.addView( viewItem.getView() );
    }

    @Override
    public void setIndex( boolean isfrist, boolean islast )
    {
        itemLineTop.setVisibility( View.GONE );
        itemLineBottom.setVisibility( View.GONE );
    }
}
