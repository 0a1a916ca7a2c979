/*
 * Pairs the intro presenter, which receives events, with the intro view it drives through the base
 * view contract.
 */
package com.wellenor.modulealbum.album.audios.intro;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface IntroContract {
    //需要继承的接口，不能操作UI的
    public interface IntroPresenter extends EventListener {
    }

    //需要继承的接口，可以操作UI的
    public interface IntroView extends BaseView<IntroPresenter> {
    }
}
