/*
 * Attaches and releases the six views that DownloadAudioBatchFragment marks with @BindView,
 * layered on the base toolbar bindings. The constructor writes each required view from the
 * inflated layout into the fragment's package-private field. unbind clears those fields once and
 * then lets the base class clear its own.
 */
package com.valvofen.Bee.module.download.audiosbatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadAudioBatchFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private DownloadAudioBatchFragment target;

    public DownloadAudioBatchFragment_ViewBinding(DownloadAudioBatchFragment target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw with the field name in the message when an id is absent or, for
        // the typed lookups, the view class differs.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_batch, "field 'recyclerView'", RecyclerView.class);
        target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
        target.btnMove = Utils.findRequiredView(source, R.id.btn_addtobag, "field 'btnMove'");
        target.btnSelectAll = Utils.findRequiredView(source, R.id.btn_selectall, "field 'btnSelectAll'");
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_selectall, "field 'tvSelectAll'", TextView.class);
        target.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_batch, "field 'checkBoxSelectAll'", CheckBox.class);
    }

    @Override
    public void unbind() {
        DownloadAudioBatchFragment target = this.target;
        // Clearing target first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnDelete = null;
        target.btnMove = null;
        target.btnSelectAll = null;
        target.tvSelectAll = null;
        target.checkBoxSelectAll = null;

        // Subclass fields are nulled before the base class releases its bindings.
        super.unbind();
    }
}
