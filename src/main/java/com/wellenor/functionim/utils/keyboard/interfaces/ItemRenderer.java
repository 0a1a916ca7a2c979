package com.wellenor.functionim.utils.keyboard.interfaces;

import android.view.ViewGroup;

import com.wellenor.functionim.utils.keyboard.adpater.EmoticonsAdapter;

/**
 * Fills one cell of an emoticon page.
 */
public interface ItemRenderer<T> {
    void render(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, T item, boolean isDelete);
}
