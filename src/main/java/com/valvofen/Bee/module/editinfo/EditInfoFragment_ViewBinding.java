/*
 * Connects the fragment's view fields to the inflated layout. The constructor first lets the base
 * toolbar binding fill its own fields, then looks up each view by ID in source and assigns it.
 * unbind later clears the same fields. The lookups use Butterknife's required-view helpers, which
 * throw if an ID is absent or, for the typed ones, if the view has another type; the quoted field
 * name appears in that error.
 */
package com.valvofen.Bee.module.editinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class EditInfoFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private EditInfoFragment target;

  public EditInfoFragment_ViewBinding(EditInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_editinfo_grade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.btnSex = Utils.findRequiredView(source, R.id.btn_sex, "field 'btnSex'");
    target.btnProvince = Utils.findRequiredView(source, R.id.btn_province, "field 'btnProvince'");
    target.btnGrade = Utils.findRequiredView(source, R.id.btn_editinfo_grade, "field 'btnGrade'");
    target.btnSubject = Utils.findRequiredView(source, R.id.btn_subject, "field 'btnSubject'");
    target.btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnEditNickname = Utils.findRequiredView(source, R.id.btn_nickname, "field 'btnEditNickname'");
    // The ID is spelled btn_avatarcicle and must match the layout's ID exactly, or this lookup
    // throws.
    target.btnEditAvatarCircle = Utils.findRequiredView(source, R.id.btn_avatarcicle, "field 'btnEditAvatarCircle'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VelnelorImageView.class);
    target.imgAvatarCircle = Utils.findRequiredViewAsType(source, R.id.img_avatarcircle, "field 'imgAvatarCircle'", VelnelorImageView.class);
    target.btnAvatar = Utils.findRequiredView(source, R.id.btn_avatar, "field 'btnAvatar'");
  }

  @Override
  public void unbind() {
    EditInfoFragment target = this.target;
    // The target is cleared first, so a second unbind throws "Bindings already cleared." instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSex = null;
    target.tvProvince = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.tvNickname = null;
    target.btnSex = null;
    target.btnProvince = null;
    target.btnGrade = null;
    target.btnSubject = null;
    target.btnConfirm = null;
    target.btnEditNickname = null;
    target.btnEditAvatarCircle = null;
    target.imgAvatar = null;
    target.imgAvatarCircle = null;
    target.btnAvatar = null;

    // The base binding clears its toolbar fields last, reversing the constructor's order.
    super.unbind();
  }
}
