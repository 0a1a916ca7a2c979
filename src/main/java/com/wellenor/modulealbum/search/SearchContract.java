/*
 * Declares the search screen's presenter and view roles, each typed against the other.
 */
package com.wellenor.modulealbum.search;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface SearchContract
{
    interface Presenter extends EventListener
    {
    }

    interface View extends BaseView<Presenter>
    {
    }

}
