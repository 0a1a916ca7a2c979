/*
 * Fills AddAudioToBagFragment's recyclerView from the rcv_bag view after the base binding runs,
 * and clears it again in unbind. unbind drops its target first, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.valvofen.Bee.module.collectbag.addaudiotobag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class AddAudioToBagFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private AddAudioToBagFragment target;


  public AddAudioToBagFragment_ViewBinding(AddAudioToBagFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_bag, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddAudioToBagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
