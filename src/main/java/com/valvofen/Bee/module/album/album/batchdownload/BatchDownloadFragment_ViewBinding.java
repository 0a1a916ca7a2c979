/*
 * Binds the fragment's five view fields from the inflated layout and clears them on unbind. The
 * list, the select-all label and the checkbox are bound with type checks, and the two buttons are
 * bound as plain views.
 */
package com.valvofen.Bee.module.album.album.batchdownload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class BatchDownloadFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private BatchDownloadFragment fragment;

    public BatchDownloadFragment_ViewBinding(BatchDownloadFragment fragment, View source) {
        // The base binding runs first, so the inherited toolbar views are in place before this
        // class binds its own.
        super(fragment, source);
        this.fragment = fragment;

        //初始化
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_batch, "field 'recyclerView'", RecyclerView.class);
        // The buttons are bound as plain View because the fragment only sets click listeners on
        // them.
        fragment.btnDownload = Utils.findRequiredView(source, R.id.btn_batch_download, "field 'btnDownload'");
        fragment.btnSelectAll = Utils.findRequiredView(source, R.id.btn_selectall, "field 'btnSelectAll'");
        fragment.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_selectall, "field 'tvSelectAll'", TextView.class);
        fragment.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_batch, "field 'checkBoxSelectAll'", CheckBox.class);
    }

    /**
     * Unbinding works once: the fragment reference is cleared before the fields, so a second call
     * throws.
     */
    public void unbind() {
        BatchDownloadFragment singledFragment = this.fragment;
        if (singledFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            singledFragment.recyclerView = null;
            singledFragment.btnDownload = null;
            singledFragment.btnSelectAll = null;
            singledFragment.tvSelectAll = null;
            singledFragment.checkBoxSelectAll = null;
            // The base class is unbound after this class's own fields are nulled.
            super.unbind();
        }
    }
}
