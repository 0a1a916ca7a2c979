/*
 * Fills the album-list fragment's view fields by id when its view is inflated and clears them on
 * unbind, chaining to the base toolbar bindings. Views that need a specific type are fetched with
 * a checked cast. Views used only for visibility or clicks stay plain View.
 */
package com.valvofen.Bee.module.download.albumable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadAlbumAbleFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private DownloadAlbumAbleFragment target;

  public DownloadAlbumAbleFragment_ViewBinding(DownloadAlbumAbleFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from the layout. The
    // AsType variants also throw when the view has a different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_batch, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewNoEmpty = Utils.findRequiredView(source, R.id.view_noempty, "field 'viewNoEmpty'");
    target.btnSort = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort'");
    target.btnAdd = Utils.findRequiredView(source, R.id.btn_newfolder, "field 'btnAdd'");
    target.btnBatchManager = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnBatchManager'");
    target.imgSortIcon = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSortIcon'", ImageView.class);
    // The fragment's initUI assigns tvSortDesc again with its own findViewById on the same id, so
    // both must resolve to a TextView.
    target.tvSortDesc = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSortDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadAlbumAbleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.viewEmpty = null;
    target.viewNoEmpty = null;
    target.btnSort = null;
    target.btnAdd = null;
    target.btnBatchManager = null;
    target.imgSortIcon = null;
    target.tvSortDesc = null;

    // The base class clears the shared toolbar fields only after this subclass has nulled its own.
    super.unbind();
  }
}
