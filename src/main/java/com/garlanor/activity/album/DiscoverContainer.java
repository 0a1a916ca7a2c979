/*
 * Hosts the discovery section as a fragment whose pager holds five page fragments, all created in
 * the constructor and each given this container so they can call back into it. The tab constants
 * double as page indices: initViews adds the pages in the same order, and setCurrentTab,
 * getFragment and the cast in onResume depend on that match. Key presses from the host go to
 * whichever page currentTab names, and an album passed to setAlbum is opened on the album page at
 * the next resume.
 */
package com.garlanor.activity.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanor.activity.BaseFragment;
import com.garlanor.activity.main.MainActivity;
import com.garlanor.model.Album;
import com.garlanor.model.Audio;
import com.garlanor.view.UnScrollableViewPager;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverContainer extends BaseFragment {
	
	/**
	 * Each value is also the position of its page in fragments, so reordering the adds in
	 * initViews changes what every tab number opens.
	 */
	public static int tabDiscover = 0;
	public static int tabAlbumList = 1;
	public static int tabAlbum = 2;
	public static int tabSubjectList = 3;
	public static int tabSearch = 4;
	private int currentTab = tabDiscover;
	
	private MainActivity mainActivity;
	private DiscoverActivity discoverActivity;
	private AlbumListActivity albumListActivity;
	private AlbumActivity albumActivity;
	private SubjectListActivity subjectListActivity;
	private SearchActivity searchActivity;
	
	List<Fragment> fragments;
	private UnScrollableViewPager pager;
	
	/**
	 * Set only at the end of initViews; until then pager and fragments are null.
	 */
	private Boolean ready = false;
	private Album album = null;
	
	public DiscoverContainer(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		this.discoverActivity = new DiscoverActivity(this);
		this.albumListActivity = new AlbumListActivity(this);
		this.albumActivity = new AlbumActivity(this);
		this.subjectListActivity = new SubjectListActivity(this);
		this.searchActivity = new SearchActivity(this);
	}

	@Override
	public final void initViews() {
		pager = (UnScrollableViewPager) findView(R.id.vpDiscoverContainer);
		
		fragments = new ArrayList<Fragment>();
		fragments.add(discoverActivity);
		fragments.add(albumListActivity);
		fragments.add(albumActivity);
		fragments.add(subjectListActivity);
		fragments.add(searchActivity);
		
		pager.setAdapter(new DiscoverTabAdapter(this, mainActivity.getSupportFragmentManager()));
		
		this.ready = true;
	}
	
	public final void playAudio(Audio audio) {
		this.mainActivity.playAudio(audio);
	}
	
	/**
	 * Before initViews only currentTab is recorded: for example, setCurrentTab(tabSearch) stores 4
	 * and the pager is not moved, but key routing already follows the stored tab.
	 */
	public final void setCurrentTab(int tab) {
		currentTab = tab;
		if (ready) {
			pager.setCurrentItem(tab, true);
		}
	}
	
	public final Fragment getFragment(int index) {
		return this.fragments.get(index);
	}

	public final MainActivity getMainActivity() {
		return this.mainActivity;
	}
	
	public final void refreshAlbum() {
		this.albumActivity.refresh();
	}
	
	// Returns true when the page currently shown has consumed the key.
	public final boolean handleKey(int keyCode) {
		// On the discovery page handleBack is called, but the method then falls through the
		// remaining checks and returns false.
		if (currentTab == tabDiscover) {
			DiscoverActivity.handleBack();
		}
		
		if (currentTab == tabAlbumList && this.albumListActivity.handleKey(keyCode)) {
			return true;
		}
		
		if (currentTab == tabAlbum && this.albumActivity.handleKey(keyCode)) {
			return true;
		}
		
		if (currentTab == tabSubjectList && this.subjectListActivity.handleKey(keyCode)) {
			return true;
		}
		
		if (currentTab == tabSearch && this.searchActivity.handleKey(keyCode)) {
			return true;
		}
		
		return false;
    }
	
	public final void setAlbum(Album album) {
		this.album = album;
	}
	
	@Override
	public void onResume() {
    	super.onResume();
    	
    	if (ready) {
    		// Nothing here clears album after it is shown, so each later resume reopens the album
    		// page with it, passing tabDiscover as the second argument.
    		if (this.album != null) {
    			setCurrentTab(DiscoverContainer.tabAlbum);
    			((AlbumActivity)getFragment(DiscoverContainer.tabAlbum)).showAlbum(album, DiscoverContainer.tabDiscover);
    		}
    	}
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflateLayout(R.layout.activity_discover_container, inflater, container);
	}
}
