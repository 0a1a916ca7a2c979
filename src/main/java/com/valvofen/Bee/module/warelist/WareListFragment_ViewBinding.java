package com.valvofen.Bee.module.warelist;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

/**
 * Connects WareListFragment to its views: the constructor looks up R.id.lv_albumlist as a required
 * ListView, and unbind clears that field before the base class clears its own.
 */
public class WareListFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private WareListFragment target;

  public WareListFragment_ViewBinding(WareListFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one that is not a ListView, fails here with an exception naming the
    // field.
    target.lvWareist = Utils.findRequiredViewAsType(source, R.id.lv_albumlist, "field 'lvWareist'", ListView.class);
  }

  @Override
  public void unbind() {
    WareListFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvWareist = null;

    super.unbind();
  }
}
