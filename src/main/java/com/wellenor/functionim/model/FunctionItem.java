package com.wellenor.functionim.model;

/**
 * One entry of the chat function panel: an icon and its title.
 */
public class FunctionItem {
    private int iconResId;
    private String title;

    public FunctionItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
