/*
 * Binds the fragment's web view field from the inflated layout after the base class has bound its
 * own views, and clears that field on unbind.
 */
package com.valvofen.Bee.module.album.album.audios.intro;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class NewAlbumIntroFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private NewAlbumIntroFragment fragment;

    public NewAlbumIntroFragment_ViewBinding(NewAlbumIntroFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;

        //初始化
        fragment.webView = Utils.findRequiredViewAsType(source, R.id.x5webview_intro, "field 'webView'", X5WebView.class);
    }

    /**
     * Unbinding works once: the fragment reference is cleared first, so a second call finds it
     * null and throws.
     */
    public void unbind() {
        NewAlbumIntroFragment singledFragment = this.fragment;
        if (singledFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            singledFragment.webView = null;
            super.unbind();
        }
    }
}
