/*
 * Binds the fragment's view fields from a view tree and clears them again. The constructor looks
 * up each id in source and assigns the matching field. unbind nulls the same fields, and a second
 * call to unbind is refused.
 */
package com.valvofen.Bee.base.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.refreshlayout.api.RefreshLayout;
import com.valvofen.Bee.R;

public class BaseToolbarFragment_ViewBinding implements Unbinder {
    private BaseToolbarFragment fragment;

    /**
     * Each findRequired lookup fails if the id is missing or the view has the wrong type. The
     * quoted field name identifies the failing binding in the error.
     */
    public BaseToolbarFragment_ViewBinding(BaseToolbarFragment fragment, View source) {
        this.fragment = fragment;

        // Widget binding for Toolbar
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        fragment.btnRight1 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_btn1, "field 'btnRight1'", VelnelorImageView.class);
        fragment.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_btn2, "field 'btnRight2'", VelnelorImageView.class);
        fragment.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back, "field 'btnBack'", VelnelorImageView.class);
        fragment.btnLeft1 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_btn0, "field 'btnLeft1'", VelnelorImageView.class);
        fragment.btnBackText = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_backText, "field 'btnBackText'", TextView.class);
        fragment.btnTextRight3 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_btn, "field 'btnTextRight3'", TextView.class);

        // Widget binding for Content
        fragment.viewNoNetWork = Utils.findRequiredView(source, R.id.base_contentFrameNoNetWork, "field 'viewNoNetWork'");
        fragment.viewLoading = Utils.findRequiredView(source, R.id.base_contentFrameProgress, "field 'viewLoading'");
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refreshlayout, "field 'refreshLayout'", RefreshLayout.class);
        fragment.toolbarView = Utils.findRequiredView(source, R.id.bg_widget_toolbar, "field 'toolbarView'");

        // Widget binding for LoadingView
        fragment.imgLoadingImg = Utils.findRequiredViewAsType(source, R.id.img_loadingimg, "field 'imgLoadingImg'", VelnelorImageView.class);
        fragment.tvLoadingTips = Utils.findRequiredViewAsType(source, R.id.tv_loadingtipstext, "field 'tvLoadingTips'", TextView.class);

        // Widget binding for NoNetworkView
        fragment.tvNoNetWoekDesc = Utils.findRequiredViewAsType(source, R.id.tv_noNetWorkDesc, "field 'tvNoNetWoekDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseToolbarFragment fragment = this.fragment;
        // Clearing this.fragment on the first call is what lets a second call detect the repeat
        // and throw.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        // Widget release for Toolbar
        fragment.tvTitle = null;
        fragment.btnRight1 = null;
        fragment.btnRight2 = null;
        fragment.btnBack = null;
        fragment.btnLeft1 = null;
        fragment.btnBackText = null;
        fragment.btnTextRight3 = null;

        // Widget release for Content
        fragment.viewNoNetWork = null;
        fragment.viewLoading = null;
        fragment.refreshLayout = null;
        fragment.toolbarView = null;

        // Widget release for LoadingView
        fragment.imgLoadingImg = null;
        fragment.tvLoadingTips = null;


        // Widget release for NoNetworkView
        fragment.tvNoNetWoekDesc = null;
    }
}
