/*
 * Presenter for the search screen that hands the view and launching intent to its base class;
 * every hook here is empty, so the fragment drives all search work itself.
 */
package com.wellenor.modulealbum.search;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class SearchPresenter extends BasePresenter<SearchContract.View>
        implements SearchContract.Presenter {

    public SearchPresenter(@NonNull SearchContract.View viewer, Intent intent) {
        super(viewer, intent);
    }

    /**
     * Called at the end of the fragment's initView.
     */
    @Override
    public void onInitView() {
    }

    @Override
    public void onLoadState(boolean been, boolean need) {

    }

    @Override
    public void onEventComming(EventMessage event) {


    }

}
