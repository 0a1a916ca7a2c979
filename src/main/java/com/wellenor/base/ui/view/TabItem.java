/*
 * Tab holding only a title; both icon getters of the implemented interface return 0.
 */
package com.wellenor.base.ui.view;

/**
 * Text-only tab of a CommonTabLayout.
 */
public class TabItem implements com.flyco.tablayout.a.a_2 {

    private String title;

    public TabItem(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
