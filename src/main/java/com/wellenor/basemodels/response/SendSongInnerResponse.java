/*
 * Gathers a list of SloganBean items, a total_pages count, default name and slogan strings, three
 * share strings and an AudioModel. The class declares no getters.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.bean.SloganBean;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class SendSongInnerResponse implements IBean {
    private List<SloganBean> slogan_list;
    private int total_pages;
    private String default_fname;
    private String default_slogan;
    private String share_title;
    private String share_content;
    private String share_icon;
    private AudioModel audio;
}
