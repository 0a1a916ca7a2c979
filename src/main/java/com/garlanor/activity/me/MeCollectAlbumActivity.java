/*
 * Shows the collected albums in a list, opens one by broadcast, and uncollects the albums the user
 * selects. onCreate hands an empty list to the adapter, then adjustHeaderHeight inflates the body,
 * wires the list, delete bar, choose-all button and adapter selection listener, and sets ready.
 * Loading goes through handler: onNoNetworkClick posts loadTask, which reads the albums from
 * CollectManager and sends message 1. Handling that message pushes the data into the adapter and
 * switches between the empty and non-empty views. allSelected is shared by the choose-all button
 * and the selection listener so both keep the same label and count.
 */
package com.garlanor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanor.dialog.ConfirmDialog;
import com.garlanor.activity.ToolbarPlateActivity;
import com.garlanor.activity.me.adapter.CollectAlbumAdapter;
import com.garlanor.manager.CollectManager;
import com.garlanor.manager.StatsTracker;
import com.garlanor.model.AlbumAudios;
import com.garlanor.model.Audio;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MeCollectAlbumActivity extends ToolbarPlateActivity{

	private List<AlbumAudios> audios;
	private ListView listView;

	private View emptyView;
	private View notEmptyView;

	private CollectAlbumAdapter adapter;
	/**
	 * Guards updateEmptyState: the views it toggles are only looked up in adjustHeaderHeight, so
	 * before that they are null.
	 */
	private boolean ready = false;

	/**
	 * Whether every row is currently marked; flipped by the choose-all button and recomputed by
	 * the adapter's selection callback.
	 */
	private boolean allSelected = false;

	/**
	 * Shows deleteButton and the list layout when at least one album was loaded; a null or empty
	 * list shows the empty layout instead.
	 */
	private void updateEmptyState(){
		if(ready){
			if (audios != null && audios.size() > 0) {
				deleteButton.setVisibility(View.VISIBLE);
				notEmptyView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} 
			else{
				deleteButton.setVisibility(View.GONE);
				notEmptyView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Passes the base class's edit flag to the adapter and reloads the albums; this is also the
	 * success path after uncollecting.
	 */
	@Override
	protected void refreshEditMode(){
		super.refreshEditMode();
		adapter.setEditMode(editMode);
		onNoNetworkClick();
		if(editMode)
			StatsTracker.getInstance().track("collect_batch_delete_operation_click", "type", "1");
	}

	@Override
	public void onNoNetworkClick(){
		// handler is created on the UI thread with its default looper, so loadTask runs there too;
		// posting only defers the load to a later pass.
		handler.post(loadTask);
	}

	private Runnable loadTask = new Runnable(){
		@Override
		public void run() {	
			// Replaces the list reference only; the adapter keeps the old list until message 1
			// calls setData.
			audios = CollectManager.getInstance().getCollectedAlbums();
			handler.sendEmptyMessage(1);
		}
	};

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what == 1){
				// A null result leaves the adapter's previous data in place, but updateEmptyState
				// still shows the empty view.
				if (audios != null) {
					adapter.setData(audios);
					adapter.notifyDataSetChanged();
				}
				updateEmptyState();	
			}
		}
	};

	public void adjustHeaderHeight() {
		mainPackage = "com.garlanor.mecollectalbum";
		titleText.setText("收藏");
		// The body must be inflated into bodyBox before the findViewById calls below, which would
		// otherwise return null.
		View.inflate(this, R.layout.body_me_collect_album, bodyBox);
		notEmptyView = findViewById(R.id.layMeCollectNotEmpty);
		emptyView = findViewById(R.id.layMeCollectEmpty);
		listView = (ListView) findViewById(R.id.lvMeCollect);
		listView.setAdapter(adapter);
		ready = true;

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opening an album is requested by broadcast. Whatever receives
				// "com.garlanor.workflow" reads these extras.
				Intent intent = new Intent("com.garlanor.workflow");
				// position indexes audios directly, which matches the adapter only because both
				// hold the list from the last load.
				intent.putExtra("albumId", audios.get(position).getAlbumId());
				intent.putExtra("title", audios.get(position).getAlbumName());
				intent.putExtra("albumAvatar", audios.get(position).getAlbumAvatar());
				intent.putExtra("page", "com.garlanor.main");
				intent.putExtra("action", "mecollect");
				sendBroadcast(intent);
				StatsTracker.getInstance().track("collect_page_item_click", "audio_id", audios.get(position).getAlbumId());
			}
		});

		bottomDeleteBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ConfirmDialog(MeCollectAlbumActivity.this, "提醒", "确定删除收藏吗？", "确定", "取消", true, 
						new ConfirmDialog.ConfirmListener() {
					@Override
					public void onCancel(ConfirmDialog dialog) {
					}
					@Override
					public void onConfirm(ConfirmDialog dialog) {
						StatsTracker.getInstance().track("collect_batch_delete_operation_click", "type", "4");
						// Collects the audio ids of every selected album into one comma-separated
						// string; e.g. selected albums holding audios 5, 6 and 9 give "5,6,9",
						// with the empty check keeping the first id free of a leading comma.
						String ids = "";
						for (int i=0; i<audios.size(); i++){
							if (adapter.isSelected(i)){
								StatsTracker.getInstance().track("batch_uncollect", "audio_id", audios.get(i).getAlbumId());
								for(Audio audio:audios.get(i).getAudioList()){
									if (ids.equals(""))
										ids += audio.getId();
									else
										ids += "," + audio.getId();
								}
							}
						}
						// No request is sent when nothing is selected; on success refreshEditMode
						// reloads the list, and on failure the screen stays as it is.
						if (!ids.equals("")){
							CollectManager.getInstance().uncollect(ids, new CollectManager.CollectOperationCallback(){
								@Override
								public void onSuccess() {
									refreshEditMode();
								}
								@Override
								public void onFailure() {
								}
							});
						}
					}
				}).show();
			}
		});

		chooseAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Branches on the old value before flipping it: all-to-none shows a zero count and
				// disables the delete bar, none-to-all shows the full album count.
				if (allSelected) {
					chooseAllText.setText("全选");
					selectedCountText.setText("已选择0个");
					bottomDeleteBar.setEnabled(false);
					deleteText.setTextColor(getResources().getColor(R.color.album_desc));
				} else {
					chooseAllText.setText("取消全选");
					selectedCountText.setText("已选择" + audios.size() + "个");
					bottomDeleteBar.setEnabled(true);
					deleteText.setTextColor(getResources().getColor(R.color.edit_context));
				}
				allSelected = !allSelected;
				// Marks each row with the new state so adapter.isSelected agrees with the labels
				// set above.
				for (int i = 0; i < audios.size(); i++)
					adapter.setSelected(i, allSelected);
				adapter.notifyDataSetChanged();
			}
		});

		adapter.setSelectionListener(new CollectAlbumAdapter.CollectSelectionListener(){
			@Override
			public void onSelectionChanged(boolean allSelected) {
				if (allSelected) {
					int count = 0;
					for (int i = 0; i < audios.size(); i++) {
						if (adapter.isSelected(i))
							++ count;
					}
					selectedCountText.setText("已选择" + count + "个");
					bottomDeleteBar.setEnabled(true);
					deleteText.setTextColor(getResources().getColor(R.color.edit_context));
					if (count == audios.size()) {
						MeCollectAlbumActivity.this.allSelected = true;
						chooseAllText.setText("取消全选");
						StatsTracker.getInstance().track("collect_batch_delete_operation_click", "type", "2");
					}
					else{
						MeCollectAlbumActivity.this.allSelected = false;
						chooseAllText.setText("全选");
					}
				} 
				else {
					MeCollectAlbumActivity.this.allSelected = false;
					chooseAllText.setText("全选");
					selectedCountText.setText("已选择0个");
					StatsTracker.getInstance().track("collect_batch_delete_operation_click", "type", "3");
					bottomDeleteBar.setEnabled(false);
					deleteText.setTextColor(getResources().getColor(R.color.album_desc));
				}
			}
		});
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter gets this empty list before adjustHeaderHeight calls setAdapter, so the
		// ListView is never given a null adapter.
		audios = new ArrayList<AlbumAudios>();
		adapter = new CollectAlbumAdapter(audios);
		adjustHeaderHeight();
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
		// Reloads on each resume outside edit mode; in edit mode the current list and selections
		// are left untouched.
		if (!editMode)
			onNoNetworkClick();
	}


}
