/*
 * Binds the store fragment's webView field to the x5webview_store view on top of the base toolbar
 * bindings, and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.valvofen.Bee.module.store;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class StoreFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private StoreFragment target;

  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.x5webview_store, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
