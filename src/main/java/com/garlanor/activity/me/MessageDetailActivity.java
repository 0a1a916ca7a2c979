/*
 * Lists the locally stored messages of one type, given with its title by the intent, and marks
 * each shown message read in the local store. onCreate creates the list, adapter and store before
 * initViews, because initViews ends by calling onRetry, which uses all three.
 */
package com.garlanor.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garlanor.activity.PlateActivity;
import com.garlanor.activity.me.adapter.MessageDetailAdapter;
import com.garlanor.db.MessageStore;
import com.garlanor.model.Message;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends PlateActivity {
    private ListView listView;
    private MessageDetailAdapter adapter;
    private MessageStore messageStore;
    private List<Message> messages;
    private String title = " ";
    private int messageType = 0;

    private void adjustHeaderHeight() {
        // A missing title extra leaves title null, replacing the single-space default; a missing
        // type reads 0.
        title = getIntent().getStringExtra("title");
        messageType = getIntent().getIntExtra("type", 0);
    }

    private void initViews() {
        mainPackage = "com.garlanor.messagedetail";
        titleText.setText(title);
        hidePlayer();
        View.inflate(this, R.layout.body_messagedetail, bodyBox);
        listView = (ListView) findViewById(R.id.lvMessageDetail);
        listView.setAdapter(adapter);
        onRetry();
    }

    // 加载该类型的本地消息
    @Override
    protected void onRetry() {
        messages = messageStore.getMessagesByType(messageType);
        adapter.setData(messages);
        adapter.notifyDataSetChanged();
        // 将本地消息设置为"已读"
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setIsRead(1);
            messageStore.updateMessage(messages.get(i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messages = new ArrayList<Message>();
        adapter = new MessageDetailAdapter(this, messages);
        messageStore = new MessageStore(this);
        adjustHeaderHeight();
        initViews();
    }
}
