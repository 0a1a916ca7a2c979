/*
 * Serializable holder for one album's id, name, avatar, size and rank, plus its list of AudioModel
 * entries.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

public class AlbumAudiosModel implements IModel {

	private int album_id;
	private List<AudioModel> audio_list;
	private String album_name;
	private String album_avatar;
	private int album_size;
	private int android_album_rank;

}
