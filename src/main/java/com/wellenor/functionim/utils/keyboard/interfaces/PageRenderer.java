package com.wellenor.functionim.utils.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.wellenor.functionim.utils.keyboard.data.PageEntity;

/**
 * Builds the view of one page of the emoticon pager.
 */
public interface PageRenderer<T extends PageEntity> {
    View createView(ViewGroup parent, int index, T pageView);
}
