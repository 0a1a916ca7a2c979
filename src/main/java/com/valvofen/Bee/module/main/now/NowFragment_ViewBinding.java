/*
 * Binds the fragment's RecyclerView field to the view llv_now_unit on top of the base class's
 * bindings, and clears it again in unbind.
 */
package com.valvofen.Bee.module.main.now;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class NowFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private NowFragment target;

  public NowFragment_ViewBinding(NowFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.llv_now_unit, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NowFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
