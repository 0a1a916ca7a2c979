/*
 * Looks up the six views of the register layout by id and stores them in LoginRegisterFragment's
 * fields, checking each against its expected type; a missing id or a wrong type makes the lookup
 * throw with the field name in the message. Fields the fragment inherits are bound by the base
 * class constructor, which runs first. unbind nulls the same six fields so the fragment no longer
 * refers to them.
 */
package com.valvofen.Bee.module.login.loginRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class LoginRegisterFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private LoginRegisterFragment target;

  public LoginRegisterFragment_ViewBinding(LoginRegisterFragment target, View source) {
    // The base binding runs first, so inherited fields such as tvTitle and btnTextRight3 are bound
    // by the parent class before these six.
    super(target, source);

    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etRandomCode = Utils.findRequiredViewAsType(source, R.id.et_randomcode, "field 'etRandomCode'", EditText.class);
    target.btnSendRandomCode = Utils.findRequiredViewAsType(source, R.id.btn_sendrandomcode, "field 'btnSendRandomCode'", TextView.class);
    target.btnLoginProtocol = Utils.findRequiredViewAsType(source, R.id.btn_loginprotocol, "field 'btnLoginProtocol'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginRegisterFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.etRandomCode = null;
    target.btnSendRandomCode = null;
    target.btnLoginProtocol = null;
    target.btnNext = null;

    // This class's fields are cleared first, and then the base binding clears the inherited ones.
    super.unbind();
  }
}
