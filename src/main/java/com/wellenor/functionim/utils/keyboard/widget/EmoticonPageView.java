/*
 * The constructor creates one GridView and adds it as the only child. Callers set its column count
 * through setNumColumns and reach the grid itself through getEmoticonsGridView.
 */
package com.wellenor.functionim.utils.keyboard.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

/**
 * One emoticon page: a grid that fills the page.
 */
public class EmoticonPageView extends RelativeLayout {

    private GridView gridView;

    public EmoticonPageView(Context context) {
        super(context);
        gridView = new GridView(context);
        gridView.setGravity(Gravity.CENTER);
        // A transparent selector keeps the grid from drawing a highlight over a pressed cell.
        gridView.setSelector(android.R.color.transparent);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return gridView;
    }

    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
    }
}
