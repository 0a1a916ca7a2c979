/*
 * Connects DownloadBagAbleFragment's six view fields to views found by id in the inflated layout,
 * and releases them again on unbind. The base class binds the inherited toolbar fields first in
 * the constructor and clears them last in unbind.
 */
package com.valvofen.Bee.module.download.bagable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadBagAbleFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private DownloadBagAbleFragment fragment;

  public DownloadBagAbleFragment_ViewBinding(DownloadBagAbleFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    // Each lookup throws when the id is missing from the source view, so the layout must contain
    // all six ids; the string names the field in that error.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_bag, "field 'recyclerView'", RecyclerView.class);
    fragment.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
    fragment.btnAdd = Utils.findRequiredView(source, R.id.btn_newfolder, "field 'btnAdd'");
    fragment.btnBatchManager = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnBatchManager'");
    fragment.imgSortIcon = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSortIcon'", ImageView.class);
    fragment.tvSortDesc = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSortDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadBagAbleFragment fragment = this.fragment;
    // A second unbind throws rather than doing nothing, since the first call drops the fragment
    // reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields stops the fragment from holding views after its view is gone.
    fragment.recyclerView = null;
    fragment.btnSort = null;
    fragment.btnAdd = null;
    fragment.btnBatchManager = null;
    fragment.imgSortIcon = null;
    fragment.tvSortDesc = null;

    super.unbind();
  }
}
