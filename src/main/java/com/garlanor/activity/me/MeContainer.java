/*
 * Hosts the personal section as a fragment with a non-swipeable pager of six pages. The pages are
 * created in the constructor and added in initViews in the order of the tab constants, which serve
 * as page indices. Pages call back through this container to switch tabs, play audio or reach
 * MainActivity, and the container forwards key presses to the page named by currentTab. It also
 * passes refresh and download-task calls on to specific pages, and offers helpers that replace the
 * shared player's playlist or start playback of a single audio.
 */
package com.garlanor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanor.activity.BaseFragment;
import com.garlanor.activity.main.MainActivity;
import com.garlanor.download.DownloadListener;
import com.garlanor.model.Audio;
import com.garlanor.player.PlayItem;
import com.garlanor.player.PlayerManager;
import com.garlanor.view.UnScrollableViewPager;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MeContainer extends BaseFragment {

	/**
	 * The values must match the order of the adds in initViews, since setCurrentTab passes them
	 * straight to the pager as positions.
	 */
	public static int tabIndex = 0;
	public static int tabCollect = 1;
	public static int tabDownload = 2;
	public static int tabAd = 3;
	public static int tabFeedback = 4;
	public static int tabClock = 5;
	private int currentTab = tabIndex;
	
	private MainActivity mainActivity;
	private MeDownloadActivity downloadActivity;
	private MeIndexActivity indexActivity;
	private MeCollectActivity collectActivity;
	private MeAdActivity adActivity;
	private MeFeedbackActivity feedbackActivity;
	private MeClockActivity clockActivity;
	
	List<Fragment> fragments;
	private UnScrollableViewPager pager;
	
	public MeContainer(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		this.downloadActivity = new MeDownloadActivity(this);
		this.indexActivity = new MeIndexActivity(this);
		this.collectActivity = new MeCollectActivity(this);
		this.adActivity = new MeAdActivity(this);
		this.feedbackActivity = new MeFeedbackActivity(this);
		this.clockActivity = new MeClockActivity(this);
	}
	
	@Override
	public final void initViews() {
		this.pager = (UnScrollableViewPager) findView(R.id.vpMeContainer);
		
		this.fragments = new ArrayList<Fragment>();
		fragments.add(indexActivity);
		fragments.add(collectActivity);
		fragments.add(downloadActivity);
		fragments.add(adActivity);
		fragments.add(feedbackActivity);
		fragments.add(clockActivity);
		
		this.pager.setAdapter(new MeTabAdapter(this, mainActivity.getSupportFragmentManager()));
	}

	public final void refreshLists() {
		this.downloadActivity.refresh();
		this.collectActivity.refresh();
	}
	
	public final void refreshIndex(int status) {
		this.indexActivity.refresh(status);
	}
	
	// Returns true when the page currently shown has consumed the key.
	public final Boolean handleKey(int keyCode) {
		// The index page is asked through the static MeIndexActivity.handleBack, which receives no
		// keyCode; the other pages get the key itself.
		if (currentTab == tabIndex && MeIndexActivity.handleBack()) {
			return true;
		}
		
		if (currentTab == tabCollect && this.collectActivity.handleKey(keyCode)) {
			return true;
		}
		
		if (currentTab == tabDownload && this.downloadActivity.handleKey(keyCode)) {
			return true;
		}
		
		if (currentTab == tabAd && this.adActivity.handleKey(keyCode)) {
			return true;
		}
		
		if (currentTab == tabFeedback && this.feedbackActivity.handleKey(keyCode)) {
			return true;
		}
		
		if (currentTab == tabClock && this.clockActivity.handleKey(keyCode)) {
			return true;
		}
		
		return false;
    }
	
	/**
	 * pager is assigned in initViews, so this must only run after it; currentTab is updated first
	 * and is what handleKey routes on.
	 */
	public final void setCurrentTab(int tab) {
		currentTab = tab;
		pager.setCurrentItem(tab, true);
	}
	
	public final void setDownloadTask(int obj_type, DownloadListener downloader) {
		this.downloadActivity.setDownloadTask(obj_type, downloader);
	}
	
	public final void playAudio(Audio audio) {
		this.mainActivity.playAudio(audio);
	}
	
	public final MainActivity getMainActivity() {
		return this.mainActivity;
	}

	/**
	 * Replaces the whole player list: it is cleared first and the items are then appended in list
	 * order, so an empty list leaves the player with no items.
	 */
	public static void setPlayList(List<PlayItem> items) {
        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.clearPlayList();

        for (int i = 0; i < items.size(); i++) {
            PlayItem temp = items.get(i);
            playerManager.addPlayItem(temp);
        }
    }
	
	public final void playAudioFrom(Audio audio, String refer) {
		// A null audio does nothing. Otherwise the workflow broadcast goes out first, carrying
		// audio and refer as extras, and then the shared player plays a new PlayItem built from
		// the same audio.
		if(audio != null) {
	        Intent intent = new Intent("com.garlanor.workflow");
	        intent.putExtra("page", "com.garlanor.main");
	        intent.putExtra("action", "play");
	        intent.putExtra("audio", audio);
	        intent.putExtra("refer", refer);
	        mainActivity.sendBroadcast(intent);

	        PlayerManager pManager = PlayerManager.getInstance();
	        PlayItem item = new PlayItem(audio);
	        pManager.play(item);
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflateLayout(R.layout.activity_me_container, inflater, container);
	}
}
