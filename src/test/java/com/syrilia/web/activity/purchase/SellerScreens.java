package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.activity.index.IndexFragment;
import com.syrilia.web.activity.index.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** The seller's ways into the purchase order screens, and the dialogs they show. */
public abstract class SellerScreens extends PurchaseScreens {

    /** Logs in and opens the seller's purchase orders from the Me tab. */
    protected PurchaseOrderForSellerListActivity sellerOrders(String userName, String password) {
        MainActivity main = logIn(userName, password);
        main.findViewById(R.id.tabOwner).performClick();
        main.findViewById(R.id.sellerNavEnterPurchaseOrder).performClick();
        return next(main);
    }

    /** The home tab's list of running orders (its section title is the adapter's third row). */
    protected PullToRefreshListView homeList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                return (PullToRefreshListView) fragment.getView().findViewById(R.id.refreshListView);
            }
        }
        throw new IllegalStateException("no home tab");
    }

    /** Taps the home section's "more" once the running orders have come. */
    protected PurchaseOrderRunningListActivity runningOrders(MainActivity main) {
        PullToRefreshListView home = homeList(main);
        waitUntil(() -> home.getRefreshableView().getAdapter().getCount() > 4);
        row(home, 2).findViewById(R.id.btnMore).performClick();
        return next(main);
    }

    /** Opens order id from the seller's list (first page) and its quote screen. */
    protected PurchaseOrderQuoteActivity myQuote(PurchaseOrderForSellerListActivity orders, String orderName) {
        waitUntil(() -> rows(list(orders)).stream().anyMatch(r -> r.startsWith(orderName)));
        tapRow(list(orders), indexOf(list(orders), orderName));
        PurchaseOrderDetailActivity detail = next(orders);
        waitUntil(() -> screenText(detail).contains(orderName));
        detail.findViewById(R.id.btnBidOrderQuote).performClick();
        PurchaseOrderQuoteActivity quote = next(detail);
        waitUntil(() -> ((android.widget.TextView) quote.findViewById(R.id.purchaseOrderQuoteState)).length() > 0);
        return quote;
    }

    /** Logs the seller out, the buyer director in, and opens the quotes on the order in row i of the running list (count rows with the two header rows). */
    protected PurchaseOrderQuoteListActivity buyerQuotes(int row, String orderName, int count) {
        com.syrilia.web.entities.UserInfo.resetInstance();
        PurchaseOrderRunningListActivity running = runningOrders(logIn("13800000010", "pass10"));
        waitUntil(() -> rows(list(running)).size() == 9);
        tapRow(list(running), row);
        PurchaseOrderDetailActivity detail = next(running);
        waitUntil(() -> screenText(detail).contains(orderName));
        detail.findViewById(R.id.btnBidOrderQuote).performClick();
        PurchaseOrderQuoteListActivity quotes = next(detail);
        waitUntil(() -> rows(list(quotes)).size() == count);
        return quotes;
    }

    protected static int indexOf(PullToRefreshListView list, String rowStart) {
        java.util.List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(rowStart)) {
                return i;
            }
        }
        throw new AssertionError(rowStart + " not in " + rows);
    }

    /** The dialog showing now. */
    protected Dialog dialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types into a field of the showing dialog. */
    protected void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    /** Taps the showing dialog's button with the text. */
    protected void press(String buttonText) {
        View root = dialog().getWindow().getDecorView();
        Button button = find(root, buttonText);
        assertNotNull(buttonText + " not in " + texts(root), button);
        button.performClick();
        waitUntil(() -> true);
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
