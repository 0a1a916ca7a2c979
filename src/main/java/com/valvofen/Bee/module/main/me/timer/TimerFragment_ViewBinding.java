/*
 * Binds the timer screen's single ListView from the lv_timer id and clears it again on unbind.
 * This runs on top of the shared toolbar binding done by the base class.
 */
package com.valvofen.Bee.module.main.me.timer;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class TimerFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private TimerFragment target;

    public TimerFragment_ViewBinding(TimerFragment target, View source) {
        super(target, source);
        this.target = target;

        target.listView=Utils.findRequiredViewAsType(source,R.id.lv_timer,"field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        TimerFragment target = this.target;
        // Unbinding twice throws IllegalStateException, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView=null;

        super.unbind();
    }
}
