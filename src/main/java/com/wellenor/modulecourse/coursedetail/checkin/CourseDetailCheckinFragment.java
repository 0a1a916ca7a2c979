/*
 * Shows a course check-in card with the user's nickname, avatar, course name and day count. A
 * second copy of the card is the content shared to WeChat Moments, Weibo or QZone. On each refresh
 * it opens a loading dialog and uses the presenter's resign state to ask for either normal or
 * make-up data. The presenter answers with refreshView or refreshResignUI, which dismiss the
 * dialog, switch the panels and bind the share buttons. In make-up mode a successful share calls
 * back into the presenter to submit the make-up check-in, and the reload that follows lands in
 * refreshView, which shows the success panel.
 */
package com.wellenor.modulecourse.coursedetail.checkin;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.basemodels.model.CourseDetailCheckinDataModel;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.share.ShareResultListener;
import com.wellenor.modulecourse.R;

public class CourseDetailCheckinFragment extends BaseToolbarFragment implements CourseDetailCheckinContract.View {
    View btnClose;
    View btnQzone; //QQ空间
    View btnWechatMoment; //微信朋友圈
    View btnWeibo; //微博
    VelnelorImageView imgAvatar; //用户头像
    TextView tvCourseDay;
    TextView tvDayTitle;
    TextView tvNickname;
    View viewInnerPage;
    /**
     * The layout passed to every share call as the content to share, so its ...Share text fields
     * and avatar must be filled by a refresh before any share button is tapped.
     */
    View viewSharePage;
    private CourseDetailCheckinContract.Presenter presenter;
    TextView tvLearningDesc;
    TextView tvNowLearning;
    TextView tvCourseDayShare;
    TextView tvDayTitleShare;
    TextView tvNickNameShare;
    VelnelorImageView imgAvatarShare;

    /**
     * Panels switched as a set by the two refresh methods; each method sets all five, so nothing
     * from an earlier refresh stays visible.
     */
    View viewCourseNormal;
    View viewCourseResign;
    View viewShare;
    View viewCourseResignSuccess;
    View viewCourseNormalBottomText;
    View btnResignConfirm; //补打卡确认按钮

    public static CourseDetailCheckinFragment newInstance() {
        return new CourseDetailCheckinFragment();
    }

    /**
     * Creates a new loading dialog on each call and picks the request by resign state: 0 goes to
     * onLoadState, any other value to loadResignData. The dialog is dismissed only in refreshView
     * or refreshResignUI, which run when the presenter delivers data.
     */
    @Override
    protected void onDataRefresh(boolean isReset, boolean isSilence) {
        loadingDialog = new LoadingDialog(activityContext);
        loadingDialog.show();
        if (presenter.getResignState() == 0) {
            presenter.onLoadState(isReset, isSilence);   //按正常流程
        } else {
            presenter.loadResignData(isReset, isSilence);   //进入补打卡进程
        }

    }

    @Override
    protected void initUI(View view) {
        toolbarView.setVisibility(View.GONE);
        btnClose = view.findViewById(R.id.btn_close);
        btnQzone = view.findViewById(R.id.btn_shareqzone);
        btnWechatMoment = view.findViewById(R.id.btn_sharewechatmonent);
        btnWeibo = view.findViewById(R.id.btn_shareweibo);
        imgAvatar = view.findViewById(R.id.img_avatar);
        tvCourseDay = view.findViewById(R.id.tv_day);
        tvDayTitle = view.findViewById(R.id.tv_daytitle);
        tvNickname = view.findViewById(R.id.tv_nickname);
        viewInnerPage = view.findViewById(R.id.view_innerview);
        viewSharePage = view.findViewById(R.id.view_shareview);
        tvLearningDesc = view.findViewById(R.id.tv_sharedesc);
        tvNowLearning = view.findViewById(R.id.tv_nowlearning);
        tvCourseDayShare = view.findViewById(R.id.tv_dayshare);
        tvDayTitleShare = view.findViewById(R.id.tv_daytitleshare);
        tvNickNameShare = view.findViewById(R.id.tv_nicknameshare);
        imgAvatarShare = view.findViewById(R.id.img_avatarShare);

        viewCourseNormal = view.findViewById(R.id.view_normal);
        viewCourseResign = view.findViewById(R.id.view_resign);
        viewShare = view.findViewById(R.id.view_share);
        viewCourseResignSuccess = view.findViewById(R.id.view_resignsuccess);
        viewCourseNormalBottomText = view.findViewById(R.id.view_normalbottomtext);
        btnResignConfirm = view.findViewById(R.id.btn_resignconfirm);

        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            tvLearningDesc.setLetterSpacing(0.3f);
        }
        AsyncHelper.setOnDebouncedClick(btnClose, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });


        // The first load runs as a reset, non-silent refresh after every view field is bound,
        // because the refresh methods write into these fields.
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_checkin;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    public void refreshFinish(boolean isThereMoreData) {

    }

    @Override
    public void loadMoreFinish(boolean isSilence, boolean isThereMoreData) {

    }

    @Override
    public void setPresenter(CourseDetailCheckinContract.Presenter presenter) {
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
        if (activityContext != null)
            activityContext.finish();
    }

    /**
     * Passed only by refreshResignUI's share buttons. A successful share submits the make-up
     * check-in through the presenter; a failed one shows a toast and submits nothing. onShare has
     * an empty body.
     */
    private ShareResultListener shareContentCustomizeCallback = new ShareResultListener() {


        @Override
        public void onShare(Platform platform, Platform.ShareParams shareParams) {

        }

        @Override
        public void onShareSuccess() {
            presenter.resignCheckin();
        }

        @Override
        public void onShareFailed() {
            //分享没成功，不给补打卡
            ToastUtils
                    .make(BaseApplication.AppContext, "你需要完成分享才能补打卡噢！")
                    .show();
        }
    };

    /**
     * Handles normal data and also the reload after a make-up submit. In resign state 1 this is
     * reached after resignCheckin reloads, so it hides the share bar and the bottom text and shows
     * the success panel. In any other state it shows the normal card, bottom text and share bar.
     * The share buttons here pass a null callback, so sharing never submits a check-in.
     */
    @Override
    public void refreshView(final CourseDetailCheckinDataModel model) {
        if (loadingDialog != null)
            loadingDialog.dismiss();


        if (presenter.getResignState() == 1) {
            //从分享页面来此补打卡成功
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

        // The inner card and the share card get the same nickname, title, day count and avatar, so
        // the shared image matches what is on screen.
        tvNickname.setText(model.getUserInfo().getUserNickname());
        tvDayTitle.setText("已在" + model.getCourseName() + "训练了");
        tvCourseDay.setText(model.getUserInfo().getUserResignNum());
        imgAvatar.setImageURI(model.getUserInfo().getUserAvatar());

        tvNickNameShare.setText(model.getUserInfo().getUserNickname());
        tvDayTitleShare.setText("已在" + model.getCourseName() + "训练了");
        tvCourseDayShare.setText(model.getUserInfo().getUserResignNum());
        imgAvatarShare.setImageURI(model.getUserInfo().getUserAvatar());
        // Listeners are replaced on every refresh, so each one captures the model from the latest
        // response.
        btnWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareView(activityContext, model.getShareTitle(), WechatMoments.NAME, ShareContentType.CourseCheckin, viewSharePage, model.getShareContent(), null);
            }
        });
        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareView(activityContext, model.getShareTitle(), SinaWeibo.NAME, ShareContentType.CourseCheckin, viewSharePage, model.getShareContent(), null);
            }
        });
        btnQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareView(activityContext, model.getShareTitle(), QZone.NAME, ShareContentType.CourseCheckin, viewSharePage, model.getShareContent(), null);
            }
        });
        tvNowLearning.setText("《" + model.getCourseName() + "》");
        tvLearningDesc.setText("参加" + model.getCourseName() + "，一起努力！");

    }

    /**
     * Shows the make-up prompt: the resign panel and share bar are visible, and the card title
     * asks the user to share. On the share card the day count is one more than the current count,
     * for example "6" shows as 7, which is the count after the make-up check-in. The share buttons
     * pass shareContentCustomizeCallback, so a successful share submits the check-in.
     */
    @Override
    public void refreshResignUI(final CourseDetailCheckinDataModel model) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        viewCourseNormal.setVisibility(View.GONE);
        viewCourseResign.setVisibility(View.VISIBLE);
        viewShare.setVisibility(View.VISIBLE);
        viewCourseNormalBottomText.setVisibility(View.GONE);
        viewCourseResignSuccess.setVisibility(View.GONE);

        tvNickname.setText(model.getUserInfo().getUserNickname());
        tvDayTitle.setText("已超过打卡时间，分享可以补打卡噢！");
        tvCourseDay.setText(model.getUserInfo().getUserResignNum());
        imgAvatar.setImageURI(model.getUserInfo().getUserAvatar());

        tvNickNameShare.setText(model.getUserInfo().getUserNickname());
        tvDayTitleShare.setText("已在" + model.getCourseName() + "训练了");
        tvCourseDayShare.setText(getPlusDay(model.getUserInfo().getUserResignNum()) + "");
        imgAvatarShare.setImageURI(model.getUserInfo().getUserAvatar());
        // The confirm button closes the screen and submits nothing.
        btnResignConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        btnWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareView(activityContext, model.getShareTitle(), WechatMoments.NAME, ShareContentType.CourseCheckin, viewSharePage, model.getShareContent(), shareContentCustomizeCallback);
            }
        });
        btnWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareView(activityContext, model.getShareTitle(), SinaWeibo.NAME, ShareContentType.CourseCheckin, viewSharePage, model.getShareContent(), shareContentCustomizeCallback);
            }
        });
        btnQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareView(activityContext, model.getShareTitle(), QZone.NAME, ShareContentType.CourseCheckin, viewSharePage, model.getShareContent(), shareContentCustomizeCallback);
            }
        });
        tvNowLearning.setText("《" + model.getCourseName() + "》");
        tvLearningDesc.setText("参加" + model.getCourseName() + "，一起努力！");
    }

    /**
     * Parses the day count and adds one. Integer.parseInt throws NumberFormatException for null or
     * for text that is not a decimal integer.
     */
    private int getPlusDay(String dayOfCourse) {
        return Integer.parseInt(dayOfCourse) + 1;
    }
}
