/*
 * Pairs the download screen's view and presenter; the presenter also receives events.
 */
package com.wellenor.moduleme.download;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface DownloadContract {

    interface Presenter extends EventListener {

    }

    interface View extends BaseView<Presenter> {

    }
}
