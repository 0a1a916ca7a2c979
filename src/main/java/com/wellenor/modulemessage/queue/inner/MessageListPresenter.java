package com.wellenor.modulemessage.queue.inner;

import android.content.Context;
import android.content.Intent;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.basemodels.bean.MessageQueueBean;
import com.wellenor.basemodels.bean.MessageTagBean;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.functiondatabase.dao.MessageDao;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds message rows from the local MessageDao for one tag type and reports whether any row has
 * new messages.
 */
public class MessageListPresenter extends BasePresenter<MessageListContract.MessageListView> implements MessageListContract.MessageListPresenterApi {

    //消息列表
    private List<MessageQueueBean> messages;

    private MessageTagBean tagBean;

    //消息类型
    private int messageType = 0;

    public MessageListPresenter(MessageListContract.MessageListView view, Intent intent) {
        super(view, intent);
    }

    /**
     * 初始化消息列表
     */
    @Override
    public void onInitView() {
        // The same instance is handed to the view and is later cleared and refilled in place.
        messages = new ArrayList<>();
        view.showMessages(messages);
    }

    @Override
    public void onLoadState(boolean isPullRefresh, boolean isLoadMore) {

        // Cleared on the calling thread before the query starts. Rows are re-added from the io
        // thread below.
        messages.clear();

        // tagBean must be non-null here. Its tag type selects which message ids are loaded.
        Observable.just(tagBean.getMessageTagType()).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer messageType) throws Exception {
                List<Integer> messageIds = new MessageDao(BaseApplication.AppContext).getTypesByTag(messageType);

                if(messageIds != null) {
                    return Observable.fromIterable(messageIds);
                } else {
                    // A null id list gives an empty stream, so the consumer below never runs for
                    // this load.
                    return Observable.empty();
                }

            }
        }).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer messageId) throws Exception {
                MessageModel messageModel = new MessageDao(BaseApplication.AppContext).getLatestByType(messageId);

                // An id with no stored model adds no row but still emits a value.
                if(messageModel != null) {
                    MessageQueueBean messageQueueBean = new MessageQueueBean();
                    messageQueueBean.setAvatar(messageModel.getAvatar());
                    messageQueueBean.setContent(messageModel.getContent());
                    messageQueueBean.setTitle(messageModel.getTitle());
                    messageQueueBean.setMessageId(messageModel.getId());

                    //有新的消息
                    int newMessageCount =  new MessageDao(BaseApplication.AppContext).getUnreadCountByType(messageId);

                    messageQueueBean.setNewCount(newMessageCount);

                    // createTime is expected as "date time" with the date as three '-'-separated
                    // fields. Fields 1 and 2 are kept with a suffix after each, and the year is
                    // dropped. For example, month "03" and day "08" keep their leading zeros. A
                    // shorter value throws ArrayIndexOutOfBoundsException.
                    String[] stampins = messageModel.getCreateTime().trim().split(" ");

                    String[] stampen = stampins[0].split("-");

                    messageQueueBean.setTime(stampen[1] + "\u6708" + stampen[2] + "\u65e5");

                    messageQueueBean.setMessageType(messageId);

                    messages.add(messageQueueBean);
                }

                // The value is ignored. It only makes the consumer run once per processed id.
                return 0;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                view.refreshMessages(messages);
            }
        });

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {

            // Only this event code is handled. All others are ignored.
            case 200025:
                notifyUnreadState();
                break;
        }
    }

    /**
     * 通知未读状态
     */
    private void notifyUnreadState() {

        // An empty list counts as no unread, so 200029 is posted.
        boolean hasUnread = false;

        for(MessageQueueBean messag : messages) {
            if(messag.getNewCount() > 0) {
                hasUnread = true;
                break;
            }
        }

        if(hasUnread) {
            EventSender.postEvent(200028, messageType);
        } else {

            EventSender.postEvent(200029, messageType);
        }
    }

    @Override
    public void setTagBean(MessageTagBean tagBean) {

        if(tagBean != null) {
            this.tagBean = tagBean;
        }
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void openDetail(Context context, int pos) {

        // pos must index messages in the same order as the adapter rows. The row bean is passed
        // under the key "messagequeuebean".
        RouteHelper.buildPostcard(context, "/module_message/detail").withSerializable("messagequeuebean", messages.get(pos)).navigation(context);
    }
}
