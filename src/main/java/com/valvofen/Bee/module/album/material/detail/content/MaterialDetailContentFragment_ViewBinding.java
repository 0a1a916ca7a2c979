/*
 * Binds the content fragment's list view into its field, on top of the base toolbar binding, and
 * clears it again on unbind. The constructor must run before unbind, and unbind may run once only.
 */
package com.valvofen.Bee.module.album.material.detail.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class MaterialDetailContentFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private MaterialDetailContentFragment target;

  public MaterialDetailContentFragment_ViewBinding(MaterialDetailContentFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'rvMaterial'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialDetailContentFragment target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMaterial = null;

    super.unbind();
  }
}
