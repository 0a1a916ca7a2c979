/*
 * Sends a create-folder POST for the collection screen and reports the outcome. createFolder
 * builds an uncached request carrying the stored client id, the given name and a random color,
 * then runs it with a JSON callback. Success posts event 200018 through EventSender instead of
 * touching the view; each kind of failure shows its own toast on the application context. The
 * other presenter hooks are empty.
 */
package com.wellenor.moduleme.collect.bag;

import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.RandomColors;

import okhttp3.Call;
import okhttp3.Response;

public class CreateFolderPresenter extends BasePresenter<CollectBagContract.CollectBagView> implements CollectBagContract.CollectBagPresenter {


    /**
     * Passes the view and optional Intent up to BasePresenter; CollectBagFragment supplies a null
     * Intent.
     */
    public CreateFolderPresenter(CollectBagContract.CollectBagView baseView, Intent data) {
        super(baseView, data);
    }

    @Override
    public void createFolder(String name) {
        // uid comes from the stored clientid value, defaulting to 0 and turned into a string by
        // appending an empty string, so a stored 42 is sent as "42".
        PostRequest postRequest = HttpManager.newBaseUrlRequest(CollectionApi.createBag)
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "", new boolean[0])
                .params("name", name, new boolean[0])
                .params("color", RandomColors.randomColor(), new boolean[0]);
        postRequest.execute(new JsonCallback() {
            @Override
            protected void onResultError(String jsonStr, Call call, Response response, String message) {
                // Shows the message the result error supplies, unlike parse and network failures,
                // which use fixed texts.
                Toast.makeText(BaseApplication.AppContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onParseError(String resultData, Call call, Response response, Exception e) {
                Toast.makeText(BaseApplication.AppContext, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String jsonStr, Call call, Response response) {
                // Signals success only by event code; the response body is not read here.
                EventSender.postEvent(200018);
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                Toast.makeText(BaseApplication.AppContext, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
