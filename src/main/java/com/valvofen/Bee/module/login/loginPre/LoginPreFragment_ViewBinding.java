/*
 * Butter Knife binding for LoginPreFragment. After the base toolbar bindings, the constructor
 * fills the fragment's four view fields. unbind nulls them before the base class unbinds, and a
 * second call throws IllegalStateException.
 */
package com.valvofen.Bee.module.login.loginPre;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class LoginPreFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private LoginPreFragment target;

  public LoginPreFragment_ViewBinding(LoginPreFragment target, View source) {
    super(target, source);

    this.target = target;

    // The three social buttons are bound as plain View through findRequiredView, so any view type
    // is accepted; only the login-or-register button has to be a TextView.
    target.btnLoginByQQ = Utils.findRequiredView(source, R.id.btn_loginpre_loginbyqq, "field 'btnLoginByQQ'");
    target.btnLoginByWechat = Utils.findRequiredView(source, R.id.btn_loginpre_loginbywechat, "field 'btnLoginByWechat'");
    target.btnLoginByWeibo = Utils.findRequiredView(source, R.id.btn_loginpre_loginbyweibo, "field 'btnLoginByWeibo'");
    target.btnLoginOrRegister = Utils.findRequiredViewAsType(source, R.id.btn_loginpre_loginOrRegister, "field 'btnLoginOrRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginByQQ = null;
    target.btnLoginByWechat = null;
    target.btnLoginByWeibo = null;
    target.btnLoginOrRegister = null;

    super.unbind();
  }
}
