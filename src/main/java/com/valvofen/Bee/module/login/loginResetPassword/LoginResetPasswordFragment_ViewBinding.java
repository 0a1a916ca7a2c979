/*
 * Binds the reset fragment's two password fields and confirm button to their layout views and
 * nulls them on unbind, while the base binding's constructor and unbind run for the parent's
 * fields.
 */
package com.valvofen.Bee.module.login.loginResetPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class LoginResetPasswordFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private LoginResetPasswordFragment target;

  public LoginResetPasswordFragment_ViewBinding(LoginResetPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_againpassword, "field 'etPasswordAgain'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginResetPasswordFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPasswordAgain = null;
    target.btnConfirm = null;

    super.unbind();
  }
}
