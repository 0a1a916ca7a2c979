/*
 * Connects LoginRegisterEditInfoFragment's eleven view fields to the views with matching ids in
 * its layout and nulls them again on unbind. The text views and the invite-code field are looked
 * up with a type check, while the row buttons, the confirm button and the invite-code container
 * are taken as plain Views, matching their declared field types. A missing id makes the lookup
 * throw with the field name in the message. Inherited fields are handled by the base binding,
 * which is constructed first and unbound last.
 */
package com.valvofen.Bee.module.login.loginRegisterEditInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class LoginRegisterEditInfoFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private LoginRegisterEditInfoFragment target;

  public LoginRegisterEditInfoFragment_ViewBinding(LoginRegisterEditInfoFragment target,
      View source) {
    // The base constructor binds the inherited fields before this constructor assigns the eleven
    // fields of this class.
    super(target, source);

    this.target = target;

    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.btnSex = Utils.findRequiredView(source, R.id.btn_sex, "field 'btnSex'");
    target.btnProvince = Utils.findRequiredView(source, R.id.btn_province, "field 'btnProvince'");
    target.btnGrade = Utils.findRequiredView(source, R.id.btn_grade, "field 'btnGrade'");
    target.btnSubject = Utils.findRequiredView(source, R.id.btn_subject, "field 'btnSubject'");
    target.btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    target.viewInviteCodeLayout = Utils.findRequiredView(source, R.id.view_inviecode, "field 'viewInviteCodeLayout'");
  }

  @Override
  public void unbind() {
    LoginRegisterEditInfoFragment target = this.target;
    // Clearing target right after the null check makes a second unbind throw instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSex = null;
    target.tvProvince = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.btnSex = null;
    target.btnProvince = null;
    target.btnGrade = null;
    target.btnSubject = null;
    target.btnConfirm = null;
    target.etInviteCode = null;
    target.viewInviteCodeLayout = null;

    // All eleven of this class's fields are nulled before the base binding clears the inherited
    // ones.
    super.unbind();
  }
}
