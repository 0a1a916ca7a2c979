/*
 * Connects the batch-delete fragment to its layout: the constructor looks up the list view and
 * delete button by id and fails if either is missing, and unbind clears both before clearing the
 * base toolbar bindings.
 */
package com.valvofen.Bee.module.album.material.batchdelete;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class MaterialDetailBatchDeleteFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private MaterialDetailBatchDeleteFragment target;

    public MaterialDetailBatchDeleteFragment_ViewBinding(MaterialDetailBatchDeleteFragment target, View source) {
        super(target, source);
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_batch_listview, "field 'listView'", ListView.class);
        target.btnDelete = Utils.findRequiredView(source, R.id.bt_batch_delete, "field 'btnDelete'");
    }

    @Override
    public void unbind() {
        MaterialDetailBatchDeleteFragment target = this.target;
        // unbind works only once; a second call throws because the target has already been
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listView = null;
        target.btnDelete = null;
        super.unbind();
    }
}
