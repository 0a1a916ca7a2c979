/*
 * Binds MeBuyFragment's tab layout, pager, tab container and empty view to views found by id in
 * the fragment's root view, and clears them on unbind before the base binding does the same.
 */
package com.valvofen.Bee.module.mebuy;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class MeBuyFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private MeBuyFragment target;

    public MeBuyFragment_ViewBinding(MeBuyFragment target, View source) {
        super(target, source);

        this.target = target;

        // The find calls throw if an id is absent or a view has the wrong type; the quoted field
        // name is used in that error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_mebuyFragment, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'viewPager'", ViewPager.class);
        target.viewTabview = Utils.findRequiredView(source, R.id.view_tablayoutView, "field 'viewTabview'");
        target.viewNothing = Utils.findRequiredView(source, R.id.view_empty, "field 'viewNothing'");
    }

    @Override
    public void unbind() {
        MeBuyFragment target = this.target;
        // A second unbind call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.viewTabview = null;
        target.viewNothing = null;

        // Subclass fields are nulled first, then the base binding unbinds its own.
        super.unbind();
    }
}
