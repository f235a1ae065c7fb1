/*
 * Feeds a ViewPager with fragments from a list set from outside, replacing the default empty list.
 * Each page's title is read from a second list at the same index.
 */
package com.syrilia.web.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrilia.web.widget.U_BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with a title each; titles pair with fragments by index.
 */
public class BaseCommonPagerAdapter extends FragmentStatePagerAdapter {
    private List<U_BaseFragment> fragmentList = new ArrayList<U_BaseFragment>();
    private List<String> fragmentTitleList = new ArrayList<String>();

    public BaseCommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<U_BaseFragment> fragmentList) {
        // The list is kept by reference. After the list changes, call notifyDataSetChanged so the
        // pager sees the new count.
        this.fragmentList = fragmentList;
    }

    public void setFragmentTitleList(List<String> fragmentTitleList) {
        this.fragmentTitleList = fragmentTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must be at least as long as the fragment list, or this throws
        // IndexOutOfBoundsException.
        return fragmentTitleList.get(position);
    }
}
