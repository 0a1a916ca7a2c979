/*
 * Binds SubscriptionFragment's list and empty-state image by resource id after the toolbar base
 * binding, failing if either is missing or has the wrong type, and nulls them on unbind.
 */
package com.valvofen.Bee.module.subscription;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class SubscriptionFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private SubscriptionFragment target;

  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_albumlist, "field 'recyclerView'", RecyclerView.class);
    target.imgNone = Utils.findRequiredViewAsType(source, R.id.img_none, "field 'imgNone'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubscriptionFragment target = this.target;
    // unbind works only once; a repeat call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgNone = null;

    super.unbind();
  }
}
