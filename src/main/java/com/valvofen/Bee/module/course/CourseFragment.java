/*
 * Shows the course page: a header view with a banner and a grid of the user's courses, plus a
 * RecyclerView of upcoming courses. initUI looks up the views, sizes the banner, calls
 * presenter.a() and requests the first load. Each response then comes in through updateView, which
 * builds both adapters, or through refreshView, which swaps new lists into the existing adapters;
 * both bind click listeners. Several clicks set needRefresh, so the next onResume calls
 * presenter.b() once. Tapping an empty grid cell calls RcvScrollTo, which shares the move and
 * scrollTarget fields with one scroll callback that is added lazily.
 */
package com.valvofen.Bee.module.course;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velnelor.fengbeebanner.BannerView;
import com.velnelor.models.model.CourseModel;
import com.velnelor.models.response.CourseInnerResponse;
import com.google.a.a.c;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.b.SettingsManager;
import com.valvofen.Bee.base.a.g;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.NoScrollGridView;
import com.valvofen.Bee.f.h;
import com.valvofen.Bee.f.m;
import com.valvofen.Bee.module.course.a.CourseMeAdapter;
import com.valvofen.Bee.module.course.a.CourseCommingAdapter;
import com.valvofen.Bee.module.course.courselistcomming.CourseListCommingActivity;
import com.valvofen.Bee.module.course.courselistme.CourseListMeActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseToolbarFragment implements CourseContract.View {
    private RecyclerView rcvCommingCourse;
    private BannerView bannerView;
    private NoScrollGridView noScrollGridView;
    private View btnMeCourseMore;
    private View btnCommingCourseMore;
    private CourseContract.Presenter presenter;
    private CourseMeAdapter meCourseGridAdapter;
    private CourseCommingAdapter commingCourseRCListAdapter;
    private View viewHeader;
    private View viewCourseComming;
    /**
     * Set only when RcvScrollTo targets a row past the last visible one; the scroll callback
     * clears it on the next scroll event and then aligns scrollTarget.
     */
    private boolean move;
    /**
     * Row that the scroll callback aligns, and whether that callback is already on the list.
     */
    private int scrollTarget;
    private boolean scrollListenerAdded;
    /**
     * Set by clicks that open another screen (the upcoming-course list, a type-5 banner, a type-5
     * upcoming item) and consumed in onResume.
     */
    private boolean needRefresh = false;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshFinish(boolean needToTopic) {
        refreshLayout.j(needToTopic);
    }

    @Override
    public void loadMoreFinish(boolean add, boolean needLoadMore) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs presenter.b() at most once per return from another screen: the flag is cleared
        // right after, so later resumes do nothing until a click sets it again.
        if (needRefresh) {
            presenter.b();
            needRefresh = false;
        }
    }

    @Override
    protected void onEventComming(com.valvofen.Bee.d.b loginEvent) {

    }

    @Override
    public void showLoading(String msgStr) {
        showViewLoading(msgStr);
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
    public void showToastMsg(String msgStr) {
        showViewToastMsg(msgStr);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onDataRefresh(boolean reload, boolean more) {
        presenter.a(reload, more);//刷新数据
    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("课程");
        refreshLayout.n(true);
        rcvCommingCourse = (RecyclerView) rootView.findViewById(R.id.rcv_course);
        rcvCommingCourse.setLayoutManager(new LinearLayoutManager(activityContext));
        // Reset along with the new view hierarchy, so RcvScrollTo attaches its scroll callback to
        // this RecyclerView instead of relying on one added to an earlier view.
        scrollListenerAdded = false;
        viewHeader = LayoutInflater.from(App.AppContext).inflate(R.layout.view_course_header, rcvCommingCourse, false);
        bannerView = (BannerView) viewHeader.findViewById(R.id.banner_course_bannerview);
        noScrollGridView = (NoScrollGridView) viewHeader.findViewById(R.id.grid_course_mecourselist);
        viewCourseComming = viewHeader.findViewById(R.id.view_course_comming);
        btnMeCourseMore = viewHeader.findViewById(R.id.btn_course_memore);
        btnCommingCourseMore = viewHeader.findViewById(R.id.btn_course_commingmore);


        // Keeps the banner at a 36:17 ratio across the stored screen width; for example, a width
        // of 1080 gives a height of 1080 * 17 / 36 = 510 px. If 0 is stored, both sides become 0.
        int screenWidth = (Integer) SettingsManager.a().a("CK_SCREEN_WIDTH", 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 17.0 / 36.0);
        bannerView.setLayoutParams(layoutParams);

        // All views are found before these calls, so any update that follows can use them.
        presenter.a();
        onDataRefresh(true, false); //正常加载
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void updateView(final CourseInnerResponse response) {
        if (response.c() == null) {
            response.b(new ArrayList<CourseModel>());
        }
        commingCourseRCListAdapter = new CourseCommingAdapter(activityContext, response.c());
        commingCourseRCListAdapter.a(viewHeader);
        rcvCommingCourse.setAdapter(commingCourseRCListAdapter);
        if (response.c().size() == 0) {
            viewCourseComming.setVisibility(View.GONE);
        } else {
            viewCourseComming.setVisibility(View.VISIBLE);
        }
        btnCommingCourseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, CourseListCommingActivity.class);
                activityContext.startActivity(intent);
                // The upcoming list is opened from here, so the data is reloaded when the user
                // comes back.
                needRefresh = true;
            }
        });
        // The banner shows only when there is at least one item. Each item's d() goes through c.a
        // into a list in the same order as response.a(), so a click index maps back to the same
        // item.
        if (response.a() != null && response.a().size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            List bannerViews = new ArrayList();
            for (int i = 0; i < response.a().size(); ++i) {
                bannerViews.add(c.a(response.a().get(i).d()));
            }
            bannerView.setList(bannerViews);
            bannerView.setOnBannerItemClickListener(new BannerView.b() {
                @Override
                public void a(int index) {
                    m.a(activityContext, response.a().get(index).e(), response.a().get(index).f(), response.a().get(index).g(), response.a().get(index).h(), response.a().get(index).i());
                    com.valvofen.Bee.f.b.a().a("course_banner_click", "audio_id", bannerView.getId());
                    // Beyond the shared m.a call, type 25 also calls h.a(16), and type 5 logs a
                    // store click and requests a reload on resume.
                    if (response.a().get(index).e() == 25) {
                        h.a(16);
                    } else if (response.a().get(index).e() == 5) {
                        com.valvofen.Bee.f.b.a().a("course_store_click");
                        needRefresh = true;
                    }
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // Pads the grid to at least three cells with placeholder models. The loop starts at size -
        // 1 and stops before 2, so 1 item gets 2 placeholders, 2 items get 1, and 3 or more get
        // none.
        if (response.b() != null && response.b().size() > 0) {//补齐3个
            for (int i = response.b().size() - 1; i < 2; i++) {
                CourseModel courseModel = new CourseModel();
                courseModel.a(0);
                response.b().add(courseModel);
            }
        } else {
            response.a(new ArrayList<CourseModel>());
            for (int i = 0; i < 3; i++) {
                CourseModel courseModel = new CourseModel();
                courseModel.a(0);
                response.b().add(courseModel);
            }
        }
        btnMeCourseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, CourseListMeActivity.class);
                activityContext.startActivity(intent);
            }
        });
        meCourseGridAdapter = new CourseMeAdapter(activityContext, response.b());
        noScrollGridView.setAdapter(meCourseGridAdapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell whose p() is 0 counts as an empty slot: tapping it scrolls the upcoming
                // list to row 1, but only when that list has entries. Any other p() is passed to
                // m.h.
                if (response.b().get(position).p() == 0) {//空模块
                    if (response.c().size() > 0)
                        RcvScrollTo(1);
                } else {
                    m.h(activityContext, response.b().get(position).p());
                }
            }
        });
        // Upcoming-course clicks branch on n(). A value of 0 passes g() and h() to m.a, and 1
        // passes o() and p() instead; both also pass i(), j() and 0, and any other value does
        // nothing. When n() is 0 and g() is 5, it also logs a store click and requests a reload.
        commingCourseRCListAdapter.a(new g.b() {
            @Override
            public void a(int position, Object model) {
                if (response.c().get(position).n() == 0) {
                    m.a(activityContext, response.c().get(position).g(), response.c().get(position).h(),
                            response.c().get(position).i(), response.c().get(position).j(), 0);
                    if (response.c().get(position).g() == 5) {
                        needRefresh = true;
                        com.valvofen.Bee.f.b.a().a("course_store_click");
                    }
                } else if (response.c().get(position).n() == 1) {
                    m.a(activityContext, response.c().get(position).o(), response.c().get(position).p(),
                            response.c().get(position).i(), response.c().get(position).j(), 0);
                }
            }
        });
    }

    /**
     * Reuses both adapters made by updateView, so updateView must have run first. It pads the grid
     * in the same way, hands the new lists to the existing adapters, and registers new click
     * listeners so they read this response and not the previous one.
     */
    @Override
    public void refreshView(final CourseInnerResponse response) {
        if (meCourseGridAdapter != null) {
            if (response.b() != null && response.b().size() > 0) {//补齐3个
                for (int i = response.b().size() - 1; i < 2; i++) {
                    CourseModel courseModel = new CourseModel();
                    courseModel.a(0);
                    response.b().add(courseModel);
                }
            } else {
                response.a(new ArrayList<CourseModel>());
                for (int i = 0; i < 3; i++) {
                    CourseModel courseModel = new CourseModel();
                    courseModel.a(0);
                    response.b().add(courseModel);
                }
            }
        }
        if (response.c() == null) {
            response.b(new ArrayList<CourseModel>());
        }
        meCourseGridAdapter.a(response.b());
        meCourseGridAdapter.notifyDataSetChanged();
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (response.b().get(position).p() == 0) {//空模块
                    if (response.c().size() > 0)
                        RcvScrollTo(1);
                } else {
                    m.h(activityContext, response.b().get(position).p());
                }
            }
        });
        // The adapter gets the new upcoming list first, and e() is called on it before its click
        // listener is replaced.
        commingCourseRCListAdapter.a(response.c());
        commingCourseRCListAdapter.e();
        commingCourseRCListAdapter.a(new g.b() {
            @Override
            public void a(int position, Object model) {
                if (response.c().get(position).n() == 0) {
                    m.a(activityContext, response.c().get(position).g(), response.c().get(position).h(),
                            response.c().get(position).i(), response.c().get(position).j(), 0);
                    if (response.c().get(position).g() == 5) {
                        needRefresh = true;
                        com.valvofen.Bee.f.b.a().a("course_store_click");
                    }
                } else if (response.c().get(position).n() == 1) {
                    m.a(activityContext, response.c().get(position).o(), response.c().get(position).p(),
                            response.c().get(position).i(), response.c().get(position).j(), 0);
                }
            }
        });
    }

    /**
     * Brings a row to the top of the list. The target's place relative to the visible range read
     * from m() and n() picks one of three cases, and the scroll callback finishes the off-screen
     * case.
     */
    private void RcvScrollTo(final int position) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rcvCommingCourse.getLayoutManager();
        int firstItem = layoutManager.m();
        int lastItem = layoutManager.n();
        // At or above the first visible row, a(position) alone handles it.
        if (position <= firstItem) {
            rcvCommingCourse.a(position);
        } else if (position <= lastItem) {
            // A visible row has child index position - firstItem, and scrolling by that child's
            // top moves it to the top. For example, first 0, position 1 and a top of 420 give
            // scrollBy(0, 420).
            int top = rcvCommingCourse.getChildAt(position - firstItem).getTop();
            rcvCommingCourse.scrollBy(0, top);
        } else {
            // target not laid out yet: scroll to it first, then align its top once scrolling happens
            rcvCommingCourse.a(position);
            move = true;
        }
        // Stored on every call so that the single callback, added below at most once, always
        // aligns the most recent target.
        scrollTarget = position;
        if (scrollListenerAdded) {
            return;
        }
        scrollListenerAdded = true;
        rcvCommingCourse.a(new RecyclerView.l() {
            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);

                if (move) {
                    // Cleared before scrollBy because that scroll fires this callback again.
                    // Without this, alignment would repeat.
                    move = false;
                    // For example, target 1 with first visible 0 gives child index 1. The range
                    // check skips alignment if the target is still not among the laid-out
                    // children.
                    int n = scrollTarget - layoutManager.m();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
    }
}
