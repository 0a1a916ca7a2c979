/*
 * Shows discover items in a pager, four per page, with up to six page dots kept in step with the
 * selected page. setList sizes the dots from the item count, hands the items to the roller adapter
 * and attaches touch and page-change listeners. A touch becomes an item index worked out from the
 * current page and the horizontal position inside the view, and a page change moves the focused
 * dot. currentPage is written by setList and by the page listener and read by resolvePosition.
 */
package com.wellenor.modulealbum.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellenor.base.ui.view.SubViewPager;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.adapter.DiscoverRollerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：Header that pages through the discover items, four per page, with page dots.
 * <br/>
 * <p>
 */
public class DiscoverHeader extends RelativeLayout {

    private int currentPage = 0;
    private SubViewPager viewPager;
    private DiscoverRollerAdapter rollerAdapter;

    private List<View> dots;
    private List<View> visibleDots;
    private List<DiscoverRollerView> rollers;

    public DiscoverHeader(Context context) {
        this(context, null);
    }

    public DiscoverHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a layout editor preview nothing is inflated, and the view and list fields stay null.
        if (isInEditMode()) {
            return;
        }
        View.inflate(context, R.layout.view_discover_banner_header_view, this);
        viewPager = findViewById(R.id.subviewpage_discover_page);

        // The six dot views are fixed by the layout; setDotCount chooses how many of them show.
        dots = new ArrayList<>();
        dots.add(findViewById(R.id.view_discover_dot0));
        dots.add(findViewById(R.id.view_discover_dot1));
        dots.add(findViewById(R.id.view_discover_dot2));
        dots.add(findViewById(R.id.view_discover_dot3));
        dots.add(findViewById(R.id.view_discover_dot4));
        dots.add(findViewById(R.id.view_discover_dot5));

        visibleDots = new ArrayList<>();

        rollers = new ArrayList<>();

        rollerAdapter = new DiscoverRollerAdapter(rollers, context);
    }

    /**
     * Sets list.
     *
     * @param innerList the inner list
     */
    public void setList(final List<DiscoverWareInnerResponse> innerList) {
        // The page count rounds up: 9 items give 8/4+1 = 3 pages and 4 items give 1. An empty list
        // still gives 1, because -1/4 is 0 in Java.
        setDotCount((innerList.size() - 1) / 4 + 1);
        rollerAdapter.setData(innerList);
        rollerAdapter.notifyDataSetChanged();
        // The old page's dot is cleared before currentPage is reset, then the first dot is
        // focused. This matches the new listener, whose previousPage starts at 0.
        dots.get(currentPage).setBackgroundResource(R.drawable.discover_dot_normal);
        visibleDots.get(0).setBackgroundResource(R.drawable.discover_dot_focused);
        currentPage = 0;
        viewPager.setAdapter(rollerAdapter);
        viewPager.setOnSubViewPagerListener(new SubViewPager.OnSubViewPagerListener() {
            @Override
            public void onPageTouchStart() {

            }

            @Override
            public void onItemTouch(View v, MotionEvent event) {
                // A touch on a page is mapped to the item under the finger and passed to the
                // adapter's click handling.
                int position = resolvePosition(event);
                rollerAdapter.onItemClick(position);
            }

            @Override
            public void onPageTouchEnd() {

            }
        });
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Resolve position int.
     *
     * @param event the event
     * @return the int
     */
    public int resolvePosition(MotionEvent event) {
        // The width is split into four equal columns. On a 1080-pixel wide view, a touch at x=600
        // gives 600*4/1080 = 2, so on page 1 the index is 1*4+2 = 6. The int cast comes before the
        // integer divide, so for touches inside the view the column is always 0 to 3.
        return currentPage * 4 + (int) (event.getX()) * 4 / (getWidth());
    }

    /**
     * Sets dot count.
     *
     * @param dotCount the dot count
     */
    public void setDotCount(int dotCount) {
        // visibleDots is rebuilt so that its index matches the page number; dots past the count
        // are GONE and take no space.
        visibleDots.clear();
        for (int i = 0; i < dots.size(); i++) {
            if (i < dotCount) {
                dots.get(i).setVisibility(View.VISIBLE);
                visibleDots.add(dots.get(i));
            } else {
                dots.get(i).setVisibility(View.GONE);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 to match the first dot focused by setList; each selection unfocuses that dot
         * and focuses the new one.
         */
        private int previousPage = 0 ;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            visibleDots.get(previousPage).setBackgroundResource(R.drawable.discover_dot_normal);
            visibleDots.get(position).setBackgroundResource(R.drawable.discover_dot_focused);
            previousPage = position ;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
