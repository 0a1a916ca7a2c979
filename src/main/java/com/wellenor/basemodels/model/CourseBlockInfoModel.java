/*
 * Holds one course block item, tagged by info_type, with slots for an audio, a post and a
 * certificate model. The read status is the only field with a setter, so callers can update
 * progress without replacing the item.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseBlockInfoModel implements IModel {

    private long info_id;
    private int info_type;
    private AudioModel audio;
    private PostNormalModel post;
    private CourseCertModel cert;

    private int info_readstatus; //  该info 所属课程的学习进度

    public void setInfoReadstatus(int info_readstatus) {
        this.info_readstatus = info_readstatus;
    }

    public long getInfoId() {
        return info_id;
    }

    public int getInfoType() {
        return info_type;
    }

    public int getInfoReadstatus() {
        return info_readstatus;
    }

    public AudioModel getAudio() {
        return audio;
    }

    public PostNormalModel getPost() {
        return post;
    }

    public CourseCertModel getCert() {
        return cert;
    }
}
