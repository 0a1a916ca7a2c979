/*
 * Connects DownloadUnableFragment to its layout: the constructor finds seven required views by id
 * and writes them into the fragment's fields, and unbind nulls the same seven fields before
 * handing over to the base class. Calling unbind twice throws IllegalStateException, because the
 * fragment reference is cleared on the first call.
 */
package com.valvofen.Bee.module.download.unable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadUnableFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private DownloadUnableFragment fragment;

    public DownloadUnableFragment_ViewBinding(DownloadUnableFragment downloadUnableFragment, View view) {
        super(downloadUnableFragment, view);
        this.fragment = downloadUnableFragment;
        // The button and container views are looked up as plain View, so any widget type passes,
        // while the text, image and list views must match their declared classes or the lookup
        // fails.
        downloadUnableFragment.btnPauseOrContinue = Utils.findRequiredView(view, R.id.btn_pauseall, "field 'btnPauseOrContinue'");
        downloadUnableFragment.tvPauseOrContinue = Utils.findRequiredViewAsType(view, R.id.tv_batchstatetext, "field 'tvPauseOrContinue'", TextView.class);
        downloadUnableFragment.rvDownloading = Utils.findRequiredViewAsType(view, R.id.rv_downloadinglistview, "field 'rvDownloading'", RecyclerView.class);
        downloadUnableFragment.imgPauseOrContinue = Utils.findRequiredViewAsType(view, R.id.img_batchstateicon, "field 'imgPauseOrContinue'", ImageView.class);
        downloadUnableFragment.btnClear = Utils.findRequiredView(view, R.id.btn_clear, "field 'btnClear'");
        downloadUnableFragment.viewEmpty = Utils.findRequiredView(view, R.id.view_empty, "field 'viewEmpty'");
        downloadUnableFragment.viewNoEmpty = Utils.findRequiredView(view, R.id.view_noempty, "field 'viewNoEmpty'");
    }

    @Override
    public void unbind() {
        DownloadUnableFragment downloadUnableFragment = this.fragment;
        if (downloadUnableFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The fragment reference is dropped first so a repeated call hits the check above, and
            // the fields are cleared before super.unbind so the base class's bindings are released
            // last.
            this.fragment = null;
            downloadUnableFragment.btnPauseOrContinue = null;
            downloadUnableFragment.tvPauseOrContinue = null;
            downloadUnableFragment.rvDownloading = null;
            downloadUnableFragment.imgPauseOrContinue = null;
            downloadUnableFragment.btnClear = null;
            downloadUnableFragment.viewEmpty = null;
            downloadUnableFragment.viewNoEmpty = null;
            super.unbind();
        }
    }
}
