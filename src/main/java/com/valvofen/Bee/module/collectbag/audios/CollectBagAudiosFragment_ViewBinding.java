/*
 * Wires the audio-list fragment's annotated view fields to the views with matching ids in the
 * given root view, after the base class has bound its own, and releases them on unbind. unbind
 * clears this class's fields, then hands over to the base class, and works only once.
 */
package com.valvofen.Bee.module.collectbag.audios;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CollectBagAudiosFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private CollectBagAudiosFragment target;

    public CollectBagAudiosFragment_ViewBinding(CollectBagAudiosFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: an id missing from the layout throws with the quoted field
        // name, and the typed variant also checks the view's class; btnDelete is bound to the
        // btn_batch id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'recyclerView'", RecyclerView.class);
        target.viewNothing = Utils.findRequiredView(source, R.id.view_empty, "field 'viewNothing'");
        target.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
        target.btnRename = Utils.findRequiredView(source, R.id.btn_rename, "field 'btnRename'");
        target.btnDelete = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnDelete'");
        target.viewBagbar = Utils.findRequiredView(source, R.id.view_bagbar, "field 'viewBagbar'");
        target.imgSortIcon = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSortIcon'", ImageView.class);
        target.tvSortDesc = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSortDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectBagAudiosFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw above instead of nulling the fields
        // twice.
        this.target = null;

        target.recyclerView = null;
        target.viewNothing = null;
        target.btnSort = null;
        target.btnRename = null;
        target.btnDelete = null;
        target.viewBagbar = null;
        target.imgSortIcon = null;
        target.tvSortDesc = null;

        super.unbind();
    }
}
