/*
 * Holds default slogan and name strings, a SloganBean list, one AudioModel, share title, content
 * and icon strings, and an int page total. None of these is exposed through an accessor.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.bean.SloganBean;
import com.velnelor.models.model.AudioModel;

import java.util.List;

public class SendSongInnerResponse implements IBean {
    private String default_slogan;
    private String default_fname;
    private List<SloganBean> slogan_list;
    private AudioModel audio;
    private String share_title;
    private String share_content;
    private String share_icon;
    private int total_pages;
}
