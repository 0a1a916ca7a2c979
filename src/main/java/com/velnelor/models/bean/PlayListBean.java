/*
 * Wraps an AudioModel list; the one-argument constructor stores the caller's reference rather than
 * a copy, and the no-argument one leaves getList returning null.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AudioModel;

import java.util.List;

public class PlayListBean implements IBean {

    private List<AudioModel> list;

    public PlayListBean(List<AudioModel> list) {
        this.list = list;
    }

    public PlayListBean() {
        super();
    }

    public List<AudioModel> getList() {
        return list;
    }
}
