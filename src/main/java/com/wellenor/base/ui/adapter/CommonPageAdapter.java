/*
 * Supplies a fragment pager with toolbar fragments and page titles kept in two parallel lists.
 * addFragment fills both, and it is the only method that changes them, so index i always pairs a
 * fragment with its title. Nothing removes from the final lists, so pages only accumulate.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wellenor.base.ui.fragment.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment Adapter
 */
public class CommonPageAdapter extends FragmentStatePagerAdapter {

    private final Context context;

    private final List<BaseToolbarFragment> fragments;
    private final List<String> titles;

    public CommonPageAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    public void addFragment(BaseToolbarFragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getCount() - 1; getItem and
     * getPageTitle share that range.
     */
    public BaseToolbarFragment getFragment(int position) {
        return  fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
