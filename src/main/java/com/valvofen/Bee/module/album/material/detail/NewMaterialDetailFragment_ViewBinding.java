/*
 * Binds the detail fragment's views from its inflated layout into the fragment's fields, then
 * releases them again. The constructor first lets the base toolbar binding attach its own views,
 * then looks up each child by resource id and assigns it directly to the target's field. unbind
 * reverses this: it clears every field it set and then calls the base unbind. The binding must be
 * created before unbind is called, and unbind may run only once per instance.
 */
package com.valvofen.Bee.module.album.material.detail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorChronometer;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class NewMaterialDetailFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  /**
   * Keeps the bound fragment so unbind can clear its fields; being null afterwards is what marks
   * this binding as already released.
   */
  private NewMaterialDetailFragment target;

  public NewMaterialDetailFragment_ViewBinding(NewMaterialDetailFragment target, View source) {
    // The base binding runs first, so toolbar fields from the parent fragment exist before this
    // subclass's fields are filled.
    super(target, source);
    this.target = target;

    // Throws if the id is missing from source or the view has the wrong class; the quoted field
    // name only appears in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_material_header, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'viewPager'", ViewPager.class);
    target.viewUnable = Utils.findRequiredViewAsType(source, R.id.view_unable, "field 'viewUnable'", LinearLayout.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", LinearLayout.class);
    target.viewInvite = Utils.findRequiredViewAsType(source, R.id.view_invitefriends, "field 'viewInvite'", LinearLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_materialavatar, "field 'imgAvatar'", VelnelorImageView.class);
    // These four are looked up without a type check because the target fields are plain View
    // references.
    target.btnShopJump = Utils.findRequiredView(source, R.id.btn_hostjumpbtn, "field 'btnShopJump'");
    target.viewDetectLayout = Utils.findRequiredView(source, R.id.view_detectlayout, "field 'viewDetectLayout'");
    target.viewDisCountTime = Utils.findRequiredView(source, R.id.view_discountTime, "field 'viewDisCountTime'");
    target.viewBuyBar = Utils.findRequiredView(source, R.id.view_bottomBuyBar, "field 'viewBuyBar'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitleInner = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'tvTitleInner'", TextView.class);
    target.tvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchaseprice, "field 'tvPurchasePrice'", TextView.class);
    target.tvDisDescText = Utils.findRequiredViewAsType(source, R.id.tv_discountTime, "field 'tvDisDescText'", TextView.class);
    target.tvMaterialDescSentence = Utils.findRequiredViewAsType(source, R.id.tv_albumdesc, "field 'tvMaterialDescSentence'", TextView.class);
    target.velnelorChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer_timer, "field 'velnelorChronometer'", VelnelorChronometer.class);
  }

  @Override
  public void unbind() {
    NewMaterialDetailFragment target = this.target;
    // A second unbind on the same instance fails here instead of clearing fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.viewUnable = null;
    target.btnBuy = null;
    target.viewInvite = null;
    target.imgAvatar = null;
    target.btnShopJump = null;
    target.viewDetectLayout = null;
    target.viewDisCountTime = null;
    target.viewBuyBar = null;
    target.tvPrice = null;
    target.tvTitleInner = null;
    target.tvPurchasePrice = null;
    target.tvDisDescText = null;
    target.tvMaterialDescSentence = null;
    target.velnelorChronometer = null;

    // The base unbind comes last, after this subclass has dropped its own references.
    super.unbind();
  }
}
