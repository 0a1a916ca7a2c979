/*
 * Carries an album's id, name, avatar and list of Audio items, and counts how many of those audios
 * the shared DownloadManager reports as downloaded.
 */
package com.garlanor.model;

import com.garlanor.download.DownloadManager;
import com.garlanor.download.DownloadTask;

import java.io.Serializable;
import java.util.List;

public class AlbumAudios implements IModel, Serializable {

	private static final long serialVersionUID = 1L;
	private int album_id;
	private String album_name;
	/**
	 * Nothing in this class reads or writes album_size; no accessor exposes it.
	 */
	private int album_size;
	private String album_avatar;
	
	private List<Audio> audio_list;
	
	public int getAlbumId() {
		return album_id;
	}
	
	public void setAlbumId(int albumId) {
		album_id = albumId;
	}
	
	public void setAlbumName(String albumName) {
		album_name = albumName;
	}
	
	public void setAudioList(List<Audio> audioList) {
		audio_list = audioList;
	}
	
	public String getAlbumName() {
		return album_name;
	}
	
	public void setAlbumAvatar(String albumAvatar) {
		album_avatar = albumAvatar;
	}
	
	public String getAlbumAvatar() {
		return album_avatar;
	}
	
	
	public List<Audio> getAudioList() {
		return audio_list;
	}
	
	/**
	 * Builds a fresh DownloadTask for each audio and asks the DownloadManager singleton whether it
	 * is downloaded. With three audios of which one is downloaded, the result is 1. An empty list
	 * gives 0, and a null audio_list throws NullPointerException.
	 */
	public int countDownloadedAudios() {
		int count = 0;
		for (Audio audio : audio_list) {
			if (DownloadManager.getInstance().isDownloaded(new DownloadTask(audio))) {
				count++;
			}
		}
		return count;
	}
}
