/*
 * Lists the downloaded audios of one album and plays them. The album id and title come from the
 * launching intent; onRetry fetches that album's tasks from DownloadManager, gives them to the
 * adapter and switches the empty view. Two receivers registered in onCreate and unregistered in
 * onDestroy keep the list current: one only redraws rows, the other reloads through
 * handleDownloadEvent. onResume also reloads, which fills the list the first time the screen
 * appears.
 */
package com.garlanor.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garlanor.activity.PlateActivity;
import com.garlanor.activity.me.adapter.DownloadedAudioAdapter;
import com.garlanor.download.DownloadManager;
import com.garlanor.download.DownloadTask;
import com.garlanor.model.Audio;
import com.garlanor.view.MessageToast;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MeDownloadedAudiosActivity extends PlateActivity{

	private List<DownloadTask> audios;
	private ListView listView;

	private View emptyView;
	private View notEmptyView;
	private View playAllButton;

	private int albumId;
	private boolean rightButtonEditMode = false;
	/**
	 * Overwritten in readArguments; without a title extra getStringExtra returns null and the
	 * field becomes null.
	 */
	private String title = "下载";

	private DownloadedAudioAdapter adapter;

	private void readArguments(){
		// 0 is used when the intent carries no albumId extra.
		albumId = getIntent().getIntExtra("albumId", 0);
		title = getIntent().getStringExtra("title");
	}

	/**
	 * Builds the Audio list in the same order as audios, so index names the same row; e.g. index 0
	 * starts from the first task.
	 */
	public void playFrom(int index){
		List<Audio> list = new ArrayList<Audio>();
		for(int i=0; i<audios.size(); i++){
			list.add(audios.get(i).getAudio());
		}
		player.playList(list, index, "downloaded");
	}

	private BroadcastReceiver updateReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			adapter.notifyDataSetChanged();
		}
	};

	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.garlanor.DownloadManager".equals(intent.getAction())) {
				// A missing type falls back to -1, which matches no case and only reloads.
				int eventType = intent.getIntExtra("type", -1);
				DownloadTask data = (DownloadTask) intent.getSerializableExtra("data");
				handleDownloadEvent(eventType, data);
			}
		}
	};

	/**
	 * Event 11 also shows a storage-full message; every event, known or not, ends in a reload
	 * through onRetry.
	 */
	public void handleDownloadEvent(int eventType, DownloadTask data){
		switch(eventType){
		case 11:
			MessageToast msg = new MessageToast("存储空间已经满了", Toast.LENGTH_SHORT);
			msg.show();
			break;
		}
		onRetry();
	}

	public void playAudio(Audio audio){
		player.play(audio, "downloaded");
	}


	@Override
	public void onRetry(){
		// A null or empty result from the manager shows the empty view.
		audios = DownloadManager.getInstance().getTasksByAlbum(albumId);
		adapter.setData(audios);
		adapter.notifyDataSetChanged();

		if (audios != null && audios.size() > 0) {
			notEmptyView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} 
		else {
			notEmptyView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}		
	}

	public void adjustHeaderHeight() {
		mainPackage = "com.garlanor.medownload";
		titleText.setText(title);
		View.inflate(this, R.layout.body_me_download_audios, bodyBox);

		notEmptyView = findViewById(R.id.layMeDownloadedNotEmpty);
		emptyView = findViewById(R.id.layMeDownloadedEmpty);
		playAllButton = findViewById(R.id.layMeDownloadedPlayAll);
		listView = (ListView) findViewById(R.id.lvMeDownloaded);
		listView.setAdapter(adapter);

		playAllButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Plays only when at least one task exists, then redraws the rows.
				if(audios.size()>0){
					playFrom(0);
					adapter.notifyDataSetChanged();
				}
			}

		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		readArguments();
		audios = new ArrayList<DownloadTask>();
		adapter = new DownloadedAudioAdapter(audios, this);
		// Both receivers must be registered before the first onRetry in onResume so no download
		// event is missed while the screen is shown.
		registerReceiver(updateReceiver, new IntentFilter("updateListStatus"));
		registerReceiver(downloadReceiver, new IntentFilter("com.garlanor.DownloadManager"));
		
		
		adjustHeaderHeight();
	}

	@Override
	protected void onDestroy(){
		// Unregistered before super.onDestroy, pairing with the two registrations in onCreate.
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		onRetry();
	}

}
