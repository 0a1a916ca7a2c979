/*
 * Butter Knife binding for LoginPhoneFragment. After the base toolbar bindings, the constructor
 * looks up five views by id and stores them in the fragment's fields. unbind clears those fields
 * before the base class unbinds, and a second call to it throws.
 */
package com.valvofen.Bee.module.login.loginPhone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class LoginPhoneFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private LoginPhoneFragment target;

  public LoginPhoneFragment_ViewBinding(LoginPhoneFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type.
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
    target.btnForgetPassword = Utils.findRequiredViewAsType(source, R.id.btn_forget, "field 'btnForgetPassword'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginPhoneFragment target = this.target;
    // target is nulled first, so a repeated unbind throws IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.btnForgetPassword = null;
    target.btnConfirm = null;
    target.etPhone = null;
    target.etPassword = null;

    super.unbind();
  }
}
