/*
 * Binds the course list fragment's ListView. The constructor lets the base binding run first and
 * then looks up lv_albumlist as a ListView. unbind clears that field before handing back to the
 * base binding.
 */
package com.valvofen.Bee.module.main.course.courselistcomming;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CourseListCommingFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private CourseListCommingFragment target;

  public CourseListCommingFragment_ViewBinding(CourseListCommingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lvCourseList = Utils.findRequiredViewAsType(source, R.id.lv_albumlist, "field 'lvCourseList'", ListView.class);
  }

  @Override
  public void unbind() {
    CourseListCommingFragment target = this.target;
    // A second unbind throws instead of clearing fields twice. target is set to null before the
    // field is cleared, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCourseList = null;

    super.unbind();
  }
}
