/*
 * Pairs a forum view, which receives the launch Intent and an upload result as a JSON string, with
 * a presenter that opens the picture picker.
 */
package com.wellenor.moduleanchor.forum;

import android.content.Context;
import android.content.Intent;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface ForumContract {
    interface View extends BaseView<Presenter> {
        void handleIntent(Intent intent);

        void showUploadResult(String jsonString);
    }

    interface Presenter extends EventListener {
        void showPickDialog(Context context);
    }

}
