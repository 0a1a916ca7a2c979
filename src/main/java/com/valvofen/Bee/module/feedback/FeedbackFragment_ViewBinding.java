/*
 * Binds the four @BindView fields of FeedbackFragment to views in its inflated layout and clears
 * them again. The constructor lets the toolbar base binding run first. It then looks up each id as
 * a required view of a given type. unbind nulls the same fields before calling the base unbind.
 * The picture view is not bound here.
 */
package com.valvofen.Bee.module.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class FeedbackFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etFeedbackContent'", EditText.class);
    target.etFeedbackContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etFeedbackContact'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", ImageView.class);
    target.tvFeedbackDesc = Utils.findRequiredViewAsType(source, R.id.tv_picdesc, "field 'tvFeedbackDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedbackContent = null;
    target.etFeedbackContact = null;
    target.btnCommit = null;
    target.tvFeedbackDesc = null;

    super.unbind();
  }
}
