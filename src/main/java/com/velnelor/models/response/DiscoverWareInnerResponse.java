/*
 * One discover section (id, rank_top, isRectangle, title, icon and a ware list) that orders itself
 * by rank_top, with the highest first, through a raw Comparable.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.WareModel;

import java.util.List;

public class DiscoverWareInnerResponse implements IBean, Comparable {
    private int id;
    private int rank_top;
    private int isRectangle;
    private String title;
    private String icon;
    private List<WareModel> wareList;

    /**
     * Requires another DiscoverWareInnerResponse: the cast throws ClassCastException for any other
     * type, and the work is handed to compareRank.
     */
    @Override
    public int compareTo(Object o) {

        return compareRank((DiscoverWareInnerResponse) o);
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

    // Sorts by rank_top in descending order
    public int compareRank(DiscoverWareInnerResponse other) {
        // Returns -1 when this rank is higher, so higher ranks come first. For example, rank_top 5
        // against 3 gives -1, 3 against 5 gives 1, and equal ranks give 0.
        return this.getRankTop() > other.getRankTop() ? -1 : this.getRankTop() == other.getRankTop() ? 0 : 1;
    }
}
