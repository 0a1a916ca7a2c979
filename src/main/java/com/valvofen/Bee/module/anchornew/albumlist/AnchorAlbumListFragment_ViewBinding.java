/*
 * Binds and releases AnchorAlbumListFragment's view field with ButterKnife. The constructor lets
 * the base binding fill its fields first and then looks up the ListView; unbind clears that field
 * before the base clears its own.
 */
package com.valvofen.Bee.module.anchornew.albumlist;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class AnchorAlbumListFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private AnchorAlbumListFragment target;

  public AnchorAlbumListFragment_ViewBinding(AnchorAlbumListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming lvAlbumList, if source lacks lv_albumlist or that view is not a ListView.
    target.lvAlbumList = Utils.findRequiredViewAsType(source, R.id.lv_albumlist, "field 'lvAlbumList'", ListView.class);
  }

  @Override
  public void unbind() {
    AnchorAlbumListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAlbumList = null;

    super.unbind();
  }
}
