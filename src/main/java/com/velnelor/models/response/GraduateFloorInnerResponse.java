/*
 * Bundles default slogan and name strings, share title, content and icon strings, a page total,
 * slogan and daily-rank lists, and one AudioModel, with no accessors to read them.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.bean.DailyRankBean;
import com.velnelor.models.bean.SloganBean;
import com.velnelor.models.model.AudioModel;

import java.util.List;

public class GraduateFloorInnerResponse implements IBean {
    private String default_slogan;
    private String default_fname;
    private String share_title;
    private String share_content;
    private String share_icon;
    /**
     * Kept as a plain int, so when no value is set it stays 0 rather than null.
     */
    private int total_pages;


    private List<SloganBean> slogan_list;
    private AudioModel audio;
    private List<DailyRankBean> dailyrank_list;
}
