/*
 * Copies the views of CollectBagFragment's layout into its fields and releases them again. The
 * constructor lets the base binding handle the toolbar views first, then looks up each view by id.
 * Butterknife's findRequired helpers throw an IllegalStateException naming the field when an id is
 * missing, and the ViewAsType variants also check the view's class. unbind nulls the fields and
 * clears its own reference, so it may run only once; a second call throws.
 */
package com.valvofen.Bee.module.collectbag.bag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CollectBagFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private CollectBagFragment fragment;

  public CollectBagFragment_ViewBinding(CollectBagFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_collect, "field 'recyclerView'", RecyclerView.class);
    fragment.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
    fragment.btnAdd = Utils.findRequiredView(source, R.id.btn_newfolder, "field 'btnAdd'");
    fragment.btnBatchManager = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnBatchManager'");
    fragment.imgSortIcon = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSortIcon'", ImageView.class);
    fragment.tvSortDesc = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSortDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectBagFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    fragment.recyclerView = null;
    fragment.btnSort = null;
    fragment.btnAdd = null;
    fragment.btnBatchManager = null;
    fragment.imgSortIcon = null;
    fragment.tvSortDesc = null;

    super.unbind();
  }
}
