/*
 * Wires the batch fragment's annotated view fields to the views with matching ids in the given
 * root, after the base class binds its own. It releases them on unbind, which works only once and
 * clears these fields before the base class clears its own.
 */
package com.valvofen.Bee.module.collectbag.audiosbatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CollectBagAudiosBatchFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private CollectBagAudiosBatchFragment target;

    public CollectBagAudiosBatchFragment_ViewBinding(CollectBagAudiosBatchFragment target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup throws with the quoted field name if the id is absent, and the typed
        // variant also checks the view class; btnMove uses the btn_addtobag id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_audio, "field 'recyclerView'", RecyclerView.class);
        target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
        target.btnMove = Utils.findRequiredView(source, R.id.btn_addtobag, "field 'btnMove'");
        target.btnSelectAll = Utils.findRequiredView(source, R.id.btn_selectall, "field 'btnSelectAll'");
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_selectall, "field 'tvSelectAll'", TextView.class);
        target.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_batch, "field 'checkBoxSelectAll'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CollectBagAudiosBatchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so a repeat call throws above.
        this.target = null;

        target.recyclerView = null;
        target.btnDelete = null;
        target.btnMove = null;
        target.btnSelectAll = null;
        target.tvSelectAll = null;
        target.checkBoxSelectAll = null;

        super.unbind();
    }
}
