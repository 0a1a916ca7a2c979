/*
 * Binds the fragment's webView field to the x5webview_campaign view after the base toolbar
 * bindings, and fails if the layout lacks that view. unbind clears the reference and then the base
 * bindings; a second call throws because target has already been cleared.
 */
package com.valvofen.Bee.module.webview.normal;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class NormalWebviewFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private NormalWebviewFragment target;

  public NormalWebviewFragment_ViewBinding(NormalWebviewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.x5webview_campaign, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    NormalWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
