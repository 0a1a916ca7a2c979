/*
 * Callback used for shares started from the JS bridge. ShareHelper calls onShareFirst once the
 * share is sent, onShareSecond when it completes, and onShareThird on an error or a cancel.
 */
package com.wellenor.functionshare.share;

import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.functionshare.share.core.ShareCallback;

public interface JsShareListener extends ShareCallback {

    void onShareFirst(JsShareConfigModel model);

    void onShareSecond(JsShareConfigModel model);

    void onShareThird(JsShareConfigModel model);

}
