package com.valvofen.Bee.module.main.course.coursedetail;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CourseDetailActivity extends BaseMusicBarActivity {
	
	private CourseDetailFragment fragment;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = (CourseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
		if (fragment == null) {
			fragment = CourseDetailFragment.newInstance();
			FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
		}
		
		new CourseDetailPresenterImpl(fragment, getIntent());
	}
	
	@Override
	protected boolean setShowMusicBar() {
		return true;
	}
}
