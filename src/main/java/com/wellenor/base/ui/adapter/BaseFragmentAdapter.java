/*
 * Backs a fragment pager with two parallel lists, fragments and their page titles. The lists stay
 * the same length because every add and clear touches both. The pager asks getItem, getCount and
 * getPageTitle by index into those lists.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wellenor.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment Adapter
 */
public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private List<BaseFragment> fragments;
    private List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }


    public void addFragment(BaseFragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public void clear() {
        this.fragments.clear();
        this.titles.clear();
    }

    /**
     * Replaces all pages with the map's entries in the map's iteration order, so page order
     * follows the map type, e.g. insertion order for a LinkedHashMap. The pager is not notified
     * here.
     */
    public void setFragments(Map<BaseFragment, String> items) {
        clear();
        for (Map.Entry<BaseFragment, String> entry : items.entrySet()) {
            addFragment(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1, and getItem and
     * getPageTitle share that range.
     */
    public BaseFragment getFragment(int position) {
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
