/*
 * Binds WeekListFragment's three view fields to views found by id in the fragment's root view, and
 * clears them again on unbind before the base binding handles its own fields.
 */
package com.valvofen.Bee.module.main.now.weeklist;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.NoScrollListView;
import com.valvofen.Bee.customview.nowweeklistinnerview.NowWeekListInnerView;

public class WeekListFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private WeekListFragment target;

    public WeekListFragment_ViewBinding(WeekListFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        target.nowWeekListInnerView = Utils.findRequiredViewAsType(source, R.id.nowweeklistinnerview_header, "field 'nowWeekListInnerView'", NowWeekListInnerView.class);
        target.noScrollListView = Utils.findRequiredViewAsType(source, R.id.lv_weeklist_ad, "field 'noScrollListView'", NoScrollListView.class);
        target.adView = Utils.findRequiredView(source, R.id.view_ad, "field 'adView'");
    }

    @Override
    public void unbind() {
        WeekListFragment target = this.target;
        // A second unbind call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nowWeekListInnerView = null;
        target.noScrollListView = null;
        target.adView = null;

        // Subclass fields are nulled first, then the base binding unbinds its own.
        super.unbind();
    }
}
