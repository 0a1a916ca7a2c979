/*
 * Shows a course check-in card filled from the response and lets the user share it to WeChat
 * Moments, Sina Weibo or QZone, or close the screen. initUI binds the views and starts a load
 * through the presenter, which setPresenter must already have set; the data comes back to
 * refreshView. Every value is written twice, once to the visible views and once to copies inside
 * viewSharePage. Each share button hands that share view to t.a, not the visible one.
 */
package com.valvofen.Bee.module.course.coursedetail.checkin;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.CourseDetailCheckinDataModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.f.t;

public class CourseDetailCheckinFragment extends BaseToolbarFragment implements a_2.b {
    private a_2.a_3 presenter;

    private View btnClose;
    private View btnQzone;
    private View btnWechatMoment;
    private View btnWeibo;

    private View viewInnerPage;
    /**
     * The view handed to t.a as the content to share; its own text and avatar views are filled
     * alongside the visible ones.
     */
    private View viewSharePage;

    private TextView tvNickname;
    private TextView tvDayTitle;
    private TextView tvCourseDay;
    private VelnelorImageView imgAvatar;

    private TextView tvDayTitleShare;
    private TextView tvNickNameShare;
    private TextView tvCourseDayShare;
    private VelnelorImageView imgAvatarShare;
    private TextView tvLearningDesc;
    private TextView tvNowLearning;

    public static CourseDetailCheckinFragment newInstance() {
        return new CourseDetailCheckinFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_checkin;
    }

    @Override
    protected void onDataRefresh(boolean isOnRefresh, boolean isFirst) {
        presenter.a(isOnRefresh, isFirst);
    }

    @Override
    protected void onEventComming(com.valvofen.Bee.d.b eventCenter) {

    }

    @Override
    protected void initUI(View contentView) {
        toolbarView.setVisibility(View.GONE);

        btnClose = contentView.findViewById(R.id.btn_course_close);
        btnQzone = contentView.findViewById(R.id.btn_course_shareqzone);
        btnWechatMoment = contentView.findViewById(R.id.btn_course_sharewechatmonent);
        btnWeibo = contentView.findViewById(R.id.btn_course_shareweibo);

        imgAvatar = (VelnelorImageView) contentView.findViewById(R.id.img_course_avatar);
        tvCourseDay = (TextView) contentView.findViewById(R.id.tv_course_day);
        tvDayTitle = (TextView) contentView.findViewById(R.id.tv_course_daytitle);
        tvNickname = (TextView) contentView.findViewById(R.id.tv_course_nickname);

        viewInnerPage = contentView.findViewById(R.id.view_course_innerview);
        viewSharePage = contentView.findViewById(R.id.view_course_shareview);

        tvLearningDesc = (TextView) contentView.findViewById(R.id.tv_course_sharedesc);
        tvNowLearning = (TextView) contentView.findViewById(R.id.tv_course_nowlearning);
        tvCourseDayShare = (TextView) contentView.findViewById(R.id.tv_course_dayshare);
        tvDayTitleShare = (TextView) contentView.findViewById(R.id.tv_course_daytitleshare);
        tvNickNameShare = (TextView) contentView.findViewById(R.id.tv_course_nicknameshare);
        imgAvatarShare = (VelnelorImageView) contentView.findViewById(R.id.img_course_avatarShare);

        // setLetterSpacing exists only from API 21 (Lollipop) onward; on older devices the text
        // keeps its default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvLearningDesc.setLetterSpacing(0.3f);
        }

        // Closing finishes the hosting activity, not only this fragment.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // Starts the first load. refreshView writes to every view bound above, so all bindings
        // must come before this call.
        onDataRefresh(true, false);
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    @Override
    public void setPresenter(a_2.a_3 presenter) {
        this.presenter = presenter;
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
        if (activityContext != null) activityContext.finish();
    }

    @Override
    public void refreshView(final CourseDetailCheckinDataModel courseDetailCheckinDataModel) {
        tvNickname.setText(courseDetailCheckinDataModel.a().b());
        // The text reads "has been training in" followed by b(); the share copy below uses the
        // same wording.
        tvDayTitle.setText("已在" + courseDetailCheckinDataModel.b() + "训练了");
        tvCourseDay.setText(courseDetailCheckinDataModel.a().e());
        imgAvatar.setImageURI(courseDetailCheckinDataModel.a().a());

        tvNickNameShare.setText(courseDetailCheckinDataModel.a().b());
        tvDayTitleShare.setText("已在" + courseDetailCheckinDataModel.b() + "训练了");
        tvCourseDayShare.setText(courseDetailCheckinDataModel.a().e());
        imgAvatarShare.setImageURI(courseDetailCheckinDataModel.a().a());

        // The share listeners are set here and not in initUI because they need the response's d()
        // and e(). Each refresh replaces them with listeners bound to the newest model, and taps
        // before the first response do nothing. The three listeners differ only in the platform
        // name passed to t.a.
        btnWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.a(activityContext, courseDetailCheckinDataModel.d(), WechatMoments.NAME, t.a_2.CourseCheckin, viewSharePage, courseDetailCheckinDataModel.e(), null);
            }
        });

        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.a(activityContext, courseDetailCheckinDataModel.d(), SinaWeibo.NAME, t.a_2.CourseCheckin, viewSharePage, courseDetailCheckinDataModel.e(), null);
            }
        });

        btnQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.a(activityContext, courseDetailCheckinDataModel.d(), QZone.NAME, t.a_2.CourseCheckin, viewSharePage, courseDetailCheckinDataModel.e(), null);
            }
        });

        // 《》 are title marks around c(); the description says "join" followed by b() and "let's
        // work hard together!".
        tvNowLearning.setText("《" + courseDetailCheckinDataModel.c() + "》");
        tvLearningDesc.setText("参加" + courseDetailCheckinDataModel.b() + "，一起努力！");
    }
}
