/*
 * Serializable read-only record linking an audio_id to its album's id, name and avatar. It
 * implements IModel from com.wellenor.basemodels.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

import java.io.Serializable;

public class AudioAlbumCheck implements IModel, Serializable {

	private int audio_id;
	private int album_id;
	private String album_name;
	private String album_avatar;
	
	public int getAudioId() {
		return audio_id;
	}
	
	public int getAlbumId() {
		return album_id;
	}
	
	public String getAlbumName() {
		return album_name;
	}
	
	public String getAlbumAvatar() {
		return album_avatar;
	}
}
