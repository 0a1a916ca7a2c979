package com.wellenor.functionim.utils.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import com.wellenor.functionim.utils.keyboard.interfaces.PageRenderer;

import java.util.List;

/**
 * One page of emoticons: its items, grid size, where the delete button goes, and its view once
 * built.
 */
public class PageEntity {

    /**
     * Where the delete button stands on the page: none, right after the last item, or in the last
     * cell.
     */
    public enum Position {
        NONE, FOLLOW, LAST
    }

    private View view;
    private PageRenderer pageRenderer;
    private List<Object> emoticons;
    private int rows;
    private int numColumns;
    private Position position = Position.NONE;

    public PageEntity(List<Object> emoticons, int rows, int numColumns, Position position, PageRenderer pageRenderer) {
        this.emoticons = emoticons;
        this.rows = rows;
        this.numColumns = numColumns;
        this.position = position;
        this.pageRenderer = pageRenderer;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public List<Object> getEmoticons() {
        return emoticons;
    }

    public int getRows() {
        return rows;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public Position getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int index) {
        if (pageRenderer != null) {
            return pageRenderer.createView(container, index, this);
        }
        return view;
    }
}
