/*
 * Loads read-receipt details for one group message named by the Intent's messageId and groupId
 * extras. The message is looked up once, in the constructor. onInitView closes the screen when the
 * message or either id is missing, and onLoadState fetches receipts asynchronously, passing
 * successful results to refreshView.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.readmember;

import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;

import java.util.List;

public class ReadMemberPresenter extends BasePresenter<ReadMemberContract.View> implements ReadMemberContract.Presenter {

    private int messageId;
    private long groupId;
    private Message message;

    public ReadMemberPresenter(ReadMemberContract.View view, Intent intentData) {
        super(view, intentData);
        // A missing extra reads as 0, which onInitView treats as invalid.
        messageId = intentData.getIntExtra("messageId", 0);
        groupId = intentData.getLongExtra("groupId", 0);
        Conversation conversation = JMessageClient.getGroupConversation(groupId);
        // 会话不存在时 message 为 null，由 onInitView 关闭页面
        message = conversation != null ? conversation.getMessage(messageId) : null;
    }


    @Override
    public void onInitView() {
        // No return follows finishActivity, so the fragment carries on; onLoadState then does
        // nothing while the message is null.
        if (messageId == 0 || groupId == 0 || message == null) {
            view.finishActivity();
        }
    }

    @Override
    public void onLoadState(boolean pullToRefresh, boolean showDialog) {
        if (message == null) {
            return;
        }
        message.getReceiptDetails(new GetReceiptDetailsCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<ReceiptDetails> receiptDetails) {

                // Only code 0 reaches the view; any other code is dropped without telling the
                // user.
                if (responseCode == 0) {
                    view.refreshView(receiptDetails);
                }
            }
        });
    }

    @Override
    public void onEventComming(EventMessage event) {

    }

}
