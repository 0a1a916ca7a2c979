/*
 * Supplies the five pages of the main screen to a pager host. Each page is one fragment instance,
 * created once when the adapter is built. Its tab title sits at the same index in a parallel
 * array.
 */
package com.valvofen.Bee.module.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellenor.base.ui.fragment.BaseFragment;
import com.wellenor.modulealbum.DiscoverFragment;
import com.wellenor.moduleme.main.gk.MeFragmentGK;
import com.wellenor.modulemessage.queue.MessageFragment;
import com.wellenor.moduleniushi.NiushiFragment;
import com.wellenor.modulenow.main.NowFragment;

public class MainPageAdapter extends FragmentPagerAdapter {

    /**
     * The array index is the page position. The order here must match titles, and getCount reads
     * this array's length, so both arrays need the same size.
     */
    private BaseFragment[] fragments = {NowFragment.newInstance(), DiscoverFragment.newInstance(),NiushiFragment.newInstance(), MeFragmentGK.newInstance(), MessageFragment.newInstance()};
    private String[] titles = { "推荐", "听学","课程","我的","消息" };
    private Context context;

    @Override
    public Fragment getItem(int position) {
        return  getFragment(position);
    }

    public MainPageAdapter(FragmentManager fm, Context context ) {
        super(fm);
        this.context = context;
    }

    public String[] getTitles() {
        return titles;
    }
    public BaseFragment getFragment(int position) {
        // Returns the same stored instance on every call. Positions outside 0 to 4 throw
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }
    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
