/*
 * Lays the pages of all added sets end to end as one ViewPager sequence, mapping a flat pager
 * position to a set and a page within it.
 */
package com.wellenor.functionim.utils.keyboard.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.wellenor.functionim.utils.keyboard.data.PageEntity;
import com.wellenor.functionim.utils.keyboard.data.PageSetEntity;

import java.util.ArrayList;

/**
 * Pages of every emoticon set, one after another.
 */
public class PageSetAdapter extends PagerAdapter {

    private final ArrayList<PageSetEntity> pageSets = new ArrayList<>();

    public void add(PageSetEntity pageSet) {
        if (pageSet != null) {
            pageSets.add(pageSet);
        }
    }

    public ArrayList<PageSetEntity> getPageSets() {
        return pageSets;
    }

    private PageEntity getPage(int position) {
        for (PageSetEntity pageSet : pageSets) {
            // Example: with sets of 3 and 5 pages, position 4 skips the first set and returns page
            // 1 of the second.
            if (position < pageSet.getPages().size()) {
                return pageSet.getPages().get(position);
            }
            position -= pageSet.getPages().size();
        }
        // Past the last page there is no page; getCount() bounds the positions the pager asks for.
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity pageSet : pageSets) {
            count += pageSet.getPages().size();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getPage(position).instantiateItem(container, position);
        // A page without a renderer returns its stored view, which may already be in the
        // container, so it is added only when it has no parent.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
