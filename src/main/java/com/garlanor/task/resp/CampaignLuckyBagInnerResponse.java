/*
 * Carries the lucky bag campaign payload: a state code, day and bag counts, two rule texts, shop
 * and exchange links, an exchange code and the list of bags.
 */
package com.garlanor.task.resp;

import com.wellenor.basemodels.IModel;
import com.garlanor.model.LuckyBag;

import java.util.List;

public class CampaignLuckyBagInnerResponse implements IModel {
    private int state;
    private int luckydays;
    private int maxbags;
    private String rule1;
    private String rule2;
    private String urlshop;
    private String urlexchange;
    private String exchangecode;

    private List<LuckyBag> luckybags;

    public int getState() {
        return state;
    }

    /**
     * This is the only setter, so exchangecode is the one field that outside code can change once
     * the object exists.
     */
    public void setExchangecode(String exchangecode) {
        this.exchangecode = exchangecode;
    }

    public int getLuckydays() {
        return luckydays;
    }

    public int getMaxbags() {
        return maxbags;
    }

    public String getRule1() {
        return rule1;
    }

    public String getRule2() {
        return rule2;
    }

    public String getUrlexchange() {
        return urlexchange;
    }

    /**
     * Returns the held list rather than a copy, and it is null if no list was ever assigned.
     */
    public List<LuckyBag> getLuckybags() {
        return luckybags;
    }

    public String getExchangecode() {
        return exchangecode;
    }
}
