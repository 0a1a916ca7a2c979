/*
 * Connects DownloadBagBatchFragment's six view fields, including the delete, select-all and sort
 * controls, to views found by id in the inflated layout, and releases them on unbind. The base
 * class binds the inherited toolbar fields first and clears them last.
 */
package com.valvofen.Bee.module.download.bagbatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadBagBatchFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private DownloadBagBatchFragment fragment;

  public DownloadBagBatchFragment_ViewBinding(DownloadBagBatchFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    // Any missing id throws at bind time, so the layout must provide all six; the typed lookups
    // also check that the view is of the expected class.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_bagbatch, "field 'recyclerView'", RecyclerView.class);
    fragment.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    fragment.btnSelectAll = Utils.findRequiredView(source, R.id.btn_selectall, "field 'btnSelectAll'");
    fragment.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_selectall, "field 'tvSelectAll'", TextView.class);
    fragment.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_batch, "field 'checkBoxSelectAll'", CheckBox.class);
    fragment.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
  }

  @Override
  public void unbind() {
    DownloadBagBatchFragment fragment = this.fragment;
    // Unbinding twice throws, because the first call drops the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Clearing the fields lets the fragment outlive its view without holding on to it.
    fragment.recyclerView = null;
    fragment.btnDelete = null;
    fragment.btnSelectAll = null;
    fragment.tvSelectAll = null;
    fragment.checkBoxSelectAll = null;
    fragment.btnSort = null;

    super.unbind();
  }
}
