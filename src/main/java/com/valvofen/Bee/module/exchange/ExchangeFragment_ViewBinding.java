/*
 * Fills the exchange fragment's code field, error text, feedback label and confirm view by id,
 * after the base toolbar binding has run. It fails at once if a view is missing or one of the
 * typed views has the wrong class. unbind nulls these four fields, then runs the base unbind, and
 * throws if called a second time.
 */
package com.valvofen.Bee.module.exchange;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class ExchangeFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private ExchangeFragment target;

  public ExchangeFragment_ViewBinding(ExchangeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_errormsg, "field 'tvErrorMsg'", TextView.class);
    target.btnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'btnFeedback'", TextView.class);
    target.btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
  }

  @Override
  public void unbind() {
    ExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvErrorMsg = null;
    target.btnFeedback = null;
    target.btnConfirm = null;

    super.unbind();
  }
}
