/*
 * Binds two views of the user's course list fragment, the list and its empty placeholder. The
 * constructor runs the base binding first and then fills both fields. unbind nulls them and then
 * lets the base binding release its own views.
 */
package com.valvofen.Bee.module.main.course.courselistme;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CourseListMeFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private CourseListMeFragment target;

  public CourseListMeFragment_ViewBinding(CourseListMeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lvCourseList = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourseList'", ListView.class);
    // findRequiredView returns a plain View, so the placeholder can be any view type.
    target.viewNothing = Utils.findRequiredView(source, R.id.view_course_nothing, "field 'viewNothing'");
  }

  @Override
  public void unbind() {
    CourseListMeFragment target = this.target;
    // Calling unbind twice throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCourseList = null;
    target.viewNothing = null;

    super.unbind();
  }
}
