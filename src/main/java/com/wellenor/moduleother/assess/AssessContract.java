/*
 * Declares what the assess presenter pushes into its view: an optional title, a numeric assess id
 * and the page URL.
 */
package com.wellenor.moduleother.assess;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface AssessContract {
    interface AssessView extends BaseView<AssessPresenter> {
        void setTitle(String title);

        void setId(int id);
        void setUrl(String url);
    }

    interface AssessPresenter extends EventListener {

    }
}
