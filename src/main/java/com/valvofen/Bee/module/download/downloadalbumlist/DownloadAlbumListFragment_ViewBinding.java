/*
 * Connects DownloadAlbumListFragment to its layout: the constructor finds the required
 * RecyclerView by rcv_bag and stores it in the fragment, and unbind clears it before letting the
 * base class clear its own bindings; a second unbind throws IllegalStateException.
 */
package com.valvofen.Bee.module.download.downloadalbumlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadAlbumListFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private DownloadAlbumListFragment fragment;

    public DownloadAlbumListFragment_ViewBinding(DownloadAlbumListFragment downloadAlbumListFragment, View view) {
        super(downloadAlbumListFragment, view);
        this.fragment = downloadAlbumListFragment;
        // Fails when the view is missing or is not a RecyclerView, naming the quoted field in the
        // message.
        downloadAlbumListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rcv_bag, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadAlbumListFragment downloadAlbumListFragment = this.fragment;
        if (downloadAlbumListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            downloadAlbumListFragment.recyclerView = null;
            super.unbind();
        }
    }
}
