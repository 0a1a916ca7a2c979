/*
 * Binds PlayHistoryAlbumFragment's recycler view by id after the base class bindings, and on
 * unbind clears it before the base class clears its own.
 */
package com.valvofen.Bee.module.playhistory.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class PlayHistoryAlbumFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private PlayHistoryAlbumFragment target;

  public PlayHistoryAlbumFragment_ViewBinding(PlayHistoryAlbumFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or if the view found is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_playhistoryinner, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayHistoryAlbumFragment target = this.target;
    // Unbinding twice throws, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
