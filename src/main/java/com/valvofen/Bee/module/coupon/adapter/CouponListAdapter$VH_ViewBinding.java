/*
 * Looks up the four text views of a coupon row by id and stores them in the row holder's fields. A
 * lookup fails at once if its id is absent from the row layout or the view is not a TextView.
 * unbind nulls the same four fields and drops the holder reference, so a second call on the same
 * binding throws.
 */
package com.valvofen.Bee.module.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.Bee.R;

public class CouponListAdapter$VH_ViewBinding implements Unbinder {
  private CouponListAdapter.VH target;

  public CouponListAdapter$VH_ViewBinding(CouponListAdapter.VH target, View source) {
    this.target = target;

    // The description string names the holder field, so a failed lookup reports which of the four
    // fields could not be bound.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_couponName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_couponDesc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_couponTime, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_couponValue, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponListAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvValue = null;
  }
}
