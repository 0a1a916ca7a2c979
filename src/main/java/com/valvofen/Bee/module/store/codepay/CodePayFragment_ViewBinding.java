/*
 * Binds the pay-code fragment's ten @BindView fields after the base toolbar binding has bound its
 * own, and clears them in unbind. The ids used here match the ones on the fragment's @BindView
 * annotations. Five fields are looked up with a type check, and five are bound as plain View.
 */
package com.valvofen.Bee.module.store.codepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CodePayFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind, then null.
   */
  private CodePayFragment target;

  public CodePayFragment_ViewBinding(CodePayFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException naming the field, so
    // the layout must contain all ten views.
    target.tvCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_paydesc, "field 'tvCodeDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_payprice, "field 'tvPrice'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_paycode, "field 'imgCode'", ImageView.class);
    target.tvWePay = Utils.findRequiredViewAsType(source, R.id.tv_wepay_text, "field 'tvWePay'", TextView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_alipay_text, "field 'tvAliPay'", TextView.class);
    // The two underline views and the three buttons are bound as plain View without a cast.
    target.lineWePay = Utils.findRequiredView(source, R.id.view_wepay_line, "field 'lineWePay'");
    target.lineAliPay = Utils.findRequiredView(source, R.id.view_alipay_line, "field 'lineAliPay'");
    target.btnWePay = Utils.findRequiredView(source, R.id.btn_wepay, "field 'btnWePay'");
    target.btnAliPay = Utils.findRequiredView(source, R.id.btn_alipay, "field 'btnAliPay'");
    target.btnPayFinish = Utils.findRequiredView(source, R.id.btn_payfinish, "field 'btnPayFinish'");
  }

  @Override
  public void unbind() {
    CodePayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    target.tvCodeDesc = null;
    target.tvPrice = null;
    target.imgCode = null;
    target.tvWePay = null;
    target.tvAliPay = null;
    target.lineWePay = null;
    target.lineAliPay = null;
    target.btnWePay = null;
    target.btnAliPay = null;
    target.btnPayFinish = null;

    // The parent binding is cleared last, after this class's own fields, the reverse of the order
    // in the constructor.
    super.unbind();
  }
}
