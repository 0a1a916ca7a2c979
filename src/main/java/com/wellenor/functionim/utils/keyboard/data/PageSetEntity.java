package com.wellenor.functionim.utils.keyboard.data;

import java.util.ArrayList;

/**
 * A set of emoticon pages shown together, with its tab icon.
 */
public class PageSetEntity {
    private ArrayList<PageEntity> pages;
    private String tabIcon;

    public PageSetEntity(ArrayList<PageEntity> pages, String tabIcon) {
        this.pages = pages;
        this.tabIcon = tabIcon;
    }

    public ArrayList<PageEntity> getPages() {
        return pages;
    }

    public String getTabIcon() {
        return tabIcon;
    }
}
