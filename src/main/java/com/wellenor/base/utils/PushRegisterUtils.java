/*
 * Registers the device's push registration id with the server for the current user. registerPush
 * sends the stored "clientid" (default 0), regId and platform in one request and returns as soon
 * as it is queued. All four callbacks are empty, so a failed registration is neither retried nor
 * reported.
 */
package com.wellenor.base.utils;

import com.wellenor.base.AppConfig;
import com.wellenor.base.api.PushApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

public class PushRegisterUtils {
    /**
     * Nothing is stored locally to mark a registration as done, so every call queues a new
     * request, even with the same regId.
     */
    public static void registerPush(String regId, String platform) {
        HttpManager.newBaseUrlRequest(PushApi.regUser)
                .addParam("user_id", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                .addParam("reg_id", regId, new boolean[0])
                .addParam("platform", platform, new boolean[0])
                .enqueue(new JsonCallback() {
                    @Override
                    protected void onSuccess(String jsonStr, Call call, Response response) {

                    }

                    @Override
                    protected void onResultError(String jsonStr, Call call, Response response, String msg) {

                    }

                    @Override
                    protected void onParseError(String jsonStr, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception ex) {

                    }
                });
    }
}
