/*
 * Builds one instance each of four fragments when constructed and serves them by position. The
 * list order fixes positions 0 to 3, which EnumFragment names and MainActivity's tab arrays
 * follow. refreshView forwards a refresh to every fragment.
 */
package com.syrilia.web.activity.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrilia.web.activity.index.goods.GoodsFragment;
import com.syrilia.web.activity.index.purchase.BridgePurchaseFragment;
import com.syrilia.web.widget.U_BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the fragments for the adapter's lifetime; getItem hands back these same objects
     * instead of creating fragments on demand.
     */
    private List<U_BaseFragment> fragmentList = new ArrayList<U_BaseFragment>();

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);

        IndexFragment indexFragment = new IndexFragment();
        fragmentList.add(indexFragment);

        GoodsFragment goodsFragment = new GoodsFragment();
        fragmentList.add(goodsFragment);

        BridgePurchaseFragment bridgePurchaseFragment = new BridgePurchaseFragment();
        fragmentList.add(bridgePurchaseFragment);

        OwnerFragment ownerFragment = new OwnerFragment();
        fragmentList.add(ownerFragment);
    }

    /**
     * Refreshes all four fragments, whether or not they are the page on screen.
     */
    public void refreshView() {
        for (U_BaseFragment fragment : fragmentList) {
            fragment.refreshView();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * These values must equal the insertion order in the constructor above.
     */
    public static class EnumFragment {
        public static int FragmentIndex = 0;
        public static int FragmentGoods = 1;
        public static int FragmentBridgePurchase = 2;
        public static int FragmentOwner = 3;

    }
}
