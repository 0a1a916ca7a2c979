/*
 * Splits a list of discover items into pages of four for a ViewPager, one prebuilt page view per
 * group. setData rebuilds the page list that the caller passed into the constructor. The pager
 * then shows those same views through instantiateItem and destroyItem. onItemClick maps an item
 * index back to the list from the last setData call and posts an event plus a log entry for it.
 */
package com.wellenor.modulealbum.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.wellenor.base.event.EventSender;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;
import com.wellenor.modulealbum.view.DiscoverRollerView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRollerAdapter extends PagerAdapter {

    private Context context;
    private List<DiscoverRollerView> pages;
    private List<DiscoverWareInnerResponse> responses;

    public void setData(List<DiscoverWareInnerResponse> items) {
        this.responses = items;
        // This is the same list object the caller passed in, so the caller sees it emptied and
        // refilled.
        pages.clear();
        // Ceiling division by four. For example, 9 items give (8 / 4) + 1 = 3 pages holding 4, 4
        // and 1 items. An empty list gives (-1 / 4) + 1 = 1, because Java division truncates
        // toward zero, so one empty page is built.
        int viewCount = ((items.size() - 1) / 4) + 1;
        for (int i = 0; i < viewCount; i++) {
            DiscoverRollerView pageView = new DiscoverRollerView(context);
            List pageItems = new ArrayList();
            for (int j = 0; j < 4; j++) {
                int index = i * 4 + j;
                // Only the last page can run past the end of the list; the missing slots are
                // skipped, not padded.
                if (index >= items.size()) continue;
                pageItems.add(items.get(i * 4 + j));
            }
            pageView.setAlbumIndexList(pageItems);
            pages.add(pageView);
        }
    }

    public void onItemClick(int index) {
        // Indexes outside the current list are ignored.
        if (index >= responses.size() || index < 0) return;
        DiscoverWareInnerResponse discoverWareInnerResponse = responses.get(index);
        // Posts the clicked item under event code 1000, then logs the click with the item's id.
        EventSender.postEvent(1000, discoverWareInnerResponse, 0);
        ActionLogger.getInstance().log("discovery_header_click", "audio_id", discoverWareInnerResponse.getId());

    }

    public DiscoverRollerAdapter(List<DiscoverRollerView> pages, Context context) {
        this.pages = pages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, so a view matches only the object that instantiateItem
        // returned for it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the view built in setData; no new view is made here.
        View view = pages.get(position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so after a restore the pages come only from the list passed to
        // setData.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
