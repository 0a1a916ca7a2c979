/*
 * Builds the message list from the local store, one row per message type showing that type's
 * latest message. When no type has one, it shows a placeholder text instead. onResume rebuilds the
 * rows through onRetry, so new messages and read states show again after returning from a detail
 * page. Tapping a row broadcasts a workflow request for the detail page with that type and title,
 * logs a stats event and reports the message read to the server.
 */
package com.garlanor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanor.activity.PlateActivity;
import com.garlanor.activity.me.adapter.MessageQueueAdapter;
import com.garlanor.callback.Callbacks;
import com.garlanor.db.MessageStore;
import com.garlanor.util.PrefsStore;
import com.garlanor.util.StatsTracker;
import com.garlanor.model.Message;
import com.garlanor.model.MessageQueueBean;
import com.garlanor.model.User;
import com.garlanor.task.MessageTasks;
import com.google.gson.Gson;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MessageQueueActivity extends PlateActivity {
    private ListView queueListView;
    private MessageQueueAdapter queueAdapter;
    private MessageStore messageStore;
    private List<MessageQueueBean> queueItems;

    private TextView emptyText;

    //标记消息已读
    private void markItemRead(final int messageType, final int messageId) {
        // Skips negative types and the case where no user is stored; the server reply is ignored.
        if (messageType >= 0) {
            Gson gson = new Gson();
            User user = gson.fromJson(
                    PrefsStore.getInstance().getString("gUser"),
                    User.class);
            if (user != null) {
                MessageTasks.markRead(user.getId(), messageId, messageType, new Callbacks.ResponseCallback() {
                    @Override
                    public boolean onResponse(String response) {
                        return false;
                    }
                });
            }
        }
    }

    private void adjustHeaderHeight() {
        mainPackage = "com.garlanor.messagequeue";
        titleText.setText("消息");
        hidePlayer();
        View.inflate(this, R.layout.body_messagequeue, bodyBox);
        queueListView = (ListView) findViewById(R.id.lvMessageQueue);
        emptyText = (TextView) findViewById(R.id.noMessageText);
        queueListView.setAdapter(queueAdapter);
        queueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // queueItems is the list the adapter was built with and is refilled by onRetry, so
                // position indexes the row that was tapped.
                int type = queueItems.get(position).getType();
                String title = queueItems.get(position).getTitle();
                // The broadcast carries this screen's mainPackage as page and messagedetail as
                // action. It also carries the type and title extras that MessageDetailActivity
                // reads from its intent.
                Intent intent = new Intent("com.garlanor.workflow");
                intent.putExtra("page",
                        mainPackage);
                intent.putExtra("action",
                        "messagedetail");
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                StatsTracker.getInstance().onEvent("message_queue_item_click", "type", type);
                sendBroadcast(intent);
                markItemRead(queueItems.get(position).getType(),queueItems.get(position).getId());
            }
        });
    }

    // 按类型汇总每类最新的本地消息
    @Override
    protected void onRetry() {
        // Cleared first so repeated calls from onResume do not duplicate rows. isFirstLoad stays
        // true only when no type yields a latest message, and it chooses between the empty text
        // and refreshing the adapter.
        queueItems.clear();
        boolean isFirstLoad = true;
        List<Integer> num = messageStore.getMessageTypes();
        if (num != null) {
            for (int i : num) {
                Message message = messageStore.getLatestMessage(i);
                if (message != null) {
                    MessageQueueBean messageQueueBean = new MessageQueueBean();
                    messageQueueBean.setId(message.getId());
                    messageQueueBean.setContent(message.getContent());
                    messageQueueBean.setTitle(message.getTitle());
                    if (i==1){
                        // Type 1 rows always show this fixed title instead of the stored one.
                        messageQueueBean.setTitle("小卖部");
                    }
                    messageQueueBean.setImageUrl(message.getImageUrl());
                    messageQueueBean.setIsRead(message.getIsRead());
                    // Only the trimmed time before its first space is used, split on '-'; the
                    // second and third fields become month and day, shown as month 月 day 日. A time
                    // with fewer than three dash-separated fields throws
                    // ArrayIndexOutOfBoundsException.
                    String[] data = message.getTime().trim().split(" ")[0].split("-");
                    messageQueueBean.setDate(data[1] + "月" + data[2] + "日");
                    messageQueueBean.setType(i);

                    queueItems.add(messageQueueBean);
                    isFirstLoad = false;
                }
            }
        }
        if (isFirstLoad){
            emptyText.setVisibility(View.VISIBLE);
        }else {
            emptyText.setVisibility(View.GONE);
            queueAdapter.setData(queueItems);
            queueAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queueItems = new ArrayList<>();
        queueAdapter = new MessageQueueAdapter(this, queueItems);
        messageStore = new MessageStore(this);
        adjustHeaderHeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRetry();
    }
}
