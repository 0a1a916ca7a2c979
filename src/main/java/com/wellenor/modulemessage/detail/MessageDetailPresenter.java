/*
 * Loads the messages of the conversation named by the intent's queue bean and shows them. Unread
 * ones are then marked read in the local database, and the highest id among them of type 0 is
 * reported through PushUtils. The fragment drives it: onInitView sets the title and an empty list,
 * and onLoadState reloads from MessageDao, appends, then runs markReadAndReport. The messages list
 * and maxMessageId are shared by these steps.
 */
package com.wellenor.modulemessage.detail;

import android.content.Intent;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.PushUtils;
import com.wellenor.basemodels.bean.MessageQueueBean;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.functiondatabase.dao.MessageDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情Presenter
 */
public class MessageDetailPresenter extends BasePresenter<MessageDetailContract.View> implements MessageDetailContract.Presenter {
    /**
     * Read from the messagequeuebean intent extra; when it is null, onInitView skips the title.
     */
    private MessageQueueBean bean;
    private List<MessageModel> messages;
    /**
     * Highest id among type-0 messages marked read in the current pass; 0 means there is nothing
     * to report.
     */
    private int maxMessageId = 0;

    public MessageDetailPresenter(MessageDetailContract.View view, Intent intent) {
        super(view, intent);
        this.bean = (MessageQueueBean) intent.getSerializableExtra("messagequeuebean");
    }

    @Override
    public void onInitView() {
        if (bean != null) {
            view.showTitle(bean.getTitle());
        }

        messages = new ArrayList<>();
        view.showMessages(messages);
    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {
        (new AsyncHelper<Integer>()).loadAsync(new AsyncHelper.ValueCallback<Integer>() {
            @Override
            public Integer provide() {
                // Replaces the list reference with the DAO result for this bean's message type, so
                // the view and the marking step both get this new list.
                messages = new MessageDao(BaseApplication.AppContext).getMessagesByType(bean.getMessageType());
                return 0;
            }

            @Override
            public void accept(Integer integer) {
                view.appendMessages(messages);
                // Runs after each reload, so it walks the list that was just loaded.
                markReadAndReport();
            }
        });
    }

    private void markReadAndReport() {

        Observable.fromIterable(messages)
                .map(new Function<MessageModel, Integer>() {
                    @Override
                    public Integer apply(MessageModel model) throws Exception {

                        // Only unread messages are changed and written back; with type-0 ids 7 and
                        // 9 both unread, maxMessageId ends at 9.
                        if (model.getIsRead() == 0) {
                            model.setIsRead(1);
                            if (model.getMessageType() == 0 && model.getId() > maxMessageId) {
                                maxMessageId = model.getId();
                            }
                            new MessageDao(BaseApplication.AppContext).markAsRead(model);
                        }

                        return 0;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // post
                        if (maxMessageId != 0) {
                            // Reset after reporting so that a later pass with no newly read type-0
                            // messages sends nothing.
                            PushUtils.markMessageRead(maxMessageId, bean.getMessageType());
                            maxMessageId = 0;
                        }
                    }
                });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
