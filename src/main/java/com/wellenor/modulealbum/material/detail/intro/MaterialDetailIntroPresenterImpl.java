/*
 * Presenter for the intro view. It passes the view and intent to BasePresenter and leaves its
 * init, load-state and event callbacks empty, so the fragment shows its HTML with no presenter
 * work.
 */
package com.wellenor.modulealbum.material.detail.intro;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

public class MaterialDetailIntroPresenterImpl extends BasePresenter<MaterialDetailIntroContract.MaterialDetailIntroView> implements  MaterialDetailIntroContract.MaterialDetailIntroPresenter {

    /**
     * The intro fragment passes a null intent here.
     */
    public MaterialDetailIntroPresenterImpl(MaterialDetailIntroContract.MaterialDetailIntroView view,Intent intent) {
        super(view,intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean showloading, boolean enableClick) {

    }

    @Override
    public void onEventComming(EventMessage msg) {

    }
}
