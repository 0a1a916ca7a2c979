/*
 * Fetches a list of materials for the type given in the intent and shows them under the intent's
 * title. onCreate reads the extras, builds the view with an empty adapter, and then onRetry
 * requests the data. A response with result code "0000" fills the adapter; anything else shows the
 * no-network view. Tapping a row sends a broadcast describing the chosen material.
 */
package com.garlanor.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanor.activity.PlateActivity;
import com.garlanor.activity.album.adapter.MaterialListAdapter;
import com.garlanor.net.Callbacks;
import com.garlanor.util.ErrorReporter;
import com.garlanor.model.Materials;
import com.garlanor.task.MaterialTaskApi;
import com.garlanor.task.resp.AlbumMaterialResponse;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends PlateActivity {
	private String pageTitle = " ";
	private ListView materialListView;
	private MaterialListAdapter materialListAdapter;
	private List<Materials> materials;
	private int materialType;

	private void readIntentExtras() {
		Intent intent = this.getIntent();
		// Falls back to type 399 when the extra is missing. The title has no fallback and may be
		// null.
		materialType = intent.getIntExtra("type", 399);
		pageTitle = intent.getStringExtra("title");
	}

	@Override
	protected void onRetry() {
		loadingBar.setVisibility(View.VISIBLE);
		MaterialTaskApi.fetchMaterials(materialType, new Callbacks.ResponseCallback() {

			@Override
			public boolean onResponse(String content) {
				boolean okay = true;
				try {
					// The loading bar is hidden first thing in the callback, so it clears on
					// success, failure and exception alike.
					loadingBar.setVisibility(View.GONE);
					if (content != null) {
						AlbumMaterialResponse obj = MaterialTaskApi.parseResponse(content);
						if (obj != null) {
							// Only "0000" counts as success. A null body, a body that parses to
							// null, or any other code shows the no-network view and returns false.
							if (obj.getResultCode().equals("0000")) {
								setNoNetworkVisible(false);
								materials = obj.getResponse().getMaterials();
								materialListAdapter.setData(materials);
								materialListAdapter.notifyDataSetChanged();
							} else {
								setNoNetworkVisible(true);
								okay = false;
							}
						} else {
							setNoNetworkVisible(true);
							okay = false;
						}
					} else {
						setNoNetworkVisible(true);
						okay = false;
					}
				} catch (Exception e) {
					// Exceptions from parsing or reading the response are reported and then
					// handled like a failed request.
					setNoNetworkVisible(true);
					ErrorReporter.getInstance().report(e);
					okay = false;
				}
				return okay;
			}

		});
	}

	/**
	 * Must run before onRetry, because the response callback fills materialListAdapter, which is
	 * created here.
	 */
	public void adjustHeaderHeight() {
		mainPackage = "com.garlanor.subjectlist";
		titleText.setText(pageTitle);
		View.inflate(this, R.layout.body_albumlist, bodyBox);
		materialListView = (ListView) this.findViewById(R.id.lvAlbumList);
		this.materials = new ArrayList<Materials>();
		this.materialListAdapter = new MaterialListAdapter(materials);
		materialListView.setAdapter(this.materialListAdapter);
		materialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				Materials material = materialListAdapter.getMaterial(position);
				// A position with no material is ignored.
				if (material != null) {
					// A tap does not open a screen itself. It broadcasts the material with page
					// and action keys on "com.garlanor.workflow".
					Intent intent = new Intent("com.garlanor.workflow");
					intent.putExtra("page", "com.garlanor.materiallist");
					intent.putExtra("action", "material");
					intent.putExtra("material", material);
					sendBroadcast(intent);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.readIntentExtras();
		this.adjustHeaderHeight();
		this.onRetry();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
