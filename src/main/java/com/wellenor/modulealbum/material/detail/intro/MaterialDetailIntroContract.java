/*
 * Groups the intro screen's view and presenter interfaces; neither adds methods to its base type.
 */
package com.wellenor.modulealbum.material.detail.intro;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public class MaterialDetailIntroContract {

    interface MaterialDetailIntroView extends BaseView<MaterialDetailIntroPresenter> {

    }

    interface MaterialDetailIntroPresenter extends EventListener {

    }

}
