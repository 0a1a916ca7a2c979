/*
 * Fills AddPageFragment's recyclerView from the rcv_collect view after the base binding runs, and
 * nulls it in unbind before calling the base unbind. Because unbind clears target first, calling
 * it twice throws IllegalStateException.
 */
package com.valvofen.Bee.module.collectbag.addpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class AddPageFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private AddPageFragment target;


  public AddPageFragment_ViewBinding(AddPageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_collect, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
