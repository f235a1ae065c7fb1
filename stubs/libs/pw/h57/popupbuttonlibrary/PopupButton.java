/*
 * Small stand-in for the PopupButton of pw.h57 popupbuttonlibrary, which no registry here serves.
 * A click shows the view given to setPopupView in a PopupWindow under the button, a second click
 * or hidePopup hides it. The window is made on the first show and kept in popupWindow; a later
 * setPopupView only takes effect once that field is cleared.
 */
package pw.h57.popupbuttonlibrary;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class PopupButton extends Button implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View popupView;

    public PopupButton(Context context) {
        this(context, null);
    }

    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setPopupView(View view) {
        popupView = view;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            hidePopup();
        } else {
            showPopup();
        }
    }

    private void showPopup() {
        if (popupView == null) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background lets a touch outside the window dismiss it
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setSelected(false);
                }
            });
        }
        setSelected(true);
        popupWindow.showAsDropDown(this);
    }

    public void hidePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
