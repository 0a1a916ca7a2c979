/*
 * Connects CourseDetailCheckinFragment to its layout. The constructor looks up every bound id in
 * the inflated view and assigns it to the matching fragment field, and unbind sets all of them
 * back to null before the base binding cleans up. Each lookup is required, so a layout missing any
 * of these ids fails while binding rather than on first use in refreshView or refreshResignUI.
 */
package com.valvofen.Bee.module.main.course.coursedetail.checkin;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CourseDetailCheckinFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private CourseDetailCheckinFragment fragment;

  public CourseDetailCheckinFragment_ViewBinding(CourseDetailCheckinFragment fragment, View source) {
    // The base binding runs first, so its own fields are in place before this class fills the
    // check-in fields.
    super(fragment, source);

    this.fragment = fragment;

    // Typed lookups also throw when the view is of another class. For example, img_avatar must be
    // a VelnelorImageView.
    fragment.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VelnelorImageView.class);
    fragment.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    fragment.tvDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_daytitle, "field 'tvDayTitle'", TextView.class);
    fragment.tvCourseDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvCourseDay'", TextView.class);
    fragment.tvNowLearning = Utils.findRequiredViewAsType(source, R.id.tv_nowlearning, "field 'tvNowLearning'", TextView.class);
    fragment.tvLearningDesc = Utils.findRequiredViewAsType(source, R.id.tv_sharedesc, "field 'tvLearningDesc'", TextView.class);
    fragment.tvDayTitleShare = Utils.findRequiredViewAsType(source, R.id.tv_daytitleshare, "field 'tvDayTitleShare'", TextView.class);
    fragment.tvCourseDayShare = Utils.findRequiredViewAsType(source, R.id.tv_dayshare, "field 'tvCourseDayShare'", TextView.class);
    fragment.tvNickNameShare = Utils.findRequiredViewAsType(source, R.id.tv_nicknameshare, "field 'tvNickNameShare'", TextView.class);
    // Plain lookups return the View without a type check, since the fragment only sets click
    // listeners or visibility on these, or passes viewSharePage on to ShareHelper.
    fragment.btnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    fragment.btnWechatMoment = Utils.findRequiredView(source, R.id.btn_sharewechatmonent, "field 'btnWechatMoment'");
    fragment.btnQzone = Utils.findRequiredView(source, R.id.btn_shareqzone, "field 'btnQzone'");
    fragment.btnWeibo = Utils.findRequiredView(source, R.id.btn_shareweibo, "field 'btnWeibo'");
    fragment.viewSharePage = Utils.findRequiredView(source, R.id.view_shareview, "field 'viewSharePage'");
    fragment.viewCourseNormal = Utils.findRequiredView(source, R.id.view_normal, "field 'viewCourseNormal'");
    fragment.viewCourseResign = Utils.findRequiredView(source, R.id.view_resign, "field 'viewCourseResign'");
    fragment.viewShare = Utils.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    fragment.viewCourseResignSuccess = Utils.findRequiredView(source, R.id.view_resignsuccess, "field 'viewCourseResignSuccess'");
    fragment.viewCourseNormalBottomText = Utils.findRequiredView(source, R.id.view_normalbottomtext, "field 'viewCourseNormalBottomText'");
    fragment.btnResignConfirm = Utils.findRequiredView(source, R.id.btn_resignconfirm, "field 'btnResignConfirm'");
    // The share-card avatar also needs the VelnelorImageView type, because both refresh methods
    // call setImageURI on it.
    fragment.imgAvatarShare = Utils.findRequiredViewAsType(source, R.id.img_avatarShare, "field 'imgAvatarShare'", VelnelorImageView.class);
  }

  @Override
  public void unbind() {
    CourseDetailCheckinFragment fragment = this.fragment;
    // Clearing this.fragment before the fields means a second unbind throws here instead of
    // running the cleanup twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Once every field is nulled, the fragment holds no reference to the old views, and a
    // refreshView or refreshResignUI call made after this would fail on null fields.
    fragment.imgAvatar = null;
    fragment.tvNickname = null;
    fragment.tvDayTitle = null;
    fragment.tvCourseDay = null;
    fragment.tvNowLearning = null;
    fragment.tvLearningDesc = null;
    fragment.tvDayTitleShare = null;
    fragment.tvCourseDayShare = null;
    fragment.tvNickNameShare = null;
    fragment.btnClose = null;
    fragment.btnWechatMoment = null;
    fragment.btnQzone = null;
    fragment.btnWeibo = null;
    fragment.viewSharePage = null;
    fragment.viewCourseNormal = null;
    fragment.viewCourseResign = null;
    fragment.viewShare = null;
    fragment.viewCourseResignSuccess = null;
    fragment.viewCourseNormalBottomText = null;
    fragment.btnResignConfirm = null;
    fragment.imgAvatarShare = null;

    // The base cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
