/*
 * Profile-settings screen where the user picks sex, province and grade from three list views.
 * onCreate needs a "from" extra, restores the saved user from the "gUser" preference via Gson and
 * preselects that user's sex. It then requests the province list. updateProvince shows the chosen
 * province, swaps in an empty grade list and asks the server for that province's grades, so the
 * grade list always follows the current province. The back key broadcasts a "return" workflow
 * action before finishing.
 */
package com.garlanor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.garlanor.activity.user.adapter.GradeAdapter;
import com.garlanor.activity.user.adapter.ProvinceAdapter;
import com.garlanor.activity.user.adapter.SexAdapter;
import com.garlanor.model.Grade2;
import com.garlanor.model.Province;
import com.garlanor.model.User;
import com.garlanor.task.ApiTask;
import com.garlanor.util.PrefsHelper;
import com.google.gson.Gson;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity {
	private RelativeLayout topBackLayout;
	private ImageView okButton;
	private TextView titleView;
	private TextView sexView;

	TextView provinceView;
	TextView gradeView;
	
	private View sexLayout;
	private View provinceLayout;
	private View gradeLayout;
	
	View formLayout;
	
	ListView provinceList;
	ListView gradeList;
	ListView sexList;
	
	SexAdapter sexAdapter;
	ProvinceAdapter provinceAdapter;
	GradeAdapter gradeAdapter;
	
	/**
	 * These lists back the adapters; grades is replaced together with gradeAdapter on each
	 * province change.
	 */
	List<Province> provinces;
	List<Grade2> grades;
	private List<String> sexes;

	
	/**
	 * Null when the "gUser" preference holds no JSON.
	 */
	User user;
	
	String from;
	
	final void updateSexText() {
		// The text changes only when the adapter returns a non-null item for the selected
		// position; otherwise the previous text stays.
		int position = sexAdapter.getSelectedPosition();
		String sex = sexAdapter.getItemAt(position);
		if (sex != null) {
			sexView.setText(sex);
		}
	}
	
	static void updateGradeText(DetailActivity activity) {
		// Static and given the activity, so callers outside the instance can refresh the grade
		// text; it returns without changes when no grade is found at the selected position.
		int position = activity.gradeAdapter.getSelectedPosition();
		Grade2 grade = activity.gradeAdapter.getItemAt(position);
		if (grade != null) {
			String gradeName = grade.getGradeName();
			activity.gradeView.setText(gradeName);
		}
	}
	
	// Shows the selected province and reloads the grade list for it
	static void updateProvince(DetailActivity activity) {
		int position = activity.provinceAdapter.getSelectedPosition();
		Province province = activity.provinceAdapter.getItemAt(position);
		if (province != null) {
			String provinceName = province.getProvinceName();
			activity.provinceView.setText(provinceName);
			int provinceId = province.getProvinceId();
			// A fresh list and adapter replace the old ones instead of clearing them, so the
			// previous province's grades disappear at once. GradesCallback handles the reply for
			// the new province id.
			activity.grades = new ArrayList<Grade2>();
			activity.gradeAdapter = new GradeAdapter(activity.grades);
			activity.gradeList.setAdapter(activity.gradeAdapter);
			ApiTask.getGrades(provinceId, new GradesCallback(activity));
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a "from" extra.
		from = getIntent().getExtras().getString("from");
		
		setContentView(R.layout.activity_user_detail);
		
		topBackLayout = (RelativeLayout) findViewById(R.id.layTopBack);
		titleView = (TextView) findViewById(R.id.txtTopTitle);
		sexView = (TextView) findViewById(R.id.txtDetailSex);
		provinceView = (TextView) findViewById(R.id.txtDetailProvince);
		gradeView = (TextView) findViewById(R.id.txtDetailGrade2);
		okButton = (ImageView) findViewById(R.id.btnDetailOK);
		sexLayout = findViewById(R.id.layDetailSex);
		provinceLayout = findViewById(R.id.layDetailProvince);
		gradeLayout = findViewById(R.id.layDetailGrade);
		formLayout = findViewById(R.id.layDetailForm);
		sexList = (ListView) findViewById(R.id.lvDetailSex);
		gradeList = (ListView) findViewById(R.id.lvDetailGrade2);
		provinceList = (ListView) findViewById(R.id.lvDetailProvince);

		titleView.setText("个 人 设 置");
		topBackLayout.setVisibility(View.GONE);

		String userInfo = PrefsHelper.get("gUser");
		Gson gs = new Gson();
		// Gson.fromJson returns null for null input, so a missing profile leaves user null and
		// skips the preselection below.
		user = gs.fromJson(userInfo, User.class);
		
		this.sexLayout.setOnClickListener(new SexLayoutClickListener(this));
		this.provinceLayout.setOnClickListener(new ProvinceLayoutClickListener(this));
		this.gradeLayout.setOnClickListener(new GradeLayoutClickListener(this));
		this.sexList.setOnItemClickListener(new SexItemClickListener(this));
		this.gradeList.setOnItemClickListener(new GradeItemClickListener(this));
		this.provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
		this.okButton.setOnClickListener(new OkClickListener(this));
		
		// List order is the mapping: position 0 is "女" and 1 is "男". The user's sex value is used
		// directly as the index, so sex 1 selects "男".
		this. sexes = new ArrayList<String>();
		sexes.add("女");
		sexes.add("男");
		sexAdapter = new SexAdapter(sexes);
		sexList.setAdapter(sexAdapter);
		
		if (user != null) {
			int selPos = user.getSex();
			sexAdapter.setSelectedPosition(selPos);
			sexList.setSelection(selPos);
		}
		
		// Runs after setSelectedPosition so the list redraws with the new selection mark.
		sexAdapter.notifyDataSetChanged();
		
		// Without a saved user, the text follows the adapter's default selected position.
		updateSexText();
		
		// Starts empty; ProvincesCallback handles the server reply.
		provinces = new ArrayList<Province>();
		provinceAdapter = new ProvinceAdapter(provinces);
		provinceList.setAdapter(provinceAdapter);
		
		ApiTask.getProvinces(new ProvincesCallback(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed (returns true) after broadcasting the "return" action for page
		// "com.garlanor.detail" and finishing; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.detail");
			intent.putExtra("action", "return");
			sendBroadcast(intent);
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume() {   
		super.onResume();
    }
}
