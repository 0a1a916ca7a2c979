package com.valvofen.Bee.module.main.course.coursedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CourseDetailFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
	private CourseDetailFragment fragment;
	
	public CourseDetailFragment_ViewBinding(CourseDetailFragment fragment, View source) {
		super(fragment, source);
		this.fragment = fragment;
		
		fragment.rvCourseDetail = Utils.findRequiredViewAsType(source, R.id.rv_coursedetail, "field 'rvCourseDetail'", RecyclerView.class);
	}
	
	@Override
	public void unbind() {
		CourseDetailFragment fragment = this.fragment;
		if (fragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;
		
		fragment.rvCourseDetail = null;
		
		super.unbind();
	}
}
