/*
 * Wires the anchor group fragment's rcvGroup field to the view with id rcv_anchorgroupgroupitem
 * after the base toolbar fields are bound. unbind clears it and refuses a second call.
 */
package com.valvofen.Bee.module.anchorgroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class AnchorGroupFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private AnchorGroupFragment fragment;

  public AnchorGroupFragment_ViewBinding(AnchorGroupFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    // Only rcvGroup is bound here; the banner list and header are set up in initUI.
    fragment.rcvGroup = Utils.findRequiredViewAsType(source, R.id.rcv_anchorgroupgroupitem, "field 'rcvGroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnchorGroupFragment fragment = this.fragment;
    // The fragment reference is nulled on the first unbind, so a repeated call fails here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.rcvGroup = null;
    super.unbind();
  }
}
