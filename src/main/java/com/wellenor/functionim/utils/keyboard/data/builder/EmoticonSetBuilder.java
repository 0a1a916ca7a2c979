/*
 * Setters store the grid size, emoticons, page renderer, delete-button position and tab icon, and
 * each returns the builder so calls chain. build reads those fields once and cuts the emoticon
 * list into consecutive slices. It wraps each slice in a PageEntity with the same grid settings,
 * position and renderer, then returns the pages with the tab icon as one PageSetEntity. build does
 * not change any field, so calling it again gives an equal set.
 */
package com.wellenor.functionim.utils.keyboard.data.builder;

import com.wellenor.functionim.utils.keyboard.data.PageEntity;
import com.wellenor.functionim.utils.keyboard.data.PageSetEntity;
import com.wellenor.functionim.utils.keyboard.interfaces.PageRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list of emoticons into pages of rows x columns cells.
 */
public class EmoticonSetBuilder {
    private int rows;
    private int columns;
    /**
     * Starts empty, so build without setEmoticons returns a set with no pages.
     */
    private List<Object> emoticons = new ArrayList<>();
    private PageRenderer<PageEntity> pageRenderer;
    /**
     * NONE by default, so every cell of a page holds an emoticon.
     */
    private PageEntity.Position position = PageEntity.Position.NONE;
    private String tabIcon;

    public EmoticonSetBuilder setRows(int rows) {
        this.rows = rows;
        return this;
    }

    public EmoticonSetBuilder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public EmoticonSetBuilder setEmoticons(List<Object> emoticons) {
        this.emoticons = emoticons;
        return this;
    }

    public EmoticonSetBuilder setPageRenderer(PageRenderer<PageEntity> pageRenderer) {
        this.pageRenderer = pageRenderer;
        return this;
    }

    public EmoticonSetBuilder setPosition(PageEntity.Position position) {
        this.position = position;
        return this;
    }

    public EmoticonSetBuilder setTabIcon(String tabIcon) {
        this.tabIcon = tabIcon;
        return this;
    }

    public PageSetEntity build() {
        // A page with a delete button keeps one cell for it.
        int pageSize = rows * columns - (position != PageEntity.Position.NONE ? 1 : 0);
        ArrayList<PageEntity> pages = new ArrayList<>();
        // Precondition: rows and columns must be set so that pageSize is positive, or start never
        // moves forward. With 3 rows, 7 columns and a position set, pageSize is 20, so 45
        // emoticons give starts 0, 20 and 40 and pages of 20, 20 and 5.
        for (int start = 0; start < emoticons.size(); start += pageSize) {
            int end = Math.min(start + pageSize, emoticons.size());
            // The slice is copied because subList is only a view of the source list.
            pages.add(new PageEntity(new ArrayList<>(emoticons.subList(start, end)), rows, columns, position, pageRenderer));
        }
        return new PageSetEntity(pages, tabIcon);
    }
}
