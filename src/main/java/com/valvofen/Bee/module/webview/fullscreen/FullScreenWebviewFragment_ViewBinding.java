/*
 * Looks up the fragment's web view by id in the inflated source view and assigns it. The lookup
 * fails if the view is missing or has the wrong type. unbind clears the field and then the base
 * bindings.
 */
package com.valvofen.Bee.module.webview.fullscreen;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class FullScreenWebviewFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private FullScreenWebviewFragment fragment;

  public FullScreenWebviewFragment_ViewBinding(FullScreenWebviewFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.webView = Utils.findRequiredViewAsType(source, R.id.x5webview_campaign, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    FullScreenWebviewFragment target = fragment;
    // A second unbind call throws, because the first one nulls the stored fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.webView = null;
    super.unbind();

  }
}
