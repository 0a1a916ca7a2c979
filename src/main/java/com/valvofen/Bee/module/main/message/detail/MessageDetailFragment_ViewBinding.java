/*
 * Binds the message detail list view by its lv_list id after the base toolbar binding. unbind
 * clears it before the base class releases its own views.
 */
package com.valvofen.Bee.module.main.message.detail;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class MessageDetailFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {

    private MessageDetailFragment target;

    public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
        super(target, source);
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        MessageDetailFragment target = this.target;
        // A second unbind throws IllegalStateException since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        super.unbind();
    }
}
