/*
 * Binds the fragment's course RecyclerView from the inflated layout after the base class binds its
 * own views, failing if the view is missing; unbind clears it before the base bindings.
 */
package com.valvofen.Bee.module.main.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CourseFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private CourseFragment target;

    public CourseFragment_ViewBinding(CourseFragment target, View source){
        super(target, source);

        this.target = target;
        target.rcvCommingCourse = Utils.findRequiredViewAsType(source, R.id.rcv_course, "field 'rcvCommingCourse'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CourseFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcvCommingCourse = null;
        super.unbind();
    }
}
