/*
 * Shows the course check-in result and lets the user share it to WeChat Moments, QZone or Weibo.
 * initUI triggers onDataRefresh, which shows a loading dialog and asks the presenter for check-in
 * data or make-up data depending on getCheckinType. refreshView and refreshResignUI dismiss that
 * dialog, switch which panels are visible, and fill both the on-screen card and the viewSharePage
 * card. In the make-up path, each share carries a callback, and this fragment calls
 * presenter.submitResign only from its success method. setPresenter must have run before initUI,
 * because initUI already reads the presenter.
 */
package com.valvofen.Bee.module.main.course.coursedetail.checkin;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.ToastUtils;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.CourseDetailCheckinDataModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.LoadingDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.ShareHelper;
import com.valvofen.Bee.utils.share.ShareCallback;

/**
 * 功能: 课程打卡
 */

public class CourseDetailCheckinFragment extends BaseToolbarFragment implements CourseDetailCheckinContract.LoginView {
    @BindView(R.id.tv_daytitle)
    TextView tvDayTitle;
    @BindView(R.id.tv_day)
    TextView tvCourseDay;
    @BindView(R.id.img_avatar)
    VelnelorImageView imgAvatar;
    @BindView(R.id.tv_daytitleshare)
    TextView tvDayTitleShare;
    @BindView(R.id.tv_dayshare)
    TextView tvCourseDayShare;
    @BindView(R.id.tv_nicknameshare)
    TextView tvNickNameShare;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_nowlearning)
    TextView tvNowLearning;
    @BindView(R.id.tv_sharedesc)
    TextView tvLearningDesc;


    @BindView(R.id.btn_close)
    View btnClose;
    @BindView(R.id.btn_sharewechatmonent)
    View btnWechatMoment;
    @BindView(R.id.btn_shareqzone)
    View btnQzone;
    @BindView(R.id.btn_shareweibo)
    View btnWeibo;
    @BindView(R.id.view_shareview)
    View viewSharePage;
    @BindView(R.id.view_normal)
    View viewCourseNormal;
    @BindView(R.id.view_resign)
    View viewCourseResign;
    @BindView(R.id.view_share)
    View viewShare;
    @BindView(R.id.view_resignsuccess)
    View viewCourseResignSuccess;
    @BindView(R.id.view_normalbottomtext)
    View viewCourseNormalBottomText;
    @BindView(R.id.btn_resignconfirm)
    View btnResignConfirm;
    @BindView(R.id.img_avatarShare)
    VelnelorImageView imgAvatarShare;


    /**
     * Set by setPresenter and read from onDataRefresh, refreshView and the share callback; it must
     * be non-null before initUI runs.
     */
    private CourseDetailCheckinContract.LoginPresenter presenter;
    /**
     * Replaced with a new dialog on every onDataRefresh; the refresh methods dismiss only the one
     * currently held here.
     */
    private LoadingDialog loadingDialog;


    public static CourseDetailCheckinFragment newInstance() {
        return new CourseDetailCheckinFragment();
    }

    @Override
    public void setPresenter(CourseDetailCheckinContract.LoginPresenter presenter) {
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
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    @Override
    public void finishActivity() {
        // Used by both the close button and the make-up confirm button, so both simply end the
        // screen.
        if (activityContext != null) activityContext.finish();
    }

    @Override
    protected void onDataRefresh(boolean isRefreshDadta, boolean isFirstLoad) {
        loadingDialog = new LoadingDialog(activityContext);
        loadingDialog.show();
        // Type 0 requests normal check-in data; every other value requests make-up data.
        if (presenter.getCheckinType() == 0) {
            presenter.loadCheckinData(isRefreshDadta, isFirstLoad);
        } else {
            presenter.loadResignData(isRefreshDadta, isFirstLoad);
        }
    }

    @Override
    protected void initUI(View view) {
        toolbarView.setVisibility(View.GONE);
        // setLetterSpacing exists only from API 21 (Lollipop), so older devices keep the default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvLearningDesc.setLetterSpacing(0.3f);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Loads data as soon as the views exist, which is why the presenter has to be set before
        // the view is created.
        onDataRefresh(true, false);
    }



    @Override
    public void refreshView(final CourseDetailCheckinDataModel model) {

        // Dismisses the dialog shown by onDataRefresh before the result is displayed.
        if (loadingDialog != null) loadingDialog.dismiss();

        // Type 1 shows the make-up success state: the normal card with the success view, but no
        // share panel and no bottom text. Any other type shows the normal card with the share
        // panel and the bottom text.
        if (presenter.getCheckinType() == 1) {
            viewShare.setVisibility(View.GONE);
            viewCourseResign.setVisibility(View.GONE);
            viewCourseNormal.setVisibility(View.VISIBLE);
            viewCourseNormalBottomText.setVisibility(View.GONE);
            viewCourseResignSuccess.setVisibility(View.VISIBLE);
        } else {
            viewCourseNormal.setVisibility(View.VISIBLE);
            viewCourseResign.setVisibility(View.GONE);
            viewShare.setVisibility(View.VISIBLE);
            viewCourseNormalBottomText.setVisibility(View.VISIBLE);
            viewCourseResignSuccess.setVisibility(View.GONE);
        }
        // The visible card and the share card (viewSharePage) get the same nickname, course title,
        // day count and avatar.
        tvNickname.setText(model.getUserInfo().getNickname());
        tvDayTitle.setText("已在" + model.getCourseName() + "训练了");
        tvCourseDay.setText(model.getUserInfo().getCourseDay());
        imgAvatar.setImageURI(model.getUserInfo().getAvatar());

        tvNickNameShare.setText(model.getUserInfo().getNickname());
        tvDayTitleShare.setText("已在" + model.getCourseName() + "训练了");
        tvCourseDayShare.setText(model.getUserInfo().getCourseDay());
        imgAvatarShare.setImageURI(model.getUserInfo().getAvatar());
        // Listeners are set again on every refresh, so each click uses the latest model's title
        // and URL. The last argument is null here, so no share callback is passed, unlike in the
        // make-up path.
        btnWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(activityContext,
                        model.getShareTitle(),
                        WechatMoments.NAME,
                        ShareHelper.ShareType.CourseCheckin,
                        viewSharePage,
                        model.getShareUrl(),
                        null);
            }
        });
        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(activityContext,
                        model.getShareTitle(),
                        SinaWeibo.NAME,
                        ShareHelper.ShareType.CourseCheckin,
                        viewSharePage,
                        model.getShareUrl(),
                        null);
            }
        });
        btnQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(activityContext,
                        model.getShareTitle(),
                        QZone.NAME,
                        ShareHelper.ShareType.CourseCheckin,
                        viewSharePage,
                        model.getShareUrl(),
                        null);
            }
        });
        // These lines sit outside the type branch, so both states show the current audio and
        // course text.
        tvNowLearning.setText("《" + model.getAudioName() + "》");
        tvLearningDesc.setText("参加" + model.getCourseName() + "，一起努力！");

    }

    @Override
    public void refreshResignUI(final CourseDetailCheckinDataModel model) {
        if (loadingDialog != null) loadingDialog.dismiss();
        // Shows the make-up card together with the share panel, because sharing is what completes
        // a make-up check-in.
        viewCourseNormal.setVisibility(View.GONE);
        viewCourseResign.setVisibility(View.VISIBLE);
        viewShare.setVisibility(View.VISIBLE);
        viewCourseNormalBottomText.setVisibility(View.GONE);
        viewCourseResignSuccess.setVisibility(View.GONE);
        tvNickname.setText(model.getUserInfo().getNickname());
        // Replaces the course title with a fixed prompt about sharing to make up the missed
        // check-in.
        tvDayTitle.setText("已超过打卡时间，分享可以补打卡噢！");
        tvCourseDay.setText(model.getUserInfo().getCourseDay());
        imgAvatar.setImageURI(model.getUserInfo().getAvatar());

        tvNickNameShare.setText(model.getUserInfo().getNickname());
        tvDayTitleShare.setText("已在" + model.getCourseName() + "训练了");
        // The share card shows the day count plus one: a course day of "6" appears as 7.
        tvCourseDayShare.setText(getPlusDay(model.getUserInfo().getCourseDay()) + "");
        imgAvatarShare.setImageURI(model.getUserInfo().getAvatar());
        // Confirming just closes the screen; submitting the make-up is left to the share callback.
        btnResignConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // These share calls pass shareContentCustomizeCallback, so the outcome of the share
        // decides whether submitResign runs.
        btnWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(activityContext,
                        model.getShareTitle(),
                        WechatMoments.NAME,
                        ShareHelper.ShareType.CourseCheckin,
                        viewSharePage,
                        model.getShareUrl(), shareContentCustomizeCallback);
            }
        });
        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(activityContext,
                        model.getShareTitle(),
                        SinaWeibo.NAME,
                        ShareHelper.ShareType.CourseCheckin,
                        viewSharePage,
                        model.getShareUrl(), shareContentCustomizeCallback);
            }
        });
        btnQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(activityContext,
                        model.getShareTitle(),
                        QZone.NAME,
                        ShareHelper.ShareType.CourseCheckin,
                        viewSharePage,
                        model.getShareUrl(), shareContentCustomizeCallback);
            }
        });
        tvNowLearning.setText("《" + model.getAudioName() + "》");
        tvLearningDesc.setText("参加" + model.getCourseName() + "，一起努力！");
    }


    /**
     * Integer.parseInt accepts only an optional sign and decimal digits; null, empty or padded
     * text throws NumberFormatException.
     */
    private int getPlusDay(String day) {
        return Integer.parseInt(day) + 1;
    }


    // 补打卡需先分享成功
    private ShareCallback shareContentCustomizeCallback = new ShareCallback() {
        // Sends the platform's share parameters unchanged.
        @Override
        public void onShare(Platform platform, Platform.ShareParams shareParams) {

        }

        // Reads presenter when the share result arrives, not when the field is initialised, so a
        // presenter set after construction is the one used.
        @Override
        public void onShareSuccess() {
            presenter.submitResign();
        }

        // On failure the make-up is not submitted; the toast is built with App.AppContext rather
        // than the fragment's activity.
        @Override
        public void onShareFailure() {
            ToastUtils.makeText(App.AppContext, "你需要完成分享才能补打卡噢！").show();
        }

    };

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_checkin;
    }
}
