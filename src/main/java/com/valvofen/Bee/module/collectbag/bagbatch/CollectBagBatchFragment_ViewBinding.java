/*
 * Copies CollectBagBatchFragment's list, delete, select-all, checkbox and sort-hint views into its
 * fields after the base binding has handled the toolbar. Each lookup uses Butterknife's
 * findRequired helpers, which throw naming the field when the id is absent; the ViewAsType
 * variants also check the view's class. unbind clears the fields and its own reference before the
 * base unbind, so calling it twice throws.
 */
package com.valvofen.Bee.module.collectbag.bagbatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CollectBagBatchFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  /**
   * Cleared by unbind; while non-null it shows that the bindings are still in place.
   */
  private CollectBagBatchFragment fragment;

  public CollectBagBatchFragment_ViewBinding(CollectBagBatchFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_bagbatch, "field 'recyclerView'", RecyclerView.class);
    fragment.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    fragment.btnSelectAll = Utils.findRequiredView(source, R.id.btn_selectall, "field 'btnSelectAll'");
    fragment.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_selectall, "field 'tvSelectAll'", TextView.class);
    fragment.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_batch, "field 'checkBoxSelectAll'", CheckBox.class);
    fragment.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
  }

  @Override
  public void unbind() {
    CollectBagBatchFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    fragment.recyclerView = null;
    fragment.btnDelete = null;
    fragment.btnSelectAll = null;
    fragment.tvSelectAll = null;
    fragment.checkBoxSelectAll = null;
    fragment.btnSort = null;

    super.unbind();
  }
}
