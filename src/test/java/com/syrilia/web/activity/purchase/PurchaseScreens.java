package com.syrilia.web.activity.purchase;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;

/** The buyer's way into the purchase order screens. */
public abstract class PurchaseScreens extends ScreenDriver {

    /** Logs in and opens the buyer's purchase orders from the Me tab. */
    protected PurchaseOrderListActivity buyerOrders(String userName, String password) {
        MainActivity main = logIn(userName, password);
        main.findViewById(R.id.tabOwner).performClick();
        main.findViewById(R.id.buyerNavEnterPurchaseOrder).performClick();
        return next(main);
    }

    /** Pulls the list down from its top, which reloads it. */
    @SuppressWarnings("unchecked")
    protected static void pullDown(PullToRefreshListView list) {
        try {
            java.lang.reflect.Field field = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView>) field.get(list))
                    .onPullDownToRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static PullToRefreshListView list(Activity screen) {
        return (PullToRefreshListView) screen.findViewById(R.id.refreshListView);
    }
}
