/*
 * A week browser: seven day tabs above a pager with one NowWeekListInnerFragment per day. The
 * constructor inflates the layout and gathers the views of each tab into parallel arrays. bind
 * stores the FragmentManager, builds the pager only on the first call, and sets the click target
 * and labels of every tab. Changing the page, by swipe or by tab click, runs updateSelection,
 * which keeps exactly one tab highlighted.
 */
package com.valvofen.Bee.customview.nowweeklistinnerview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.NowWeekAudiosModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class NowWeekListInnerView extends LinearLayout {


    private Context context;
    private AttributeSet attrs = null;

    private FragmentManager fragmentManager;

    private NowWeekListInnerViewPager viewPager;

    /**
     * Starts empty; bind replaces it with the caller's list only when it is still empty, so this
     * empty state is what lets the pager be built once.
     */
    private List<NowWeekAudiosModel> weekAudios = new ArrayList<NowWeekAudiosModel>();

    /**
     * These four arrays, and the four id arrays below, are parallel and indexed by day position 0
     * to 6; each layout must define all 28 ids.
     */
    private LinearLayout[] dayLayouts = new LinearLayout[7];
    private TextView[] dayTitleViews = new TextView[7];
    private TextView[] daySubtitleViews = new TextView[7];

    private VelnelorImageView[] dayImages = new VelnelorImageView[7];


    private int[] weekTextIds = {
            R.id.tv_weeklist_w0,
            R.id.tv_weeklist_w1,
            R.id.tv_weeklist_w2,
            R.id.tv_weeklist_w3,
            R.id.tv_weeklist_w4,
            R.id.tv_weeklist_w5,
            R.id.tv_weeklist_w6,
    };

    private int[] buttonIds = new int[]{
            R.id.btn_weeklist_0,
            R.id.btn_weeklist_1,
            R.id.btn_weeklist_2,
            R.id.btn_weeklist_3,
            R.id.btn_weeklist_4,
            R.id.btn_weeklist_5,
            R.id.btn_weeklist_6
    };

    private int[] titleIds = new int[]{
            R.id.tv_weeklist_0,
            R.id.tv_weeklist_1,
            R.id.tv_weeklist_2,
            R.id.tv_weeklist_3,
            R.id.tv_weeklist_4,
            R.id.tv_weeklist_5,
            R.id.tv_weeklist_6
    };


    private int[] imageIds = new int[]{
            R.id.img_weeklist_0,
            R.id.img_weeklist_1,
            R.id.img_weeklist_2,
            R.id.img_weeklist_3,
            R.id.img_weeklist_4,
            R.id.img_weeklist_5,
            R.id.img_weeklist_6
    };


    public NowWeekListInnerView(Context context) {
        this(context, null);
    }


    public NowWeekListInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview nothing is inflated and the view arrays stay empty, so bind
        // must not be called there.
        if (isInEditMode()) {
            return;
        }

        this.context = context;
        this.attrs = attrs;

        initViews();
    }

    private void initViews() {

        View.inflate(context, R.layout.view_nowweeklistinner, this);

        viewPager = (NowWeekListInnerViewPager) findViewById(R.id.viewpager);

        for (int i = 0; i < dayLayouts.length; i++) {
            dayImages[i] = (VelnelorImageView) findViewById(imageIds[i]);
            dayLayouts[i] = (LinearLayout) findViewById(buttonIds[i]);
            dayTitleViews[i] = (TextView) findViewById(titleIds[i]);
            daySubtitleViews[i] = (TextView) findViewById(weekTextIds[i]);
        }

    }

    /**
     * weekAudios must hold at least seven entries, one per tab, or the get(i) calls fail. The
     * fragmentManager has to be set before setupPager, which passes it to the adapter.
     */
    public void bind(FragmentManager fragmentManager, final List<NowWeekAudiosModel> weekAudios) {

        this.fragmentManager = fragmentManager;

        // Later binds skip setupPager, so the pages keep the first list's models while the tab
        // labels below use the new list.
        if (this.weekAudios.size() == 0) {
            this.weekAudios = weekAudios;
            setupPager();
        }


        for (int i = 0; i < dayLayouts.length; i++) {
            final int index = i;
            // Each tab captures its own index in a final copy, so a tap jumps to its matching page
            // with animation.
            dayLayouts[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(index, true);
                }
            });
            dayTitleViews[i].setText(weekAudios.get(i).getDay());
            daySubtitleViews[i].setText(weekAudios.get(i).getWeek());
        }

    }

    private void setupPager() {

        List<NowWeekListInnerFragment> fragments = new ArrayList<NowWeekListInnerFragment>();

        // Stays 0 when no entry is marked as today; if several are marked, the last one wins. For
        // example, istoday == 1 on entry 3 opens page 3.
        int selectIndex = 0;
        //设置一周
        for (int i = 0; i < dayLayouts.length; i++) {

            NowWeekListInnerFragment fragment = NowWeekListInnerFragment.newInstance();
            fragment.setNowWeekAudiosModel(weekAudios.get(i));
            fragment.setDate(weekAudios.get(i).getTheday());
            if (weekAudios.get(i).getIstoday() == 1){
                selectIndex = i;
            }
            fragments.add(fragment);
        }

        WeekPagerAdapter adapter = new WeekPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);

        // A limit of 7 covers every page of the week, so all seven fragments stay alive and none
        // is rebuilt on swipe.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setCurrentItem(selectIndex, true);

        // Called directly because the page listener is only attached below, so it misses the
        // initial setCurrentItem.
        updateSelection(selectIndex);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }
            @Override
            public void onPageSelected(int index) {
                updateSelection(index);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Shows the marker image and the selected text color on the tab at index, and hides or dims
     * the other six.
     */
    private void updateSelection(int index) {

        for (int i = 0; i < dayLayouts.length; i++) {
            if (i == index) {
                dayImages[i].setVisibility(VISIBLE);
                dayTitleViews[i].setTextColor(ResourceUtils.getColor(R.color.nowWeeklistSelectedText));
            } else {
                dayImages[i].setVisibility(GONE);
                dayTitleViews[i].setTextColor(ResourceUtils.getColor(R.color.nowWeeklistDate));
            }
        }

    }

    /**
     * Serves the fragments that setupPager created in advance, by position, instead of creating
     * them on demand.
     */
    private class WeekPagerAdapter extends FragmentStatePagerAdapter {

        private List<NowWeekListInnerFragment> fragments;

        public WeekPagerAdapter(FragmentManager fm, List<NowWeekListInnerFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

    }



}
