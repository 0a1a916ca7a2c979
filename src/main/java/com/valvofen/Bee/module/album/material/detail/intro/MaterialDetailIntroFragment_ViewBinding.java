/*
 * Wires the intro fragment's webView field to the view with id webview_intro after the base
 * toolbar fields are bound. unbind clears that field and then lets the base class clear its own
 * fields.
 */
package com.valvofen.Bee.module.album.material.detail.intro;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class MaterialDetailIntroFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private MaterialDetailIntroFragment fragment;

  public MaterialDetailIntroFragment_ViewBinding(MaterialDetailIntroFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.webView = Utils.findRequiredViewAsType(source, R.id.webview_intro, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    MaterialDetailIntroFragment fragment = this.fragment;
    // A second unbind throws, because the first one nulls the stored fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.webView = null;
    super.unbind();
  }
}
