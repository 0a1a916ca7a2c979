/*
 * Configuration and result holder for an audio recording call. The callback strings (success,
 * fail, complete, callback) and recordID are read through getters, while errCode, recordID,
 * duration and audioSrc are written through setters, so recordID can be both set and read back.
 * maxDu is the only field with an initial value.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class JsRecordConfigModel implements IModel {

    private String errCode;
    private String recordID;
    private String duration;//录音时长;
    /**
     * Because it starts as the string "60", getMaxDu returns "60" whenever nothing overwrites it.
     */
    private String maxDu = "60";//最大录音时长;
    private String success;//成功回调
    private String fail;//失败回调
    private String complete;//操作完成之后执行的回调函数
    private String audioSrc;
    private String callback;

    public String getMaxDu() {
        return maxDu;
    }


    /**
     * The explicit no-argument constructor adds nothing beyond the field initializer for maxDu.
     */
    public JsRecordConfigModel() {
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
