package com.valvofen.Bee.module.course.coursedetail;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velnelor.commonutils.c;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.response.CourseDetailInnerResponse;
import com.flyco.tablayout.CommonTabLayout;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.b.AppConfig;
import com.valvofen.Bee.c.ReadRecordHelper;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.d.EventMessage;
import com.valvofen.Bee.f.ImageLoader;
import com.valvofen.Bee.f.Navigator;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.course.coursedetail.audio.CourseDetailAudiosFragment;
import com.valvofen.Bee.module.course.coursedetail.paper.CourseDetailPapersFragment;
import com.valvofen.Bee.module.course.coursedetail.post.CourseDetailPostsFragment;
import com.valvofen.Bee.module.course.coursedetail.score.CourseDetailScoreFragment;

import java.util.ArrayList;

public class CourseDetailFragment extends BaseToolbarFragment implements CourseDetailContract.View {

    private TextView tvCourseTitle, tvChief, tvMonitor, tvNum, tvCheckIn, tvCourseImportant;
    private View btnCheckIn, btnCourseImportant;
    private VelnelorImageView imgCourseAvatar, imgTitlePic1, imgTitlePic2;
    private ScrollViewCompactViewPager viewPager;
    private CommonTabLayout tabLayout;
    private View viewdetectLayout;

    private CommonPageAdapter commonPageAdapter;
    private CourseDetailContract.Presenter presenter;

    private int defaultHeight = 0;

    public static CourseDetailFragment newInstance() {
        return new CourseDetailFragment();
    }

    @Override
    public void setPresenter(CourseDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshFinish(boolean hasMore) {
        refreshLayout.j(hasMore);
    }

    @Override
    public void loadMoreFinish(boolean loadMoreSucc, boolean hasMore) {

    }

    @Override
    public void showLoading(String str) {
        showViewLoading(str);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {
        showViewNoNetWork();
    }

    @Override
    public void showToastMsg(String str) {
        showViewToastMsg(str);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null)
            activityContext.finish();
    }

    @Override
    protected void onEventComming(EventMessage msg) {
        presenter.onEventComming(msg);

        switch (msg.getType()) {
            case 100006:
                tvCheckIn.setText("已打卡");
                break;
        }
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean pullDownRefresh) {
        presenter.loadData(pullToRefresh, pullDownRefresh);
    }

    @Override
    protected void initUI(View rootView) {
        imgCourseAvatar = (VelnelorImageView) rootView.findViewById(R.id.img_coursedetail_avatar);
        viewdetectLayout = rootView.findViewById(R.id.detectlayout);
        tvCourseTitle = (TextView) rootView.findViewById(R.id.tv_coursedetail_name);
        tvChief = (TextView) rootView.findViewById(R.id.tv_coursedetail_chief);
        tvMonitor = (TextView) rootView.findViewById(R.id.tv_coursedetail_monitor);
        btnCheckIn = rootView.findViewById(R.id.btn_coursedetail_checkin);
        tvCheckIn = (TextView) rootView.findViewById(R.id.tv_coursedetail_checkin);
        tvNum = (TextView) rootView.findViewById(R.id.tv_coursedetail_num);
        tvCourseImportant = (TextView) rootView.findViewById(R.id.tv_coursedetail_courseimportant);
        btnCourseImportant = rootView.findViewById(R.id.btn_coursedetail_important);
        imgTitlePic1 = (VelnelorImageView) rootView.findViewById(R.id.img_coursedetail_titlepic1);
        imgTitlePic2 = (VelnelorImageView) rootView.findViewById(R.id.img_coursedetail_titlepic2);
        viewPager = (ScrollViewCompactViewPager) rootView.findViewById(R.id.vp_coursedetail_pages);
        tabLayout = (CommonTabLayout) rootView.findViewById(R.id.tab_coursedetail_tab);

        refreshLayout.n(true);

        viewdetectLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewdetectLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                defaultHeight = viewdetectLayout.getHeight()
                        - c.a((Float) AppConfig.getInstance()
                        .get("CK_SCREEN_DENSITY", 3f), 50f);
                presenter.prepare();
                onDataRefresh(true, false);
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail;
    }


    @Override
    public void initSubFragment(String id) {
        commonPageAdapter = new CommonPageAdapter(((AppCompatActivity) activityContext).getSupportFragmentManager(), activityContext);
        CourseDetailPostsFragment fragment = CourseDetailPostsFragment.newInstance();
        fragment.setIDAndVp(id, viewPager);
        CourseDetailAudiosFragment fragment1 = CourseDetailAudiosFragment.newInstance();
        fragment1.setIDAndVp(id, viewPager);
        CourseDetailPapersFragment fragment2 = CourseDetailPapersFragment.newInstance();
        fragment2.setIDAndVp(id, viewPager);
        CourseDetailScoreFragment fragment3 = CourseDetailScoreFragment.newInstance();
        fragment3.setIDAndVp(id, viewPager);
        commonPageAdapter.a(fragment, "全部");
        commonPageAdapter.a(fragment1, "课程");
        commonPageAdapter.a(fragment2, "作业");
        commonPageAdapter.a(fragment3, "成绩");
        viewPager.setOffscreenPageLimit(3);
        viewPager.setMinHeight(defaultHeight);
        viewPager.setAdapter(commonPageAdapter);
    }

    @Override
    public void refreshView(final CourseDetailInnerResponse response) {
        tvTitle.setText(response.a().b());
        imgCourseAvatar.setImageURI(response.a().a());
        tvCourseTitle.setText(response.a().b());
        if (!TextUtils.isEmpty(response.a().c())) {
            tvChief.setText("班主任：" + response.a().c());
            tvChief.setVisibility(View.VISIBLE);
        } else {
            tvChief.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(response.a().f())) {
            tvMonitor.setText("助教：" + response.a().f());
            tvMonitor.setVisibility(View.VISIBLE);
        } else {
            tvMonitor.setVisibility(View.GONE);
        }
        tvNum.setText("成员：" + response.a().d());
        if (response.b() != null) {
            btnCourseImportant.setVisibility(View.VISIBLE);
            tvCourseImportant.setText(response.b().a());
            btnCourseImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.start(activityContext, response.b().c().c(), response.b().c().d(), response.b().c().e(), response.b().c().a(), 0);
                }
            });
            if (response.b().d() != 1) {
                imgTitlePic1.setVisibility(View.VISIBLE);
                imgTitlePic2.setVisibility(View.GONE);
                if (response.b().b() != null)
                    ImageLoader.load(Uri.parse(response.b().b()), imgTitlePic1);
            } else {
                imgTitlePic2.setVisibility(View.VISIBLE);
                imgTitlePic1.setVisibility(View.GONE);
                imgTitlePic2.setImageURI(response.b().b());
            }
        } else {
            btnCourseImportant.setVisibility(View.GONE);
        }
        if (response.a().g() == 0) {
            tvCheckIn.setText("打卡");
        } else {
            tvCheckIn.setText("已打卡");
        }
        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkIn(activityContext);
            }
        });
        ArrayList<com.flyco.tablayout.a.a_2> mTabEntities = new ArrayList<>();
        mTabEntities.add(new com.velnelor.fengbeeview.a_2(response.c().d()));
        mTabEntities.add(new com.velnelor.fengbeeview.a_2(response.c().e()));
        mTabEntities.add(new com.velnelor.fengbeeview.a_2(response.c().f()));
        mTabEntities.add(new com.velnelor.fengbeeview.a_2(response.c().g()));
        tabLayout.setTabData(mTabEntities);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.a(position);
                tabLayout.setCurrentTab(position);
                if (position == 1) {
                    clearDot(1);
                    new ReadRecordHelper(App.AppContext).a(response.a().e(), null, "" + response.c().b(), null, (int) AppConfig.getInstance()
                            .get("clientid", 0));
                } else if (position == 2) {
                    clearDot(2);
                    new ReadRecordHelper(App.AppContext).a(response.a().e(), null, null, "" + response.c().c(), (int) AppConfig.getInstance()
                            .get("clientid", 0));
                } else if (position == 3) {
                    clearDot(3);
                    new ReadRecordHelper(App.AppContext).a(response.a().e(), "" + response.c().a(), null, null, (int) AppConfig.getInstance()
                            .get("clientid", 0));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b() {
            @Override
            public void a(int position) {
                viewPager.setCurrentItem(position, true);
                if (position == 1) {
                    clearDot(1);
                    new ReadRecordHelper(App.AppContext).a(response.a().e(), null, "" + response.c().b(), null, (int) AppConfig.getInstance()
                            .get("clientid", 0));
                } else if (position == 2) {
                    clearDot(2);
                    new ReadRecordHelper(App.AppContext).a(response.a().e(), null, null, "" + response.c().c(), (int) AppConfig.getInstance()
                            .get("clientid", 0));
                } else if (position == 3) {
                    clearDot(3);
                    new ReadRecordHelper(App.AppContext).a(response.a().e(), "" + response.c().a(), null, null, (int) AppConfig.getInstance()
                            .get("clientid", 0));
                }
            }

            @Override
            public void b(int position) {

            }
        });

        String audioId = new ReadRecordHelper(App.AppContext).c(response.a().e(), (Integer) AppConfig.getInstance()
                .get("clientid", 0));
        String scoreId = new ReadRecordHelper(App.AppContext).b(response.a().e(), (Integer) AppConfig.getInstance()
                .get("clientid", 0));
        String paperId = new ReadRecordHelper(App.AppContext).d(response.a().e(), (Integer) AppConfig.getInstance()
                .get("clientid", 0));
        if (!TextUtils.isEmpty(audioId) && !audioId.equals("" + response.c().b())) {
            showDot(1);
        }
        if (!TextUtils.isEmpty(scoreId) && !scoreId.equals("" + response.c().a())) {
            showDot(3);

        }
        if (!TextUtils.isEmpty(paperId) && !paperId.equals("" + response.c().c())) {
            showDot(2);

        }
    }

    public void showDot(int position) {
        tabLayout.a(position);
        com.flyco.tablayout.b.b.b(tabLayout.c(position), com.velnelor.refreshlayout.d.b.a(7.5f));
        tabLayout.a(position, 0f, 10f);
    }

    public void clearDot(int position) {
        tabLayout.b(position);
    }

}
