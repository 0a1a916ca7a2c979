/*
 * Sends one statistics record of an integer type for the current user. postType posts the stored
 * "clientid" (default 0) as uid, together with type, to ConfigApi.statLog. Every callback is
 * empty, so a record is lost on any failure and callers get no result.
 */
package com.wellenor.base.utils;

import com.wellenor.base.AppConfig;
import com.wellenor.base.api.ConfigApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

public class TypeRecordUtils {
    /**
     * Nothing is batched or deduplicated: calling twice with the same type sends two requests.
     */
    public static void postType(int type) {
        HttpManager.newBaseUrlRequest(ConfigApi.statLog)
                .addParam("uid", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                .addParam("type", type, new boolean[0])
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
