/*
 * Binds fifteen view fields of the sign-in fragment from an inflated layout and clears them again
 * on unbind. The constructor first lets the base toolbar binding bind its own views. It then looks
 * up each id under the source view and writes the result straight into the fragment's
 * package-visible field. unbind reverses this and may run only once per instance, because the
 * stored target reference is the only record of whether the bindings are still live.
 */
package com.valvofen.Bee.module.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wellenor.base.ui.view.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class SigninFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind call and null afterwards, which is how a
   * second unbind is detected.
   */
  private SigninFragment target;

  public SigninFragment_ViewBinding(SigninFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view found is not of the
    // given class, Butterknife throws an IllegalStateException whose message includes the quoted
    // field description.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_signin_close, "field 'btnClose'", ImageView.class);
    target.btnQZone = Utils.findRequiredViewAsType(source, R.id.btn_signin_shareqzone, "field 'btnQZone'", ImageView.class);
    target.btnWechatMoment = Utils.findRequiredViewAsType(source, R.id.btn_signin_sharewechatmonent, "field 'btnWechatMoment'", ImageView.class);
    target.btnWeibo = Utils.findRequiredViewAsType(source, R.id.btn_signin_shareweibo, "field 'btnWeibo'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_signin_sharemore, "field 'btnMore'", ImageView.class);
    target.imgInnerBg = Utils.findRequiredViewAsType(source, R.id.img_signin_innerbg, "field 'imgInnerBg'", VelnelorImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_signin_innerdatetext, "field 'tvDate'", TextView.class);
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_signin_innercounttimetext, "field 'tvCountTime'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_signin_innerweektext, "field 'tvWeek'", TextView.class);
    target.imgShareBg = Utils.findRequiredViewAsType(source, R.id.img_signin_sharebg, "field 'imgShareBg'", VelnelorImageView.class);
    target.imgShareCode = Utils.findRequiredViewAsType(source, R.id.img_signin_sharecode, "field 'imgShareCode'", VelnelorImageView.class);
    // These three are bound as plain View, so no type check or cast is applied to them.
    target.viewShare = Utils.findRequiredView(source, R.id.view_signin_share, "field 'viewShare'");
    target.viewInnerBg = Utils.findRequiredView(source, R.id.view_signin_inner, "field 'viewInnerBg'");
    target.viewShareBtn = Utils.findRequiredView(source, R.id.view_signin_sharebtn, "field 'viewShareBtn'");
    target.tvShareDescText = Utils.findRequiredViewAsType(source, R.id.tv_signin_sharetext, "field 'tvShareDescText'", TextView.class);
  }

  @Override
  public void unbind() {
    SigninFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reading the target into a local and nulling the field first marks this binding as cleared
    // while the remaining lines still reach the fragment.
    this.target = null;

    // Dropping every view reference keeps the fragment from holding on to a view hierarchy it no
    // longer shows.
    target.btnClose = null;
    target.btnQZone = null;
    target.btnWechatMoment = null;
    target.btnWeibo = null;
    target.btnMore = null;
    target.imgInnerBg = null;
    target.tvDate = null;
    target.tvCountTime = null;
    target.tvWeek = null;
    target.imgShareBg = null;
    target.imgShareCode = null;
    target.viewShare = null;
    target.viewInnerBg = null;
    target.viewShareBtn = null;
    target.tvShareDescText = null;

    // The parent binding is unbound last, after this class's fields, mirroring the constructor
    // where it was bound first.
    super.unbind();
  }
}
