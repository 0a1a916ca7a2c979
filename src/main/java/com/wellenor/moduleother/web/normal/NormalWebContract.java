/*
 * MVP contract for a web screen: the presenter is initialised with an activity and a context, and
 * the view loads a URL and passes strings to page JavaScript.
 */
package com.wellenor.moduleother.web.normal;

import android.app.Activity;
import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface NormalWebContract {

    interface NormalWebPresenter extends EventListener {
        void init(Activity activity, Context context);

        void attachContext(Context context);
    }

    interface NormalWebView extends BaseView<NormalWebPresenter> {
        void setUrl(String url);

        void setImageToJs(String str);
    }
}
