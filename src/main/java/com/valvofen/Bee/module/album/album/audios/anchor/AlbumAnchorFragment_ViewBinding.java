/*
 * Binds the single web view of AlbumAnchorFragment from its layout and clears it again on unbind,
 * after which the superclass releases its own bindings. A second unbind throws
 * IllegalStateException because the fragment reference is already gone.
 */
package com.valvofen.Bee.module.album.album.audios.anchor;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class AlbumAnchorFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private AlbumAnchorFragment fragment;

  public AlbumAnchorFragment_ViewBinding(AlbumAnchorFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.webView = Utils.findRequiredViewAsType(source, R.id.x5webview_intro, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    AlbumAnchorFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.webView = null;
    super.unbind();
  }
}
