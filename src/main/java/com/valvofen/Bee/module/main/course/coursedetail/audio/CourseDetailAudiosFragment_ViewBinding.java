/*
 * Binds the fragment's audio RecyclerView after the base toolbar bindings, and clears it on unbind
 * before the base unbind runs. Because the stored target is nulled, a second unbind throws
 * IllegalStateException.
 */
package com.valvofen.Bee.module.main.course.coursedetail.audio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CourseDetailAudiosFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private CourseDetailAudiosFragment audiosFragment;

    public CourseDetailAudiosFragment_ViewBinding(CourseDetailAudiosFragment target, View source) {
        super(target, source);

        this.audiosFragment = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.lvAudioList = Utils.findRequiredViewAsType(source, R.id.lv_audiolist, "field 'lvAudioList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CourseDetailAudiosFragment target = this.audiosFragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.audiosFragment = null;

        target.lvAudioList = null;

        super.unbind();
    }
}
