/*
 * Lists downloaded albums and deletes all downloaded audios of the albums the user selects, with
 * the screen put into edit mode during setup. onCreate builds the adapter on an empty list,
 * adjustHeaderHeight inflates the shared collect layout and wires the back, delete, choose-all and
 * selection handlers, and onNoNetworkClick then reads the albums from DownloadManager
 * synchronously. When a reload finds no albums the activity finishes itself, so removing the last
 * album closes the screen.
 */
package com.garlanor.activity.me;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.garlanor.dialog.ConfirmDialog;
import com.garlanor.activity.ToolbarPlateActivity;
import com.garlanor.activity.me.adapter.DownloadedAlbumAdapter;
import com.garlanor.manager.StatsTracker;
import com.garlanor.download.DownloadManager;
import com.garlanor.download.DownloadTask;
import com.garlanor.model.AlbumAudios;
import com.garlanor.model.Audio;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MeDownloadedAlbumsActivity extends ToolbarPlateActivity{

	private List<AlbumAudios> albums;
	private ListView listView;

	private View emptyView;
	private View notEmptyView;

	private DownloadedAlbumAdapter adapter;
	/**
	 * Guards updateEmptyState, whose views exist only after adjustHeaderHeight has run.
	 */
	private boolean ready = false;

	private boolean allSelected = false;

	private void updateEmptyState() {
		if(ready){
			if (albums != null && albums.size() > 0) {
				deleteButton.setVisibility(View.VISIBLE);
				notEmptyView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} 
			else {
				deleteButton.setVisibility(View.GONE);
				notEmptyView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				// Finishing here means an empty download list never stays on screen; this also
				// happens on first open when nothing is downloaded, since onCreate loads right
				// away.
				finish();
			}
		}

	}


	@Override
	public void onNoNetworkClick(){
		// Each reload resets the count label, since reloads also follow a batch delete.
		selectedCountText.setText("已选择0个");
		albums = DownloadManager.getInstance().getDownloadedAlbums();
		if (albums != null) {
			adapter.setData(albums);
			adapter.notifyDataSetChanged();
		}
		updateEmptyState();
	}


	public void adjustHeaderHeight() {
		mainPackage = "com.garlanor.mecollect";
		titleText.setText("下载");
		// Reuses the collect-album layout and its view ids for this screen.
		View.inflate(this, R.layout.body_me_collect_album, bodyBox);

		notEmptyView = findViewById(R.id.layMeCollectNotEmpty);
		emptyView = findViewById(R.id.layMeCollectEmpty);
		listView = (ListView) findViewById(R.id.lvMeCollect);
		listView.setAdapter(adapter);

		ready = true;

		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		bottomDeleteBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ConfirmDialog(MeDownloadedAlbumsActivity.this, "提醒", "确定删除下载的音频吗？", "确定", "取消", true, 
						new ConfirmDialog.ConfirmListener() {
					@Override
					public void onCancel(ConfirmDialog dialog) {
					}
					@Override
					public void onConfirm(ConfirmDialog dialog) {
						StatsTracker.getInstance().track("downloaded_batch_delete_operation_click", "type", "4");
						// Deletes one DownloadTask per audio in each selected album, then reloads;
						// that reload finishes the activity if no album is left.
						for (int i=0; i<albums.size(); i++){
							if (adapter.isSelected(i)){
								for(Audio audio :albums.get(i).getAudioList()){
									DownloadManager.getInstance().deleteTask(new DownloadTask(audio));
								}
							}
						}
						onNoNetworkClick();
					}
				}).show();

			}
		});

		chooseAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Branches on the old value before flipping it; the tracked type is 3 when
				// clearing and 2 when selecting all.
				if (allSelected) {
					StatsTracker.getInstance().track("downloaded_batch_delete_operation_click", "type", "3");
					chooseAllText.setText("全选");
					selectedCountText.setText("已选择0个");
					bottomDeleteBar.setEnabled(false);
					deleteText.setTextColor(getResources().getColor(R.color.album_desc));
				} else {
					StatsTracker.getInstance().track("downloaded_batch_delete_operation_click", "type", "2");
					chooseAllText.setText("取消全选");
					selectedCountText.setText("已选择" + albums.size() + "个");
					bottomDeleteBar.setEnabled(true);
					deleteText.setTextColor(getResources().getColor(R.color.edit_context));
				}
				allSelected = !allSelected;
				for (int i = 0; i < albums.size(); i++)
					adapter.setSelected(i, allSelected);
				adapter.notifyDataSetChanged();
			}
		});

		adapter.setSelectionListener(new DownloadedAlbumAdapter.DownloadedSelectionListener() {
			@Override
			public void onSelectionChanged(boolean allSelected) {
				// Same rule as the collect screen: with the flag true, choose-all turns on only
				// when every row is selected; with it false, the count resets and deleting is
				// disabled.
				if (allSelected) {
					int count = 0;
					for (int i = 0; i < albums.size(); i++) {
						if (adapter.isSelected(i))
							++ count;
					}
					selectedCountText.setText("已选择" + count + "个");
					bottomDeleteBar.setEnabled(true);
					deleteText.setTextColor(getResources().getColor(R.color.edit_context));
					if (count == albums.size()) {
						MeDownloadedAlbumsActivity.this.allSelected = true;
						chooseAllText.setText("取消全选");
					}
					else{
						MeDownloadedAlbumsActivity.this.allSelected = false;
						chooseAllText.setText("全选");
					}
				} else {
					MeDownloadedAlbumsActivity.this.allSelected = false;
					chooseAllText.setText("全选");
					selectedCountText.setText("已选择0个");
					bottomDeleteBar.setEnabled(false);
					deleteText.setTextColor(getResources().getColor(R.color.album_desc));
				}
			}
		});
		// Edit mode is switched on only after every listener exists; the base class's
		// refreshEditMode runs with the flag set and the adapter gets the same flag.
		editMode = true;
		refreshEditMode();
		adapter.setEditMode(editMode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		albums = new ArrayList<AlbumAudios>();
		adapter = new DownloadedAlbumAdapter(albums);
		adjustHeaderHeight();
		// The first load follows adjustHeaderHeight because updateEmptyState needs ready and the
		// looked-up views.
		onNoNetworkClick();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack, like the toolbar back button, and is consumed by
		// returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
