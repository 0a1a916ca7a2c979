/*
 * Reports one view of a post to the anchor API and forgets it: every callback is empty, so success
 * and each kind of failure end silently.
 */
package com.wellenor.base.utils;

import com.wellenor.base.AppConfig;
import com.wellenor.base.api.AnchorApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reports a post view to the server; the answer is not used.
 */
public class PostRequests {

    public static void sendPostId(int postId) {
        // NO_CACHE sends each call on to the server, so every view is counted.
        HttpManager.newBaseUrlRequest(AnchorApi.addPostViewCount)
                .cacheMode(CacheMode.NO_CACHE)
                .params("post_id", postId)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String msg) {
                    }

                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception e) {
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                    }
                });
    }
}
