/*
 * Binds the about fragment's version label, share row and logo to their views after the base
 * toolbar bindings are set up. unbind releases them and then lets the base class release its own.
 */
package com.valvofen.Bee.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class AboutFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.txtMeAboutVersion, "field 'tvVersion'", TextView.class);
    target.layShare = Utils.findRequiredView(source, R.id.layMeAboutFriend, "field 'layShare'");
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgMeAboutLogo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind call throws, because the first one nulled target; the fragment's fields are
    // cleared before the base class releases its bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.layShare = null;
    target.imgLogo = null;

    super.unbind();
  }
}
