/*
 * Binds MeBuyInnerFragment's list view by id in the fragment's root view and clears it on unbind,
 * after which the base binding clears its own fields.
 */
package com.valvofen.Bee.module.mebuy.innerfragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class MeBuyInnerFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private MeBuyInnerFragment target;

    public MeBuyInnerFragment_ViewBinding(MeBuyInnerFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is absent or the view is not a ListView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        MeBuyInnerFragment target = this.target;
        // A second unbind call throws instead of clearing the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        super.unbind();
    }
}
