/*
 * Holds one entry of a course block: a long id, an integer type and read status, and slots for an
 * AudioModel, a PostNormalModel and a CourseCertModel, each returned as stored.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseBlockInfoModel implements IModel {

    private long info_id ;

    public long getInfoId() {
        return info_id;
    }

    public int getInfoType() {
        return info_type;
    }

    private int info_type ;

    /**
     * The only setter here; it lets code change the read status in place without rebuilding the
     * object.
     */
    public void setInfoReadstatus(int info_readstatus) {
        this.info_readstatus = info_readstatus;
    }

    private int info_readstatus ;

    public int getInfoReadstatus() {
        return info_readstatus;
    }


    public AudioModel getAudio() {
        return audio;
    }

    private AudioModel audio ;

    public PostNormalModel getPost() {
        return post;
    }

    private PostNormalModel post;


    public CourseCertModel getCert() {
        return cert;
    }

    private CourseCertModel cert;
}
