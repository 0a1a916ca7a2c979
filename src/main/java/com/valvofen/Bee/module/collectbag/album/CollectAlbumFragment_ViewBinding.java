/*
 * Looks up each bound view of CollectAlbumFragment in the source view and assigns it to the
 * matching field after the base binding runs, then nulls those fields in unbind before the base
 * unbind. Required lookups fail at bind time if a view id is missing from the layout. The typed
 * lookups also check the view class for the list, sort icon and sort label.
 */
package com.valvofen.Bee.module.collectbag.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CollectAlbumFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private CollectAlbumFragment target;


  public CollectAlbumFragment_ViewBinding(CollectAlbumFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_collect, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewNoEmpty = Utils.findRequiredView(source, R.id.view_noempty, "field 'viewNoEmpty'");
    target.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
    target.btnAdd = Utils.findRequiredView(source, R.id.btn_newfolder, "field 'btnAdd'");
    target.btnBatchManager = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnBatchManager'");
    target.imgSortIcon = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSortIcon'", ImageView.class);
    target.tvSortDesc = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSortDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectAlbumFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException rather
    // than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewEmpty = null;
    target.viewNoEmpty = null;
    target.btnSort = null;
    target.btnAdd = null;
    target.btnBatchManager = null;
    target.imgSortIcon = null;
    target.tvSortDesc = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
