/*
 * Holds a page count, a share title, icon and content, one audio, a default slogan and name, and
 * lists of slogans and daily ranks. No accessors are declared.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.bean.DailyRankBean;
import com.wellenor.basemodels.bean.SloganBean;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class GraduateFloorInnerResponse implements IBean {

    private int total_pages;
    private String share_title;
    private String share_icon;
    private String share_content;
    private AudioModel audio;
    private String default_slogan;
    private String default_fname;
    private List<SloganBean> slogan_list;
    private List<DailyRankBean> dailyrank_list;



}
