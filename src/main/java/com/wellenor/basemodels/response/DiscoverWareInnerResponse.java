/*
 * Describes one discover section with an id, title, icon, ware list, shape flag and rank. Sections
 * are ordered by rank_top, so sorting a list of them puts higher ranks first.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.WareModel;

import java.util.List;

public class DiscoverWareInnerResponse implements IBean, Comparable {

    private int id;
    private String title;
    private String icon;
    private List<WareModel> wareList;
    private int isRectangle;
    private int rank_top;//排序rank_top值越大越靠前展示

    @Override
    public int compareTo(Object o) {
        // The raw Comparable accepts any Object, but anything other than this type throws
        // ClassCastException here, and a null argument fails inside compareRankTop.
        DiscoverWareInnerResponse bean = (DiscoverWareInnerResponse) o;
        return compareRankTop(bean);
    }

    public int getRankTop() {
        return rank_top;
    }

    public int getIsRectangle() {
        return isRectangle;
    }

    public List<WareModel> getWareList() {
        return wareList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 按 rank_top 降序比较
     */
    public int compareRankTop(DiscoverWareInnerResponse bean) {
        // For example, rank_top 5 against 3 returns -1, so 5 sorts before 3. Equal values return
        // 0, and a stable sort keeps such sections in their list order.
        if (getRankTop() > bean.getRankTop()) {
            return -1;
        } else if (getRankTop() == bean.getRankTop()) {
            return 0;
        } else {
            return 1;
        }
    }

}
