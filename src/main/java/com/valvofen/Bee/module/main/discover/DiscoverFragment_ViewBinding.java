/*
 * Binds the discover fragment's ListView. The constructor runs the base binding and then fills
 * lvDiscoverList. unbind clears it before delegating to the base.
 */
package com.valvofen.Bee.module.main.discover;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DiscoverFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lvDiscoverList = Utils.findRequiredViewAsType(source, R.id.lv_discovery, "field 'lvDiscoverList'", ListView.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // unbind may run only once; target is nulled before clearing, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDiscoverList = null;

    super.unbind();
  }
}
