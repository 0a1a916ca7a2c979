/*
 * Shows the course tab: a list of upcoming courses whose header view holds a banner, a three-cell
 * grid of the user's own courses, a new-user discount countdown, or an empty notice. A presenter
 * set through setPresenter is started from initUI and asked to load data. It answers with
 * updateView, which builds fresh adapters and click listeners, or with refreshView, which pushes
 * new data into the adapters already built. Clicks that leave for other screens set needRefresh,
 * and onResume then asks the presenter to refresh once. rcvScrollTo and its single scroll listener
 * share the move and movePosition fields to finish a scroll to a row that was off-screen.
 */
package com.valvofen.Bee.module.main.course;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.fengbeebanner.BannerView;
import com.velnelor.fengbeeview.VelnelorChronometer;
import com.velnelor.models.model.BannerModel;
import com.velnelor.models.model.CourseModel;
import com.velnelor.models.model.CourseNewUserInfo;
import com.velnelor.models.response.CourseInnerResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.NoScrollGridView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.course.adapter.CommingCourseAdapter;
import com.valvofen.Bee.module.main.course.adapter.MeCourseGridAdapter;
import com.valvofen.Bee.module.main.course.courselistcomming.CourseListCommingActivity;
import com.valvofen.Bee.module.main.course.courselistme.CourseListMeActivity;
import com.valvofen.Bee.util.AdStatHelper;
import com.valvofen.Bee.util.EventTracker;
import com.valvofen.Bee.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseToolbarFragment implements CourseContract.View {

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @BindView(R.id.rcv_course)
    RecyclerView rcvCommingCourse;

    /**
     * Rebuilt by every updateView call; refreshView only feeds it new data and does nothing to it
     * while it is still null.
     */
    private CommingCourseAdapter commingCourseRCListAdapter;
    /**
     * Stays null until a response with a non-empty own-course list arrives; refreshView creates it
     * at that point if updateView never did.
     */
    private MeCourseGridAdapter meCourseGridAdapter;

    /**
     * Header inflated once in initUI and handed to each new upcoming-course adapter; every view
     * field below except the list is looked up inside it.
     */
    View viewHeader;
    BannerView bannerView;
    NoScrollGridView noScrollGridView;
    View viewCourseComming;
    View viewCourseEmpty;
    View viewNewUser;
    View viewMine;
    View btnCommingCourseMore;
    View btnMeCourseMore;

    /**
     * Countdown inside the header; the day, hour and minute text views are only assigned once its
     * layout inflation callback has run.
     */
    VelnelorChronometer viewChronometer;
    TextView tvDay, tvDaySplit, tvHour, tvMin, tvSecond;
    Button btnUse;

    /**
     * Set when a click leaves for a screen that may change course data; onResume consumes it so
     * the presenter refreshes once on return.
     */
    private boolean needRefresh = false;

    /**
     * Must be set through setPresenter before initUI or onResume run, since both call it without a
     * null check.
     */
    private CourseContract.Presenter presenter;

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void refreshFinish(boolean success) {
        refreshLayout.j(success);
    }

    @Override
    public void loadMoreFinish(boolean loadOk, boolean noMore) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag after the call means several clicks before coming back still lead to
        // one refresh.
        if (needRefresh) {
            presenter.refresh();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the header countdown when the view is torn down; any exception is swallowed so
        // teardown carries on.
        try {
            viewChronometer.stopTimer();
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading(String msg) {
        showViewLoading(msg);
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
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        // activityContext can be null once the fragment is detached, in which case nothing is
        // finished.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        // Only the one matched event type reloads data, as a forced load (needRefresh true, frep
        // false); every other type is ignored.
        switch (fbEvent.getType()) {
            case 200008:
                onDataRefresh(true, false);
                break;
        }
    }

    @Override
    protected void onDataRefresh(boolean needRefresh, boolean frep) {
        // Both flags are passed to the presenter unchanged; the result comes back through
        // updateView or refreshView.
        presenter.loadData(needRefresh, frep);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("课程");
        toolbarView.setVisibility(View.GONE);
        new HolderCreator(this, null);
        refreshLayout.n(true);
        rcvCommingCourse.setLayoutManager(new LinearLayoutManager(activityContext));
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // it joins the list only through addHeaderView in updateView.
        viewHeader = LayoutInflater.from(App.AppContext).inflate(R.layout.view_course_header, rcvCommingCourse, false);
        bannerView = (BannerView) viewHeader.findViewById(R.id.banner_bannerview);
        noScrollGridView = (NoScrollGridView) viewHeader.findViewById(R.id.grid_mecourselist);
        viewCourseComming = viewHeader.findViewById(R.id.view_comming);
        btnMeCourseMore = viewHeader.findViewById(R.id.btn_memore);
        btnCommingCourseMore = viewHeader.findViewById(R.id.btn_commingmore);
        viewCourseEmpty = viewHeader.findViewById(R.id.view_empty);
        viewMine = viewHeader.findViewById(R.id.view_me);
        viewNewUser = viewHeader.findViewById(R.id.view_new_user);

        viewChronometer = (VelnelorChronometer) viewHeader.findViewById(R.id.chronometer_timer);
        // The text views are bound in onViewInflated, so onTick relies on that callback having run
        // first.
        viewChronometer.inflateLayout(R.layout.chronometer_layout_course, new VelnelorChronometer.ChronometerListener() {
            @Override
            public void onViewInflated(View timerView) {
                tvDay = (TextView) timerView.findViewById(R.id.tv_day);
                tvDaySplit = (TextView) timerView.findViewById(R.id.tv_day_split);
                tvHour = (TextView) timerView.findViewById(R.id.tv_hour);
                tvMin = (TextView) timerView.findViewById(R.id.tv_min);
                tvSecond = (TextView) timerView.findViewById(R.id.tv_second);
                // The seconds field stays hidden from here on; onTick still writes its text.
                tvSecond.setVisibility(View.GONE);
            }

            @Override
            public void onTick(int day, String hour, String minute, String second) {
                // With zero days left the day value and its separator are hidden, leaving only
                // hours and minutes visible.
                if (day > 0) {
                    tvDay.setVisibility(View.VISIBLE);
                    tvDaySplit.setVisibility(View.VISIBLE);
                    tvDay.setText(day + "");
                } else {
                    tvDay.setVisibility(View.GONE);
                    tvDaySplit.setVisibility(View.GONE);
                }
                tvHour.setText(hour + "");
                tvMin.setText(minute + "");
                tvSecond.setText(second + "");
            }

            @Override
            public void onFinished() {

            }
        });

        btnUse = (Button) viewHeader.findViewById(R.id.btn_use);

        // Screen width comes from the config store, defaulting to 0 when the key is absent.
        int width = (int) ConfigManager.getInstance().get("CK_SCREEN_WIDTH", 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        lp.width = width;
        // Keeps a 36:17 aspect ratio: a width of 1080 gives a height of 510.
        lp.height = (int) (width * 17.0 / 36.0);
        bannerView.setLayoutParams(lp);

        // Starts the presenter, then asks for the first load as a forced load (needRefresh true,
        // frep false).
        presenter.start();
        onDataRefresh(true, false);
    }

    @Override
    public void updateView(CourseInnerResponse response) {
        // A null course list is replaced by an empty one, so the size check and the click lookups
        // below never meet null.
        if (response.getCourseList() == null) {
            response.setCourseList(new ArrayList<CourseModel>());
        }
        // A new adapter per call; the same header view is added to it and the list swaps to it.
        commingCourseRCListAdapter = new CommingCourseAdapter(activityContext, response.getCourseList());

        commingCourseRCListAdapter.addHeaderView(viewHeader);
        rcvCommingCourse.setAdapter(commingCourseRCListAdapter);
        // The upcoming-course section in the header is hidden when the list is empty.
        if (response.getCourseList().size() == 0) {
            viewCourseComming.setVisibility(View.GONE);
        } else {
            viewCourseComming.setVisibility(View.VISIBLE);
        }
        btnCommingCourseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, CourseListCommingActivity.class);
                activityContext.startActivity(intent);
                // Marks data stale so coming back from the full upcoming list reloads it.
                needRefresh = true;
            }
        });

        if (response.getBannerList() != null && response.getBannerList().size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            List<String> stringList = new ArrayList<>();
            for (BannerModel bannerModel : response.getBannerList()) {
                // Guava's checkNotNull throws NullPointerException for a banner without an image,
                // which aborts the rest of this update.
                stringList.add(Preconditions.checkNotNull(bannerModel.getImage()));
            }
            bannerView.setList(stringList);
            bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The clicked banner is looked up in the response captured by this listener,
                    // by the position the banner view reports.
                    Navigator.navigate(activityContext, response.getBannerList().get(position).getAction(),
                            response.getBannerList().get(position).getAlbumId(), response.getBannerList().get(position).getUrl(), response.getBannerList().get(position).getBrowser(), response.getBannerList().get(position).getParamType());
                    EventTracker.getInstance().trackEvent("course_banner_click", "audio_id", response.getBannerList().get(position).getAlbumId());
                    // Action 25 also reports an ad statistic, and action 5 logs a store click and
                    // marks data stale; other actions only navigate and log the click.
                    if (response.getBannerList().get(position).getAction() == 25) {
                        AdStatHelper.report(16);
                    } else if (response.getBannerList().get(position).getAction() == 5) {
                        EventTracker.getInstance().trackEvent("course_store_click");
                        needRefresh = true;
                    }
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // One of three header states is shown: the own-course grid when the list is non-empty,
        // else the new-user discount when its info is present, else the empty notice.
        if (response.getCourseMineList() != null && response.getCourseMineList().size() > 0) {
            viewMine.setVisibility(View.VISIBLE);
            noScrollGridView.setVisibility(View.VISIBLE);
            viewCourseEmpty.setVisibility(View.GONE);
            viewNewUser.setVisibility(View.GONE);
            // 不足三项时用空课程补位
            for (int i = response.getCourseMineList().size() - 1; i < 2; i++) {
                // The surrounding loop pads the list to three cells with blank courses whose
                // unlockId is 0: size 1 runs i = 0 and 1, adding two; size 2 adds one; size 3 or
                // more adds none. The response's own list is changed.
                CourseModel courseModel = new CourseModel();
                courseModel.setUnlockId(0);
                response.getCourseMineList().add(courseModel);
            }
            meCourseGridAdapter = new MeCourseGridAdapter(activityContext, response.getCourseMineList());
            noScrollGridView.setAdapter(meCourseGridAdapter);
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A blank padding cell (unlockId 0) scrolls the list to position 1 when there
                    // are upcoming courses; a real course opens its detail page by unlockId.
                    if (response.getCourseMineList().get(position).getUnlockId() == 0) {
                        if (response.getCourseList() != null && response.getCourseList().size() > 0) {
                            rcvScrollTo(1);
                        }
                    } else {
                        Navigator.navigateToCourseDetail(activityContext, response.getCourseMineList().get(position).getUnlockId());
                    }
                }
            });
        } else if (response.getCourseNewUserInfo() != null) {
            noScrollGridView.setVisibility(View.GONE);
            viewMine.setVisibility(View.GONE);
            viewCourseEmpty.setVisibility(View.GONE);
            viewNewUser.setVisibility(View.VISIBLE);
            // Starts the discount countdown and wires the use button for this info.
            setNewUserTicketView(response.getCourseNewUserInfo());
        } else {
            viewMine.setVisibility(View.VISIBLE);
            noScrollGridView.setVisibility(View.GONE);
            viewNewUser.setVisibility(View.GONE);
            viewCourseEmpty.setVisibility(View.VISIBLE);
        }

        btnMeCourseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, CourseListMeActivity.class);
                activityContext.startActivity(intent);
            }
        });

        commingCourseRCListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // isPaid 0 navigates with action, jumpId and jump url, and action 5 also marks
                // data stale; isPaid 1 navigates with unlockAction and unlockId; any other value
                // does nothing.
                if (response.getCourseList().get(position).getIsPaid() == 0) {
                    Navigator.navigate(activityContext, response.getCourseList().get(position).getAction(), response.getCourseList().get(position).getJumpId(),
                            response.getCourseList().get(position).getJumpUrl(), response.getCourseList().get(position).getBrowser(), response.getCourseList().get(position).getParamType());
                    if (response.getCourseList().get(position).getAction() == 5) {
                        needRefresh = true;
                        EventTracker.getInstance().trackEvent("course_store_click");
                    }
                } else if (response.getCourseList().get(position).getIsPaid() == 1) {
                    Navigator.navigate(activityContext, response.getCourseList().get(position).getUnlockAction(), response.getCourseList().get(position).getUnlockId(),
                            response.getCourseList().get(position).getJumpUrl(), response.getCourseList().get(position).getBrowser(), response.getCourseList().get(position).getParamType());
                }
            }
        });
    }

    @Override
    public void refreshView(CourseInnerResponse response) {

        // Same three-way header choice as updateView, but reusing existing adapters instead of
        // rebuilding them; the banner is left untouched.
        if (response.getCourseMineList() != null && response.getCourseMineList().size() > 0) {
            // Created here when updateView last saw no own courses and so never built the grid
            // adapter.
            if (meCourseGridAdapter == null) {
                meCourseGridAdapter = new MeCourseGridAdapter(activityContext, response.getCourseMineList());
                noScrollGridView.setAdapter(meCourseGridAdapter);
            }
            viewMine.setVisibility(View.VISIBLE);
            noScrollGridView.setVisibility(View.VISIBLE);
            viewCourseEmpty.setVisibility(View.GONE);
            viewNewUser.setVisibility(View.GONE);
            // 不足三项时用空课程补位
            for (int i = response.getCourseMineList().size() - 1; i < 2; i++) {
                // The surrounding loop pads the list to three cells exactly as in updateView,
                // after the adapter may have been built on the same list.
                CourseModel courseModel = new CourseModel();
                courseModel.setUnlockId(0);
                response.getCourseMineList().add(courseModel);
            }
            meCourseGridAdapter.setData(response.getCourseMineList());
            meCourseGridAdapter.notifyDataSetChanged();
            // Re-registered so clicks read this newer response instead of the one captured by the
            // earlier listener.
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (response.getCourseMineList().get(position).getUnlockId() == 0) {
                        if (response.getCourseList() != null && response.getCourseList().size() > 0) {
                            rcvScrollTo(1);
                        }
                    } else {
                        Navigator.navigateToCourseDetail(activityContext, response.getCourseMineList().get(position).getUnlockId());
                    }
                }
            });
        } else if (response.getCourseNewUserInfo() != null) {
            noScrollGridView.setVisibility(View.GONE);
            viewMine.setVisibility(View.GONE);
            viewCourseEmpty.setVisibility(View.GONE);
            viewNewUser.setVisibility(View.VISIBLE);
            setNewUserTicketView(response.getCourseNewUserInfo());
        } else {
            viewMine.setVisibility(View.VISIBLE);
            noScrollGridView.setVisibility(View.GONE);
            viewNewUser.setVisibility(View.GONE);
            viewCourseEmpty.setVisibility(View.VISIBLE);
        }

        // Skipped before updateView has built the adapter or when the new list is null; the
        // upcoming section's visibility is not recomputed here.
        if (commingCourseRCListAdapter != null && response.getCourseList() != null) {
            commingCourseRCListAdapter.setData(response.getCourseList());
            commingCourseRCListAdapter.notifyDataChanged();
            // Replaced so clicks index into the newer course list that the adapter now shows.
            commingCourseRCListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    if (response.getCourseList().get(position).getIsPaid() == 0) {
                        Navigator.navigate(activityContext, response.getCourseList().get(position).getAction(), response.getCourseList().get(position).getJumpId(),
                                response.getCourseList().get(position).getJumpUrl(), response.getCourseList().get(position).getBrowser(), response.getCourseList().get(position).getParamType());
                        if (response.getCourseList().get(position).getAction() == 5) {
                            needRefresh = true;
                            EventTracker.getInstance().trackEvent("course_store_click");
                        }
                    } else if (response.getCourseList().get(position).getIsPaid() == 1) {
                        Navigator.navigate(activityContext, response.getCourseList().get(position).getUnlockAction(), response.getCourseList().get(position).getUnlockId(),
                                response.getCourseList().get(position).getJumpUrl(), response.getCourseList().get(position).getBrowser(), response.getCourseList().get(position).getParamType());
                    }
                }
            });
        }
    }


    /**
     * Starts the countdown from the info's begin, end and current times on each call and replaces
     * the use button's listener.
     */
    private void setNewUserTicketView(final CourseNewUserInfo courseNewModel) {
        viewChronometer.startCountdown(courseNewModel.getDiscountBeginTime(), courseNewModel.getDiscountEndTime(), courseNewModel.getDiscountNowTime());
        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activityContext, "", "适用于所有示例APP课程，在订单付款时选择使用优惠，即可使用", "明白了", "", false,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog dialog) {

                                // Confirming navigates only when a post action is present and then
                                // dismisses the dialog; cancel does nothing.
                                if (courseNewModel.getPostAction() != null) {
                                    Navigator.navigate(activityContext, courseNewModel.getPostAction());
                                }

                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(ConfirmDialog dialog) {

                            }
                        }).show();
            }
        });
    }

    /**
     * Set when the target row was beyond the last visible one, so the scroll listener performs one
     * follow-up alignment.
     */
    private boolean move;

    /** Target position read by the scroll listener. */
    private int movePosition;

    /** The list that already has the scroll listener attached. */
    private RecyclerView scrollListenerOwner;

    /**
     * Scrolls the list so row p ends at the top. A row at or before firstItemPosition, or after
     * lastItemPosition, goes through a(p); a row between them is aligned by scrolling by its
     * child's top offset. The after-last case also sets move so the listener corrects the position
     * after the next scroll.
     */
    private void rcvScrollTo(final int p) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rcvCommingCourse
                .getLayoutManager();

        // 第一个可见位置
        int firstItemPosition = layoutManager.n();
        // 最后一个可见位置
        int lastItemPosition = layoutManager.o();
        if (p <= firstItemPosition) {
            rcvCommingCourse.a(p);
        } else if (p <= lastItemPosition) {
            // Child index is relative to the first visible row: with firstItemPosition 2 and p 4,
            // child 2 is measured.
            int top = rcvCommingCourse.getChildAt(p - firstItemPosition).getTop();
            rcvCommingCourse.scrollBy(0, top);
        } else {
            rcvCommingCourse.a(p);
            move = true;
        }

        movePosition = p;
        // The listener is added once per RecyclerView instance; later calls only update
        // movePosition, which that listener reads.
        if (scrollListenerOwner == rcvCommingCourse) {
            return;
        }
        scrollListenerOwner = rcvCommingCourse;
        rcvCommingCourse.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // One-shot: the flag is cleared before aligning, and the bounds check skips the
                // alignment when the target row is still not laid out.
                if (move) {
                    move = false;
                    int n = movePosition - layoutManager.n();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
    }
}
