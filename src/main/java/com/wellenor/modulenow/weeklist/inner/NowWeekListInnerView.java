/*
 * Header with seven day buttons over a pager of day pages. initViews binds each day's button
 * layout, title, date text and marker image by index from the parallel id arrays. setData builds
 * the pager the first time only, with one NowWeekListInnerFragment per day hosted in the given
 * fragment manager, and opens the day flagged as today. Page changes and button taps keep the
 * highlighted button and the shown page in step.
 */
package com.wellenor.modulenow.weeklist.inner;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.NowWeekAudiosModel;
import com.wellenor.modulenow.R;

import java.util.ArrayList;
import java.util.List;

public class NowWeekListInnerView extends LinearLayout {

    private NowWeekListInnerViewPager viewPager;
    private FragmentManager fragmentManager;
    private Context context;
    private AttributeSet attributeSet = null;
    //数据
    private List<NowWeekAudiosModel> audioModels = new ArrayList<>();
    //天数
    private LinearLayout[] dayLayouts = new LinearLayout[7];
    private TextView[] dayTitleViews = new TextView[7];
    private TextView[] dayDateViews = new TextView[7];
    private VelnelorImageView[] dayImages = new VelnelorImageView[7];
    private int[] weekTextIds =  new int[]{R.id.tv_weeklist_w0, R.id.tv_weeklist_w1,R.id.tv_weeklist_w2,R.id.tv_weeklist_w3,
            R.id.tv_weeklist_w4,R.id.tv_weeklist_w5,R.id.tv_weeklist_w6,};
    private int[] buttonIds = new int[]{R.id.btn_weeklist_0,R.id.btn_weeklist_1,R.id.btn_weeklist_2,
            R.id.btn_weeklist_3,R.id.btn_weeklist_4,R.id.btn_weeklist_5,R.id.btn_weeklist_6,};

    private int[] titleIds = new int[]{R.id.tv_weeklist_0,R.id.tv_weeklist_1,R.id.tv_weeklist_2,
            R.id.tv_weeklist_3,R.id.tv_weeklist_4,R.id.tv_weeklist_5,R.id.tv_weeklist_6,};
    private int[] imageIds = new int[]{R.id.img_weeklist_0, R.id.img_weeklist_1,R.id.img_weeklist_2,R.id.img_weeklist_3,
            R.id.img_weeklist_4, R.id.img_weeklist_5,R.id.img_weeklist_6,};

    public NowWeekListInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In layout preview nothing is inflated, so the day arrays keep null entries.
        if (isInEditMode())
            return;

        this.context = context;
        this.attributeSet = attrs;
        initViews();
    }

    public NowWeekListInnerView(Context context) {
        this(context, null);
    }

    private void initViews() {
        inflate(context, R.layout.view_nowweeklistinner, this);
        viewPager = findViewById(R.id.viewpager);
        for (int x=0; x < dayLayouts.length; x++) {
            dayImages[x] = findViewById(imageIds[x]);
            dayLayouts[x] = findViewById(buttonIds[x]);
            dayTitleViews[x] = findViewById(titleIds[x]);
            dayDateViews[x] = findViewById(weekTextIds[x]);
        }
    }





    /**
     * Needs at least seven models, since the loop below and setupPager both index 0 to 6. The
     * pager is built only while the stored list is empty. Later calls keep the first pager and
     * models, but they still rebind the taps and relabel the buttons from the list passed in.
     */
    public void setData(FragmentManager fragmentManager , final List<NowWeekAudiosModel> audioModels) {
        this.fragmentManager = fragmentManager;
        if (this.audioModels.size() == 0){
            this.audioModels = audioModels;
            setupPager();
        }
        //设置天按钮
        for (int x=0; x < dayLayouts.length; x++) {
            // Copied to a final local so each listener keeps its own day index.
            final int dayIndex = x;
            dayLayouts[x].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(dayIndex, true);
                }
            });
            dayTitleViews[x].setText(audioModels.get(x).getDay());
            dayDateViews[x].setText(audioModels.get(x).getWeek());
        }
    }



    private void setupPager() {
        List<NowWeekListInnerFragment> list = new ArrayList<>();
        // Stays at the first day when no model has getIstoday() == 1; if several have it, the last
        // one wins.
        int selectDay = 0;
        for(int x = 0; x < dayLayouts.length; x++) {
            NowWeekListInnerFragment nowWeekListInnerFragment =
                    NowWeekListInnerFragment.newInstance();
            nowWeekListInnerFragment.setNowWeekAudiosModel(audioModels.get(x));
            nowWeekListInnerFragment.setDate(audioModels.get(x).getTheday());
            if (audioModels.get(x).getIstoday() == 1) {
                selectDay = x;
            }
            list.add(nowWeekListInnerFragment);
        }
        InnerPagerAdapter adapter = new InnerPagerAdapter(fragmentManager, list);
        viewPager.setAdapter(adapter);
        // A limit of 7 keeps all seven pages alive, so switching days does not tear down the day
        // fragments.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setCurrentItem(selectDay, true);
        // Called directly because the page listener is attached only afterwards and would miss
        // this first selection.
        selectDay(selectDay);
        //监听翻页
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectDay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //选择某一天
    private void selectDay(int daySelect) {
        // The selected day alone shows its marker image and selected text colour; an index outside
        // 0 to 6 clears all seven.
        for(int x = 0; x < dayLayouts.length; x++) {
            if (x == daySelect) {
                dayImages[x].setVisibility(View.VISIBLE);
                dayTitleViews[x].setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowWeeklistSelectedText));
            } else {
                dayImages[x].setVisibility(View.GONE);
                dayTitleViews[x].setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowWeeklistDate));
            }
        }
    }



    /**
     * Returns the prebuilt day fragments by position, so the page index equals the day index used
     * by the buttons.
     */
    private class InnerPagerAdapter extends FragmentStatePagerAdapter {
        private List<NowWeekListInnerFragment> fragments;

        public InnerPagerAdapter(FragmentManager fm, List<NowWeekListInnerFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
