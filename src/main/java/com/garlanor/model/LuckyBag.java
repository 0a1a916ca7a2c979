/*
 * Holds one lucky bag's listing data: its id, display text, price, sell-start text and audio
 * entries, plus a selection flag, which is the only field with a setter.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

public class LuckyBag implements IModel {
    private int id;
    private String name;
    private String avatar;
    private String description;
    private String startsell;
    private double price;
    private int rank;

    private List<LuckyBagAudio> audiolist;

    /**
     * This is a boxed Boolean that starts at false. Because setIsSelected accepts null,
     * getIsSelected can return null instead of false.
     */
    private Boolean isSelected = false;

    public int getId() {
        return id;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Returns the held list itself rather than a copy, so a caller's changes show in this bag.
     */
    public List<LuckyBagAudio> getAudiolist() {
        return audiolist;
    }

    public String getStartsell() {
        return startsell;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }
}
