/*
 * Binds the main screen's page pager and tab bar to a MainFragment, on top of the toolbar views
 * bound by the base binding. unbind clears both fields and then calls the base unbind. A second
 * unbind call throws.
 */
package com.valvofen.Bee.module.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class MainFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        super(target, source);

        // Stored so unbind can later null the fragment's fields.
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_mainpages, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_maintab, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // Null here means unbind already ran once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;

        super.unbind();
    }
}
