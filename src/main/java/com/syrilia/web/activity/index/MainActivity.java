/*
 * Runs the app's main screen: a pager of four fragments supplied by MainFragmentPagerAdapter under
 * a row of four tab indicators that switch pages on click and show a focus image for the selected
 * page. Selecting position 3 with no logged-in user sends a change-tab broadcast carrying the last
 * accepted position and opens the login screen; the change-tab receiver registered in onInitView
 * moves the pager to the position it is given. A second receiver refreshes every fragment when
 * login user info changes, and onDestroy unregisters both. Back asks for exit confirmation, and a
 * chosen-area result is handed to the bridge-purchase fragment.
 */
package com.syrilia.web.activity.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.activity.index.purchase.BridgePurchaseChooseAreaActivity;
import com.syrilia.web.activity.index.purchase.BridgePurchaseFragment;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.SingleArea;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.widget.CommonDialogFragment;
import com.syrilia.web.widget.U_BaseActivity;
import com.syrilia.web.widget.U_BaseViewPager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class MainActivity extends U_BaseActivity {

    private U_BaseViewPager viewPager;
    private MainFragmentPagerAdapter mainFragmentPagerAdapter;
    private BroadcastReceiver broadcastReceiverForLoginUserInfoChanged;
    private BroadcastReceiver broadcastReceiverForChangeIndexTab;


    /**
     * tabCurrentIndex holds the last position that onPageSelected accepted; it is not updated when
     * position 3 is refused, so it is the position sent back to the pager in that case.
     */
    private int tabDefaultIndex = 0;
    private int tabCurrentIndex = tabDefaultIndex;
    /**
     * These three arrays are parallel and indexed by pager position, so their order must match the
     * adapter's fragment order and the EnumFragment values.
     */
    private int[] tabIndicatorIds = new int[]{R.id.tabIndex, R.id.tabGoods, R.id.tabBridgePurchase, R.id.tabOwner};
    private int[] tabIndicatorFocusBgIds = new int[]{R.drawable.tab_index_focus, R.drawable.tab_goods_focus, R.drawable.tab_purchase_focus, R.drawable.tab_owner_focus};
    private int[] tabIndicatorNormalBgIds = new int[]{R.drawable.tab_index_normal, R.drawable.tab_goods_normal, R.drawable.tab_purchase_normal, R.drawable.tab_owner_normal};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        onInitView();
    }

    // <editor-fold defaultstate="collapsed" desc="onInitView">
    @Override
    protected void onInitView() {
        super.onInitView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager = (U_BaseViewPager) aq.id(R.id.viewPager).getView();

        mainFragmentPagerAdapter = new MainFragmentPagerAdapter(fragmentManager);
        // A limit equal to the page count (4) keeps every page's fragment view alive instead of
        // destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(mainFragmentPagerAdapter.getCount());
        viewPager.setAdapter(mainFragmentPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabIndicator(position);
                // The owner tab needs a logged-in user: jump back to the previous tab and ask for login
                if (position == MainFragmentPagerAdapter.EnumFragment.FragmentOwner && !UserInfo.isUserLogin()) {
                    Intent intent = new Intent();
                    // Example: on tab 1, the user taps tab 3 while logged out; tabCurrentIndex
                    // stays 1, the broadcast carries 1, and the receiver below calls
                    // setCurrentItem(1), whose onPageSelected(1) restores the indicator images.
                    intent.putExtra("position", tabCurrentIndex);
                    BroadcastConfig.sendChangeIndexTabBroadcast(intent);
                    MainApplication.getMainApplication().popUpActivity(EnumActivityTag.TagForUserLoginActivity);
                } else {
                    tabCurrentIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(tabDefaultIndex);

        for (int i = 0; i < tabIndicatorIds.length; i++) {
            final int pos = i;
            aq.id(tabIndicatorIds[i]).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(pos);
                }
            });
        }


        MainApplication.getMainApplication().doAppUpdateCheck(this);


        broadcastReceiverForLoginUserInfoChanged = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mainFragmentPagerAdapter.refreshView();
            }
        };
        BroadcastConfig.registerLoginUserInfoChangedBroadcast(broadcastReceiverForLoginUserInfoChanged);

        broadcastReceiverForChangeIndexTab = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the position extra sent from onPageSelected and moves the pager; ViewPager
                // clamps values outside 0..3.
                int tabIndex = BundleKeyConfig.get(intent.getExtras(), "position");
                viewPager.setCurrentItem(tabIndex);
            }
        };
        BroadcastConfig.registerChangeIndexTabBroadcast(broadcastReceiverForChangeIndexTab);


    }
    // </editor-fold>

    @Override
    protected void onDestroy() {
        if (broadcastReceiverForLoginUserInfoChanged != null) {
            BroadcastConfig.unregisterReceiver(broadcastReceiverForLoginUserInfoChanged);
        }
        if (broadcastReceiverForChangeIndexTab != null) {
            BroadcastConfig.unregisterReceiver(broadcastReceiverForChangeIndexTab);
        }
        super.onDestroy();
    }


    /**
     * Resets all four indicators to their normal image, then sets the focus image at pos; a pos
     * outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public void setTabIndicator(int pos) {


        for (int i = 0; i < tabIndicatorIds.length; i++) {
            aq.id(tabIndicatorIds[i]).image(tabIndicatorNormalBgIds[i]);
        }
        aq.id(tabIndicatorIds[pos]).image(tabIndicatorFocusBgIds[pos]);

    }

    @Override
    protected void goBack() {
        // The negative button carries the exit label and the positive one the cancel label, so
        // only the negative callback exits; the other two callbacks do nothing here.
        CommonDialogFragment confirmDialog = new CommonDialogFragment();
        confirmDialog.setter(hostActivity, new ISimpleDialogListener() {
            @Override
            public void onPositiveButtonClicked(int requestCode) {
            }

            @Override
            public void onNegativeButtonClicked(int requestCode) {
                MainApplication.getMainApplication().onExit();
                // The qualified super call runs the base goBack rather than this override, which
                // would only show the dialog again.
                MainActivity.super.goBack();
            }

            @Override
            public void onNeutralButtonClicked(int requestCode) {
            }
        });
        confirmDialog.setTitle(getResources().getString(R.string.app_exit_title));
        confirmDialog.setMessage(getResources().getString(R.string.app_exit_msg));
        confirmDialog.setNegativeTitle(getResources().getString(R.string.app_exit_ok));
        confirmDialog.setPositiveTitle(getResources().getString(R.string.app_exit_cancel));
        confirmDialog.doModal();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code are compared with the same
        // REQUEST_CHOOSEN_AREA constant.
        if (requestCode == BridgePurchaseChooseAreaActivity.REQUEST_CHOOSEN_AREA && resultCode == BridgePurchaseChooseAreaActivity.REQUEST_CHOOSEN_AREA) {
            SingleArea singleArea = BundleKeyConfig.get(data.getExtras(), "area");
            // getItem returns the instance the adapter built at construction, not a new fragment.
            BridgePurchaseFragment bridgePurchaseFragment = (BridgePurchaseFragment) mainFragmentPagerAdapter.getItem(MainFragmentPagerAdapter.EnumFragment.FragmentBridgePurchase);
            bridgePurchaseFragment.updateArea(singleArea);


        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
