/*
 * Carries a recording request's settings and its outcome. The maximum length and the callback
 * names are read through getters. The audio source, duration, error code and record id are written
 * back through setters once a recording ends.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class JsRecordConfigModel implements IModel {
    /**
     * Stored as a string, so callers must parse it before treating it as a number; it stays "60",
     * read as seconds, unless something replaces it.
     */
    private String maxDu = "60"; // 默认录音最大录制时间60s
    private String audioSrc;
    private String duration;
    private String errCode;
    /**
     * success, fail and complete hold callback names as strings; they are null unless set and are
     * returned unchanged.
     */
    private String success;
    private String fail;
    private String complete;
    private String recordID;
    private String callback;

    public String getMaxDu() {
        return maxDu;
    }

    public void setAudioSrc(String audioSrc) {
        this.audioSrc = audioSrc;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public JsRecordConfigModel() {
    }

    public String getSuccess() {
        return success;
    }

    public String getFail() {
        return fail;
    }

    public String getComplete() {
        return complete;
    }

    public String getRecordID() {
        return recordID;
    }

    public String getCallback() {
        return callback;
    }
}
