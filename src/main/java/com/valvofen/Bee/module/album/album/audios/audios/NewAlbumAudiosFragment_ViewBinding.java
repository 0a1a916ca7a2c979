/*
 * Binds the audio list RecyclerView of NewAlbumAudiosFragment and clears it on unbind, before the
 * superclass's bindings. Construction fails if the layout lacks that id or the view is not a
 * RecyclerView. Unbinding twice throws IllegalStateException.
 */
package com.valvofen.Bee.module.album.album.audios.audios;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class NewAlbumAudiosFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private NewAlbumAudiosFragment fragment;

  public NewAlbumAudiosFragment_ViewBinding(NewAlbumAudiosFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.rvAudios = Utils.findRequiredViewAsType(source, R.id.lv_albumaudios, "field 'rvAudios'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewAlbumAudiosFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.rvAudios = null;
    super.unbind();
  }
}
