/*
 * Binds the tab layout and view pager fields of the collection fragment by id from the inflated
 * layout after the base binding runs, and unbind nulls both before releasing the base bindings. A
 * second unbind throws because the target reference is cleared on the first call.
 */
package com.valvofen.Bee.module.collectbag;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CollectFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private CollectFragment target;

    public CollectFragment_ViewBinding(CollectFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CollectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
