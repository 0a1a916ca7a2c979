/*
 * Attaches and releases the seven views that DownloadAudiosFragment marks with @BindView, layered
 * on the base toolbar bindings. The constructor looks up each id in the inflated source view and
 * writes it into the fragment's package-private field. unbind nulls those fields and then lets the
 * base class clear its own.
 */
package com.valvofen.Bee.module.download.audios;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadAudiosFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private DownloadAudiosFragment target;

    public DownloadAudiosFragment_ViewBinding(DownloadAudiosFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws with the field name in its message if the id is absent from
        // the layout or, for the typed lookups, the view has a different class. Layout edits must
        // therefore keep these ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_audios, "field 'recyclerView'", RecyclerView.class);
        target.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
        target.btnRename = Utils.findRequiredView(source, R.id.btn_rename, "field 'btnRename'");
        target.btnBatch = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnBatch'");
        target.viewBagbar = Utils.findRequiredView(source, R.id.view_bagbar, "field 'viewBagbar'");
        target.imgSortIcon = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSortIcon'", ImageView.class);
        target.tvSortDesc = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSortDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadAudiosFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields, so the bindings are
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnSort = null;
        target.btnRename = null;
        target.btnBatch = null;
        target.viewBagbar = null;
        target.imgSortIcon = null;
        target.tvSortDesc = null;

        // Subclass fields are cleared before super.unbind, the reverse of the constructor's order.
        super.unbind();
    }
}
