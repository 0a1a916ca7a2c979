/*
 * Syncs the message box with the server, then shows message tags read from the local database.
 * onLoadState either clears the database first, when the config flag CK_HASTO_REFRESH_MESSAGE_ALL
 * is set, or asks only for messages after the newest stored type-0 id. fetchMessages stores user
 * messages as type 0 and broadcast messages as type 1, and each of its success and error callbacks
 * calls loadTags. loadTags picks tabs, an empty state or a no-network state, the last only after
 * the request itself failed.
 */
package com.wellenor.modulemessage.queue;

import android.content.Intent;
import android.util.Log;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.MessageBoxApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.bean.MessageTagBean;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.basemodels.response.MessageBoxGetResponse;
import com.wellenor.functiondatabase.dao.MessageDao;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息队列Presenter
 */
public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    public MessagePresenter(MessageContract.View view, Intent intent) {
        super(view, intent);
    }

    /**
     * Replaced as a whole by each loadTags result; onInitView only sets an empty list.
     */
    private List<MessageTagBean> tags;

    @Override
    public void onInitView() {
        tags = new ArrayList<>();
    }

    @Override
    public void loadTags(final boolean isNetworkError) {
        (new AsyncHelper<List<MessageTagBean>>()).loadAsync(new AsyncHelper.ValueCallback<List<MessageTagBean>>() {
            @Override
            public List<MessageTagBean> provide() {
                // Tags come from the local database, so they reflect whatever fetchMessages
                // managed to store.
                return new MessageDao(BaseApplication.AppContext).getTagList();
            }

            @Override
            public void accept(List<MessageTagBean> messageTagBeen) {
                tags = messageTagBeen;

                // The tag count is trimmed: a single tag is cleared so the empty state shows, two
                // become one by dropping the second, and three or more are kept, so sizes 1, 2 and
                // 3 end as 0, 1 and 3.
                if (tags != null && tags.size() == 1) {
                    tags.clear();
                }

                if (tags != null && tags.size() == 2) {
                    tags.remove(1);
                }

                // A null list from the DAO takes the same path as an empty one.
                if (tags != null && tags.size() > 0) {
                    view.showTabs(tags);
                    view.showNormal();
                } else {
                    // Only the onRequestError path passes true, so the no-network state shows just
                    // when the HTTP call failed and no tags exist locally.
                    if (isNetworkError) {
                        view.showNoNetWork();
                    } else {
                        view.showEmpty();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {
        // 是否要删除所有数据
        boolean refreshAll = (boolean) AppConfig.getInstance().getValue("CK_HASTO_REFRESH_MESSAGE_ALL", false);
        // When the flag is set, all stored messages are deleted first and the fetch starts from
        // mid 0 with resetRefreshAll true, so the flag is cleared only after that fetch completes.
        if (refreshAll) {
            new AsyncHelper().loadAsync(new AsyncHelper.ValueCallback() {
                @Override
                public Object provide() {
                    new MessageDao(BaseApplication.AppContext).clearAll();
                    return null;
                }

                @Override
                public void accept(Object o) {
                    // Starting the fetch from accept keeps it after the clear step.
                    fetchMessages(0, true);
                }
            });
        } else {
            // 获取最新消息ID
            MessageDao dao = new MessageDao(BaseApplication.AppContext);
            // Only type-0 user messages set the starting id; broadcast messages, stored as type 1,
            // are not considered.
            MessageModel latestMessage = dao.getLatestByMessageType(0);

            // With no stored type-0 message, mid stays 0, the same value the full refresh sends.
            int mid = 0;
            if (latestMessage != null) {
                mid = latestMessage.getId();
            }

            fetchMessages(mid, false);
        }
    }

    /**
     * Posts uid, the clientid config value with a default of 0, and mid to
     * MessageBoxApi.getMessage; mid is the newest known type-0 id, or 0 for a full fetch.
     * resetRefreshAll is true only on the clear-all path.
     */
    private void fetchMessages(int mid, final boolean resetRefreshAll) {
        view.showLoading("正在获取最新消息...");

        (HttpManager.newBaseUrlRequest(MessageBoxApi.getMessage)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0)))
                .params("mid", mid)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String json, Call call, Response response) {
                        Log.e("MessagePresenter", json.toString());
                        // A null parse result counts as failure: tags are still loaded from the
                        // database and the refresh reports false.
                        MessageBoxGetResponse messageBoxResponse = JsonUtils.fromJsonBean(json, MessageBoxGetResponse.class);
                        if (messageBoxResponse != null) {

                            final List<MessageModel> newMessages = messageBoxResponse.getResponse().getUserMessages();
                            final List<MessageModel> systemMessages = messageBoxResponse.getResponse().getBroadcastMessages();

                            // concat inserts all user messages before any broadcast message, one
                            // by one on the io scheduler; the Integer values it emits are ignored.
                            Observable.concat(Observable.fromIterable(newMessages)
                                    .map(new Function<MessageModel, Integer>() {
                                        @Override
                                        public Integer apply(MessageModel model) throws Exception {
                                            // Type 0 marks user messages: onLoadState takes mid
                                            // from this type, and MessageDetailPresenter reports
                                            // read ids only for it.
                                            model.setMessageType(0);
                                            new MessageDao(BaseApplication.AppContext).insertMessage(model);
                                            return 0;
                                        }
                                    }),
                                    Observable.fromIterable(systemMessages).map(new Function<MessageModel, Integer>() {
                                        @Override
                                        public Integer apply(MessageModel model) throws Exception {
                                            model.setMessageType(1);
                                            new MessageDao(BaseApplication.AppContext).insertMessage(model);
                                            return 0;
                                        }
                                    })
                            ).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Integer>() {

                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // An insert failure ends the stream; messages stored
                                            // before it stay, and the flag is not reset, so the
                                            // next load clears everything again.
                                            view.refreshFinish(false);
                                            loadTags(false);
                                        }

                                        @Override
                                        public void onNext(Integer result) {
                                        }

                                        @Override
                                        public void onComplete() {

                                            // Tags are reloaded only after every insert has
                                            // finished, so they are read from the updated
                                            // database.
                                            loadTags(false);
                                            view.refreshFinish(true);


                                            // The flag is cleared only after a clear-and-fetch has
                                            // fully succeeded, so any failed attempt leaves it set
                                            // and the next load starts over from an empty
                                            // database.
                                            if (resetRefreshAll) {
                                                AppConfig.getInstance().putValue("CK_HASTO_REFRESH_MESSAGE_ALL", false);
                                            }
                                        }
                                    });
                        } else {
                            loadTags(false);
                            view.refreshFinish(false);
                        }
                    }

                    @Override
                    protected void onResultError(String json, Call call, Response response, String int_values) {
                        // Server-reported and parse errors still show the local tags without the
                        // no-network state.
                        view.refreshFinish(false);
                        loadTags(false);
                    }

                    @Override
                    protected void onParseError(String json, Call call, Response response, Exception e) {
                        view.refreshFinish(false);
                        loadTags(false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        // A failed request is the only case passed to loadTags as a network error,
                        // so with no local tags the no-network state shows.
                        view.refreshFinish(false);
                        loadTags(true);
                    }
                });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
