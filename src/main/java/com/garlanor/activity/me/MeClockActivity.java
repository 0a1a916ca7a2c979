/*
 * Builds the sleep-timer choice list: one entry with time -1 for switched off, and six entries
 * from 10 to 60 minutes, stored in milliseconds. The constructor marks the entry whose time equals
 * the stored clock time from AppSettings, then hands the list to ClockAdapter together with the
 * owning MeContainer. initViews wires up the list, the back and play buttons and the title. After
 * that, onResume uses the play button to show whether playback is running.
 */
package com.garlanor.activity.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanor.activity.BaseFragment;
import com.garlanor.activity.me.adapter.ClockAdapter;
import com.garlanor.common.AppSettings;
import com.garlanor.player.PlayerManager;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MeClockActivity extends BaseFragment {
	
	MeContainer container;
	private ListView clockList;
	private ClockAdapter adapter;
	private List<ClockItem> items;
	private ImageButton backButton;
	private ImageButton playButton;
	private TextView titleView;
	
	private Boolean ready = false;
	
	public MeClockActivity(MeContainer container) {
		this.container = container;
		
		items = new ArrayList<ClockItem>();
		ClockItem empty = new ClockItem(this, "功能关闭", -1, false);
        // Times are in milliseconds: 10 * 60 * 1000 gives 600000 for ten minutes, rising to
        // 3600000 for sixty.
        ClockItem item1 = new ClockItem(this, "10分钟后", 10 * 60 * 1000, false);
        ClockItem item2 = new ClockItem(this, "20分钟后", 20 * 60 * 1000, false);
        ClockItem item3 = new ClockItem(this, "30分钟后", 30 * 60 * 1000, false);
        ClockItem item4 = new ClockItem(this, "40分钟后", 40 * 60 * 1000, false);
        ClockItem item5 = new ClockItem(this, "50分钟后", 50 * 60 * 1000, false);
        ClockItem item6 = new ClockItem(this, "60分钟后", 60 * 60 * 1000, false);
        items.add(empty);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        
        AppSettings.getInstance();
        long time = AppSettings.getClockTime();
        // Every entry equal to the stored time is marked. A stored value that matches none, such
        // as 15 minutes, leaves nothing selected, while -1 selects the off entry.
        for (int i = 0; i < items.size(); i++) {
            ClockItem item = items.get(i);
            if (item.time == time) {
            	item.selected = true;
            }
        }
        
        adapter = new ClockAdapter(items, container);
	}
	
	@Override
	public final void initViews() {
		clockList = (ListView) findView(R.id.lvMeClock);
		clockList.setAdapter(adapter);
		
		backButton = (ImageButton) findView(R.id.btnTopBack);
		backButton.setOnClickListener(new ClockBackListener(this));
		
		playButton = (ImageButton) findView(R.id.btnTopPlay);
		playButton.setOnClickListener(new ClockPlayListener(this));
		
		titleView = (TextView) this.findView(R.id.txtTopTitle);
		titleView.setText("定时停止播放");
					
		this.ready = true;
	}
	
    @Override
	public void onResume() {
		super.onResume();
		
		PlayerManager pManager = PlayerManager.getInstance();
		Boolean bStop = (pManager.getState() == PlayerManager.STATE_STOPPED);
		
		// playButton is assigned only in initViews, so a resume before that skips the icon update.
		if (ready) {
			if (!bStop) {
				// Any state other than STATE_STOPPED shows the animated icon, and its drawable has
				// to be started after it is set.
				playButton.setImageResource(R.anim.animation_playing);
				AnimationDrawable aniPlaying = (AnimationDrawable) playButton.getDrawable();
				aniPlaying.start();
		    } else {
		    	playButton.setImageResource(R.drawable.music);
		    }
		}
	}
    
    @Override
	public void onPause() {
		super.onPause();
	}
	
	public final Boolean handleKey(int keyCode) {
		// Back returns the container to its index page and reports the key as consumed; every
		// other key is left to the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			container.setCurrentTab(MeContainer.tabIndex);
			return true;
		}
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflateLayout(R.layout.activity_me_clock, inflater, container);
	}
}
