/*
 * Serves pager pages from two parallel lists, fragments and titles, where index i in one matches
 * index i in the other. Every method that changes them appends to or clears both lists together,
 * which keeps them the same length. getItem and getPageTitle read the same index from each list.
 */
package com.valvofen.Bee.module.album.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvofen.Bee.base.fragment.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonPageAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<BaseToolbarFragment> fragments;
    private List<String> titles;

    public CommonPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public void addFragment(BaseToolbarFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clearFragments() {
        fragments.clear();
        titles.clear();
    }

    /**
     * Replaces all pages. Their order follows the map's iteration order, so a map without a
     * defined order gives an unpredictable tab order.
     */
    public void setFragments(Map<BaseToolbarFragment, String> map) {
        clearFragments();
        for (Map.Entry<BaseToolbarFragment, String> fragmentEntry : map.entrySet()) {
            addFragment(fragmentEntry.getKey(), fragmentEntry.getValue());
        }
    }

    /**
     * An index outside 0 to getCount() minus one throws IndexOutOfBoundsException from the list.
     */
    public BaseToolbarFragment getFragment(int position) {
        return fragments.get(position);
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
