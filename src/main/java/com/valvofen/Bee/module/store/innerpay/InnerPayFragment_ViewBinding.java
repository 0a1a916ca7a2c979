/*
 * Binds InnerPayFragment's layout views into its fields by resource id after the toolbar base
 * binding has run, and clears them again on unbind. findRequiredViewAsType fails when a view is
 * missing or has the wrong type, and the quoted field description names the field in that error.
 * unbind may run once per binding: the target reference is dropped first, so any later call
 * throws.
 */
package com.valvofen.Bee.module.store.innerpay;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class InnerPayFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private InnerPayFragment target;

  public InnerPayFragment_ViewBinding(InnerPayFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goodstype, "field 'tvGoodsType'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsprice, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCoupon = Utils.findRequiredViewAsType(source, R.id.tv_goodscoupon, "field 'tvGoodsCoupon'", TextView.class);
    target.tvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodstotalprice, "field 'tvGoodsTotalPrice'", TextView.class);
    // The confirm button is bound as a plain View, so only its presence is checked, not its type.
    target.btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
  }

  @Override
  public void unbind() {
    InnerPayFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsType = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCoupon = null;
    target.tvGoodsTotalPrice = null;
    target.btnConfirm = null;

    // The fragment's own fields are cleared before the base class releases the toolbar views.
    super.unbind();
  }
}
