/*
 * Backs a two-page pager. Position 0 holds the UnAble album page and position 1 the Able page, and
 * each is paired with the title at the same index.
 */
package com.valvofen.Bee.module.album.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.module.album.album.list.charge.able.ChargeAlbumListPageAbleFragment;
import com.valvofen.Bee.module.album.album.list.charge.unable.ChargeAlbumListPageUnAbleFragment;

public class ChargeAlbumListPageAdapter extends FragmentPagerAdapter {
    /**
     * Both pages are created once for each adapter instance and are returned by index. The titles
     * array must keep the same length and order as this one, because getCount uses this array
     * while getPageTitle indexes titles with the same position.
     */
    private BaseFragment[] fragments = new BaseFragment[]{
            ChargeAlbumListPageUnAbleFragment.newInstance(),
            ChargeAlbumListPageAbleFragment.newInstance()
    };

    private String[] titles = new String[]{"未购", "已购"};

    private Context context;


    public ChargeAlbumListPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public BaseFragment getFragment(int position) {
        return fragments[position];
    }

}
