/*
 * Binds the welcome fragment's image view on top of the toolbar base binding and releases it
 * again. The constructor runs the base binding first, then looks up the required view by id and
 * stores it on the fragment; unbind clears that field and then runs the base unbind.
 */
package com.valvofen.Bee.module.welcome;

import android.view.View;

import butterknife.internal.Utils;

import com.wellenor.base.ui.view.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class WelcomeFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private WelcomeFragment fragment;

  public WelcomeFragment_ViewBinding(WelcomeFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.velnelorImageView = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'velnelorImageView'", VelnelorImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeFragment fragment = this.fragment;
    // The fragment reference is nulled on the first unbind, so a second call finds it empty and
    // throws; each binding can be unbound only once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.velnelorImageView = null;
    super.unbind();
  }
}
