/*
 * Binds LoginProtocolFragment's btnRead field to the btn_confirm view in the fragment's layout and
 * clears that field again on unbind; inherited fields are left to the base binding.
 */
package com.valvofen.Bee.module.login.loginProtocol;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class LoginProtocolFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private LoginProtocolFragment target;

  public LoginProtocolFragment_ViewBinding(LoginProtocolFragment target, View source) {
    super(target, source);

    this.target = target;

    target.btnRead = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnRead'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginProtocolFragment target = this.target;
    // Clearing target right after this check means a second unbind throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRead = null;

    // This class's own field is cleared first, and then the base binding clears the inherited
    // ones.
    super.unbind();
  }
}
