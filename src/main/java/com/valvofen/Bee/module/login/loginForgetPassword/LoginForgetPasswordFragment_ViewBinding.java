/*
 * Binds LoginForgetPasswordFragment's phone field, code field, send-code button and next button to
 * their required views after the toolbar base binding runs. Each lookup fails if the id is missing
 * or the view has the wrong type. unbind throws if the bindings were already cleared; otherwise it
 * nulls the four fields and calls the base unbind.
 */
package com.valvofen.Bee.module.login.loginForgetPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class LoginForgetPasswordFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private LoginForgetPasswordFragment target;

  public LoginForgetPasswordFragment_ViewBinding(LoginForgetPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etRandomCode = Utils.findRequiredViewAsType(source, R.id.et_randomcode, "field 'etRandomCode'", EditText.class);
    target.btnSendRandomCode = Utils.findRequiredViewAsType(source, R.id.btn_sendrandomcode, "field 'btnSendRandomCode'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginForgetPasswordFragment target = this.target;
    // target is nulled first, so a repeated unbind fails here and leaves the fragment's fields
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etRandomCode = null;
    target.btnSendRandomCode = null;
    target.btnNext = null;

    super.unbind();
  }
}
