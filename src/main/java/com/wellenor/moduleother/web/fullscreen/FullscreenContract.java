/*
 * Contract for a fullscreen web screen: the view loads a URL and receives uploaded-image JSON, and
 * the actions prepare picture selection and show its chooser.
 */
package com.wellenor.moduleother.web.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface FullscreenContract {

    interface FullscreenView extends BaseView<FullscreenActions> {
        void setUrl(String url);
        void setImageToJs(String imageUrl);
    }


    interface  FullscreenActions extends  EventListener{
        void initPhotoFactory(Activity activity, Context context);
        void showPicChooser(Context context);
    }
}
