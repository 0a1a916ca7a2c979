/*
 * Binds the album screen's views to the fields of a NewAlbumFragment and later clears them again,
 * on top of the bindings done by BaseToolbarFragment_ViewBinding. The constructor looks up each
 * view by its resource id in the source view and stores it straight into the fragment's fields, so
 * those fields are usable only between construction and unbind. unbind nulls the same fields and
 * then lets the superclass release its own, and it may run only once.
 */
package com.valvofen.Bee.module.album.album.audios;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorChronometer;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.flyco.tablayout.CommonTabLayout;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class NewAlbumFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  /**
   * Fragment whose fields were filled; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private NewAlbumFragment fragment;

  public NewAlbumFragment_ViewBinding(NewAlbumFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    // Each lookup is required: ButterKnife's Utils throws if the id is missing from source, and
    // the AsType variants also cast to the given class. A layout without one of these ids, or with
    // a different view type, therefore fails here rather than later. The quoted string names the
    // field in that error.
    fragment.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarlayout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    // Plain findRequiredView keeps the result as a View, so these fields need no particular widget
    // type.
    fragment.viewTabBar = Utils.findRequiredView(source, R.id.view_tabbar, "field 'viewTabBar'");
    fragment.viewDetectLayout = Utils.findRequiredView(source, R.id.view_detectlayout, "field 'viewDetectLayout'");
    fragment.viewBuyBar = Utils.findRequiredView(source, R.id.view_bottomBuyBar, "field 'viewBuyBar'");
    fragment.viewDisCountTime = Utils.findRequiredView(source, R.id.view_discountTime, "field 'viewDisCountTime'");
    fragment.btnTryOut = Utils.findRequiredView(source, R.id.btn_tryout, "field 'btnTryOut'");
    fragment.tabTextLayout = Utils.findRequiredViewAsType(source, R.id.tab_headertext, "field 'tabTextLayout'", CommonTabLayout.class);
    fragment.tabIconLayout = Utils.findRequiredViewAsType(source, R.id.tab_headericon, "field 'tabIconLayout'", CommonTabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'viewPager'", ViewPager.class);
    fragment.tvDisDescText = Utils.findRequiredViewAsType(source, R.id.tv_discountTime, "field 'tvDisDescText'", TextView.class);
    fragment.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    fragment.tvTitleInner = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'tvTitleInner'", TextView.class);
    fragment.tvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchaseprice, "field 'tvPurchasePrice'", TextView.class);
    fragment.viewUnable = Utils.findRequiredViewAsType(source, R.id.view_unable, "field 'viewUnable'", LinearLayout.class);
    fragment.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", LinearLayout.class);
    fragment.velnelorChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer_timer, "field 'velnelorChronometer'", VelnelorChronometer.class);
    fragment.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_albumavatar, "field 'imgAvatar'", VelnelorImageView.class);
  }

  @Override
  public void unbind() {
    NewAlbumFragment fragment = this.fragment;
    // Calling unbind twice is an error, because the first call already dropped the fragment
    // reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Clearing every bound field lets the view hierarchy be released while the fragment object
    // lives on.
    fragment.appBarLayout = null;
    fragment.viewTabBar = null;
    fragment.viewDetectLayout = null;
    fragment.viewBuyBar = null;
    fragment.viewDisCountTime = null;
    fragment.btnTryOut = null;
    fragment.tabTextLayout = null;
    fragment.tabIconLayout = null;
    fragment.viewPager = null;
    fragment.tvDisDescText = null;
    fragment.tvPrice = null;
    fragment.tvTitleInner = null;
    fragment.tvPurchasePrice = null;
    fragment.viewUnable = null;
    fragment.btnBuy = null;
    fragment.velnelorChronometer = null;
    fragment.imgAvatar = null;
    // The superclass clears its own bindings last, after this class's fields are nulled.
    super.unbind();
  }
}
