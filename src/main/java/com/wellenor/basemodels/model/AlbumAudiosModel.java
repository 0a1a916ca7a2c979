/*
 * Serializable album record holding an id, name, avatar, size, rank and a list of AudioModel
 * entries, without accessors.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

public class AlbumAudiosModel implements IModel {

    private int album_id;
    private String album_name;
    private String album_avatar;
    private int album_size;
    private int android_album_rank;
    private List<AudioModel> audio_list;


}
