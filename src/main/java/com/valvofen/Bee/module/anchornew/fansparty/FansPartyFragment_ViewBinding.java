/*
 * Binds FansPartyFragment's twenty view fields to the layout with ButterKnife and releases them
 * again. The constructor runs the base binding first and then resolves each field by id. unbind
 * clears the target, nulls every field it set, and then lets the base unbind its own fields.
 */
package com.valvofen.Bee.module.anchornew.fansparty;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.NoScrollGridView;

public class FansPartyFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private FansPartyFragment target;

  public FansPartyFragment_ViewBinding(FansPartyFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class;
    // the quoted field name appears in that error.
    target.fansTCodeGridView = Utils.findRequiredViewAsType(source, R.id.gridview_tcode, "field 'fansTCodeGridView'", NoScrollGridView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VelnelorImageView.class);
    // Plain findRequiredView is used for fields typed as View, so it checks only that the view is
    // present, not its class.
    target.btnJoinNow = Utils.findRequiredView(source, R.id.btn_joininnow, "field 'btnJoinNow'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_flowerandfans, "field 'tvFans'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvJoinNow = Utils.findRequiredViewAsType(source, R.id.tv_joininnow, "field 'tvJoinNow'", TextView.class);
    // The three perk areas bind as plain Views; refreshView toggles their visibility and sets
    // their click listeners.
    target.viewExclusiveCircle = Utils.findRequiredView(source, R.id.view_exclusivecircle, "field 'viewExclusiveCircle'");
    target.viewExclusiveDestopPic = Utils.findRequiredView(source, R.id.view_exclusivedestoppic, "field 'viewExclusiveDestopPic'");
    target.viewExclusiveAlbum = Utils.findRequiredView(source, R.id.view_exclusivealbum, "field 'viewExclusiveAlbum'");
    target.imgAvatarCircle = Utils.findRequiredViewAsType(source, R.id.img_avatarcircle, "field 'imgAvatarCircle'", VelnelorImageView.class);
    target.imgDestopPic = Utils.findRequiredViewAsType(source, R.id.img_destoppic, "field 'imgDestopPic'", VelnelorImageView.class);
    target.imgAlbumAvatar = Utils.findRequiredViewAsType(source, R.id.img_albumavatar, "field 'imgAlbumAvatar'", VelnelorImageView.class);
    // The four tip ids start with btn_ but bind to TextView fields, whose text refreshView changes
    // in the member state.
    target.tvBtnTip1 = Utils.findRequiredViewAsType(source, R.id.btn_tip1, "field 'tvBtnTip1'", TextView.class);
    target.tvBtnTip2 = Utils.findRequiredViewAsType(source, R.id.btn_tip2, "field 'tvBtnTip2'", TextView.class);
    target.tvBtnTip3 = Utils.findRequiredViewAsType(source, R.id.btn_tip3, "field 'tvBtnTip3'", TextView.class);
    target.tvBtnTip4 = Utils.findRequiredViewAsType(source, R.id.btn_tip4, "field 'tvBtnTip4'", TextView.class);
    target.tvAvatarCircleDesc = Utils.findRequiredViewAsType(source, R.id.tv_avatarcircledesc, "field 'tvAvatarCircleDesc'", TextView.class);
    // The two bars bind as plain Views; refreshView makes exactly one of them visible.
    target.viewFansPartyBarAble = Utils.findRequiredView(source, R.id.view_ablebar, "field 'viewFansPartyBarAble'");
    target.viewFansPartyBarUnable = Utils.findRequiredView(source, R.id.view_unablebar, "field 'viewFansPartyBarUnable'");
  }

  @Override
  public void unbind() {
    FansPartyFragment target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so none of them keeps a view after
    // unbind.
    target.fansTCodeGridView = null;
    target.imgAvatar = null;
    target.btnJoinNow = null;
    target.tvNickname = null;
    target.tvFans = null;
    target.tvPrice = null;
    target.tvJoinNow = null;
    target.viewExclusiveCircle = null;
    target.viewExclusiveDestopPic = null;
    target.viewExclusiveAlbum = null;
    target.imgAvatarCircle = null;
    target.imgDestopPic = null;
    target.imgAlbumAvatar = null;
    target.tvBtnTip1 = null;
    target.tvBtnTip2 = null;
    target.tvBtnTip3 = null;
    target.tvBtnTip4 = null;
    target.tvAvatarCircleDesc = null;
    target.viewFansPartyBarAble = null;
    target.viewFansPartyBarUnable = null;

    // The base unbind runs last, the reverse of the constructor, which ran the base binding first.
    super.unbind();
  }
}
