/*
 * Wires the anchor page fragment's rcvAnchorPost field to the view with id rcv_anchorpostlist
 * after the base toolbar fields are bound. unbind nulls the field and the stored fragment, so a
 * second unbind throws.
 */
package com.valvofen.Bee.module.anchornew;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class AnchorNewFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private AnchorNewFragment fragment;

  public AnchorNewFragment_ViewBinding(AnchorNewFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    // Only the post list is bound; all the header views are found in initUI.
    fragment.rcvAnchorPost = Utils.findRequiredViewAsType(source, R.id.rcv_anchorpostlist, "field 'rcvAnchorPost'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnchorNewFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.rcvAnchorPost = null;
    super.unbind();
  }
}
