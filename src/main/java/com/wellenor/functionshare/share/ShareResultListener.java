/*
 * A share callback whose success and failure hooks default to ShareCallback's onSuccess and
 * onFailure. ShareHelper's shared listener calls these hooks.
 */
package com.wellenor.functionshare.share;

import com.wellenor.functionshare.share.core.ShareCallback;

public interface ShareResultListener extends ShareCallback {

    default void onShareSuccess() {
        onSuccess();
    }

    default void onShareFailure() {
        onFailure();
    }

}
