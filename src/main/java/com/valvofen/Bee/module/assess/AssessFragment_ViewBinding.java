/*
 * Binds and releases the fragment's web view field: the constructor looks the view up by id in the
 * inflated layout after the base class binds its own views, and unbind clears the field once,
 * throwing if called again.
 */
package com.valvofen.Bee.module.assess;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class AssessFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private AssessFragment target;

    public AssessFragment_ViewBinding(AssessFragment target, View source) {
        super(target, source);

        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.x5webview_campaign, "field 'webView'", X5WebView.class);
    }

    @Override
    public void unbind() {
        AssessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
