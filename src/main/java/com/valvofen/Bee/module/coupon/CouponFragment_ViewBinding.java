/*
 * Assigns CouponFragment's list and empty-view fields from views found by id in the inflated
 * layout, after the base binding has run, and clears them on unbind. A lookup throws if an id is
 * missing or the view has the wrong type.
 */
package com.valvofen.Bee.module.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CouponFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private CouponFragment target;

  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // Nulling target right after this check makes unbind one-shot, so a second call fails here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewEmpty = null;

    // The base fields are cleared last, which mirrors the constructor, where the base binding runs
    // first.
    super.unbind();
  }
}
