/*
 * Drives the chat list for one conversation. It keeps the messages oldest first, picks a row
 * layout by content type and direction, and hands each row's content to MessageRenderer, while it
 * draws the time header, avatar and read-receipt label itself. Messages sent through
 * sendMessageById or found as unsent images go through a FIFO queue, and each send's completion
 * callback removes the head and starts the next. Older history is added to the front one page at a
 * time, and pageSize then records how many arrived, which getView uses to place time headers.
 * Other send helpers drive a single row's spinner, progress text and resend button.
 */
package com.wellenor.functionim.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.wellenor.base.ui.view.AvatarImageView;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.functionim.R;
import com.wellenor.functionim.render.MessageRenderer;
import com.wellenor.functionim.utils.MessageErrorHelper;
import com.wellenor.functionim.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Message适配器
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType. They must stay below getViewTypeCount, because
     * the list view keeps its recycled views in bins indexed by these values.
     */
    private final int sendTextType = 0;
    private final int receiveTextType = 1;
    private final int sendImageType = 2;
    private final int receiveImageType = 3;
    private final int sendVoiceType = 6;
    private final int receiveVoiceType = 7;
    private final int eventType = 10;
    private final int unknownType = 13;
    private Context context;
    /**
     * Same object as context, kept as an Activity so upload progress can be posted to the UI
     * thread.
     */
    private Activity activity;
    /**
     * Display order, oldest at index 0. The renderer gets this same list, and the field is only
     * reassigned in the constructor, so both always see the same contents.
     */
    private List<Message> messages = new ArrayList<>();

    /**
     * Starts at 18, the size of the first page. After each history load it holds how many messages
     * that load returned, or 0 when none came.
     */
    private int pageSize = 18;

    private int screenWidth;
    private LayoutInflater inflater;

    private ResendListener resendListener;
    private UnreceiptClickListener unreceiptClickListener;
    private MessageActionListener actionListener;
    private PositionLongClickListener longClickListener;
    private MessageRenderer renderer;
    private Conversation conversation;
    /**
     * Messages waiting to send, head first. The head is the one being sent and stays queued until
     * its completion callback polls it, so a non-empty queue means a send is in progress.
     */
    private Queue<Message> pendingQueue = new LinkedList<>();
    private boolean hasMoreHistory = false;
    private long groupId;

    List<Message> removedMessages = new ArrayList<>();
    /**
     * Scratch state for replaceMessage, reset at the start of each call.
     */
    List<Message> matchedMessages;
    int matchIndex;

    /**
     * Grows by one for each appended or sent message and by a page in expandDisplayCount. The
     * constructor starts it at the first page size.
     */
    private int displayCount;

    /**
     * Passes these values to the renderer unchanged; the adapter keeps no copy.
     */
    public void setRenderParams(List<String> atList, String atText, String targetAppKey) {
        if (renderer != null) {
            renderer.setRenderParams(atList, atText, targetAppKey);
        }
    }

    public void setReadListener(ReadReceiptListener listener) {
        if (renderer != null) {
            renderer.setReadListener(listener);
        }
    }

    public void setResendListener(ResendListener listener) {
        resendListener = listener;
    }

    public void setUnreceiptClickListener(UnreceiptClickListener listener) {
        unreceiptClickListener = listener;
    }

    public void setActionListener(MessageActionListener listener) {
        actionListener = listener;
    }

    /**
     * Reverses in place, so the page fetched from the newest end reads oldest first.
     */
    private void reverseList(List<Message> mList) {
        if (mList.size() > 0) {
            Collections.reverse(mList);
        }
    }

    //Load more history message
    public void loadMoreHistory() {
        // The offset is the number of messages already held, so each call fetches the next 18
        // older ones. Inserting each at index 0 reverses the page onto the front. For example,
        // holding 18, the call asks for messages 18 to 35 counted back from the newest.
        if (null != conversation) {
            List<Message> msgList = conversation.getMessagesFromNewest(messages.size(), 18);
            if (null != msgList) {
                for (Message msg : msgList) {
                    messages.add(0,msg);
                }
                // A non-empty page may hold unsent images, so the queue is scanned again. An empty
                // page marks history as used up and sets pageSize to 0, which getView's header
                // logic reads.
                if (msgList.size() > 0) {
                    enqueueUnsentImages();
                    pageSize = msgList.size();
                    hasMoreHistory = true;
                } else {
                    pageSize = 0;
                    hasMoreHistory = false;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Is true only after the last loadMoreHistory call returned a non-empty page.
     */
    public boolean hasMoreHistory() {
        return hasMoreHistory;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Adds the last page size, so calling this after loadMoreHistory grows the count by exactly
     * what was loaded.
     */
    public void expandDisplayCount() {
        displayCount += pageSize;
    }

    private void incrementDisplayCount() {
        displayCount += 1;
    }

    /**
     * Queues, in list order, every image still in created status that is not already queued.
     * Sending starts only if the queue was empty before the scan. Otherwise a send is already
     * running, and its completion callback will reach the new entries.
     */
    private void enqueueUnsentImages() {
        boolean idle = pendingQueue.isEmpty();
        for (Message msg : messages) {
            if (msg.getStatus() == MessageStatus.created && msg.getContentType() == ContentType.image && !pendingQueue.contains(msg)) {
                pendingQueue.offer(msg);
            }
        }
        if (idle && pendingQueue.size() > 0) {

            Message pending = pendingQueue.element();
            if (conversation.getType() == ConversationType.single) {
                sendMessage(pending);
            } else {
                sendMessage(pending);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the stored message with this id and queues it behind any pending images. The head
     * is sent only when the queue was empty; otherwise the completion callback sends it.
     */
    public void sendMessageById(int messageId) {
        Message msg = conversation.getMessage(messageId);
        boolean idle = pendingQueue.isEmpty();
        if (null != msg) {
            messages.add(msg);
            notifyDataSetChanged();
            incrementDisplayCount();
            pendingQueue.offer(msg);
        }
        if (idle && pendingQueue.size() > 0) {
            Message pending = pendingQueue.element();
            if (conversation.getType() == ConversationType.single) {
                sendMessage(pending);
            } else {
                sendMessage(pending);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sends with read receipts requested, then attaches a callback that polls the finished head
     * and sends the next one, so the queue drains one message at a time. The callback ignores the
     * result code, so a failed send still moves the queue on.
     */
    private void sendMessage(Message pending) {
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(pending, options);
        pending.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                pendingQueue.poll();
                if (!pendingQueue.isEmpty()) {
                    sendMessage(pendingQueue.element());
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the newest page of 18, reverses it to oldest first, and builds the renderer over that
     * same list. Single chats fetch the target's avatar and redraw once it arrives, while group
     * chats record the group id. Any unsent images in the loaded page are then queued and sending
     * starts.
     */
    public MessageAdapter(Activity context, Conversation conversation, PositionLongClickListener listener, boolean loadHistory) {
        this.context = context;
        this.activity = context;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        this.inflater = LayoutInflater.from(this.context);
        this.conversation = conversation;

        messages = this.conversation.getMessagesFromNewest(0, pageSize);
        reverseList(messages);

        this.longClickListener = listener;
        renderer = new MessageRenderer(MessageAdapter.this, context, conversation, messages, metrics.density, longClickListener, loadHistory);
        displayCount = pageSize;

        if (this.conversation.getType() == ConversationType.single) {
            // Single conversations are cast to a UserInfo target and all others to GroupInfo, so a
            // target of another kind throws ClassCastException.
            UserInfo userInfo = (UserInfo) this.conversation.getTargetInfo();
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int status, String desc, Bitmap bitmap) {
                        if (status == 0) {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            groupId = ((GroupInfo) this.conversation.getTargetInfo()).getGroupID();
        }

        enqueueUnsentImages();
    }

    public void appendMessage(Message msg) {
        messages.add(msg);
        incrementDisplayCount();
        notifyDataSetChanged();
    }

    /**
     * Unlike appendMessage, this adds the batch without growing displayCount.
     */
    public void appendMessages(List<Message> msgList) {
        messages.addAll(msgList);
        notifyDataSetChanged();
    }

    /**
     * The message shows at once, but displayCount grows only when its send completes with code 0.
     * Any other code shows an error through MessageErrorHelper and redraws.
     */
    public void appendMessageWithCallback(final Message msg) {
        messages.add(msg);
        notifyDataSetChanged();
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMsg) {
                if (0 == responseCode) {
                    incrementDisplayCount();
                    notifyDataSetChanged();
                } else {
                    MessageErrorHelper.showError(context, responseCode, false);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Removes every message with msg's server id and inserts msg at the index of the last match,
     * taken before the removal. With no match, matchIndex stays 0 and msg goes to the top. For
     * example, matches at 4 and 7 give index 7, and msg is inserted at 7 in the shortened list.
     */
    public void replaceMessage(Message msg) {
        matchedMessages = new ArrayList<>();
        matchIndex = 0;
        for (Message m : messages) {
            if (msg.getServerMessageId().equals(m.getServerMessageId())) {
                matchIndex = messages.indexOf(m);
                matchedMessages.add(m);
            }

        }
        messages.removeAll(matchedMessages);
        messages.add(matchIndex, msg);
        notifyDataSetChanged();
    }

    /**
     * Returns the newest message, or null when the list is empty.
     */
    public Message getLastMessage() {
        if (messages.size() > 0) {
            return messages.get(messages.size() - 1);
        } else {
            return null;
        }
    }

    public Message getMessageAt(int position) {
        return messages.get(position);
    }

    /**
     * Matches by server id, so every copy of the message is removed.
     */
    public void removeMessage(Message msg) {

        for (Message m : messages) {
            if (m.getServerMessageId().equals(msg.getServerMessageId())) {
                removedMessages.add(m);
            }
        }
        messages.removeAll(removedMessages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageAtPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must be larger than the largest type id, unknownType at 13.
     */
    @Override
    public int getViewTypeCount() {
        return 14;
    }

    /**
     * Text, image and voice split by direction. Event notifications and prompts share one type,
     * and every other content type maps to unknownType.
     */
    @Override
    public int getItemViewType(int position) {
        Message msg = messages.get(position);
        switch (msg.getContentType()) {
            case text:
                return msg.getDirect() == MessageDirect.send ? sendTextType : receiveTextType;
            case image:
                return msg.getDirect() == MessageDirect.send ? sendImageType : receiveImageType;
            case voice:
                return msg.getDirect() == MessageDirect.send ? sendVoiceType : receiveVoiceType;
            case eventNotification:
            case prompt:
                return eventType;
            default:
                return unknownType;
        }
    }

    /**
     * Uses the same mapping as getItemViewType, so a recycled view always matches its type. Any
     * type without its own layout, unknown types included, gets the group-change layout.
     */
    private View inflateItemView(Message msg, int position) {
        switch (msg.getContentType()) {
            case text:
                return getItemViewType(position) == sendTextType ? inflater.inflate(R.layout.jmui_chat_item_send_text, null) : inflater.inflate(R.layout.jmui_chat_item_receive_text, null);
            case image:
                return getItemViewType(position) == sendImageType ? inflater.inflate(R.layout.jmui_chat_item_send_image, null) : inflater.inflate(R.layout.jmui_chat_item_receive_image, null);
            case voice:
                return getItemViewType(position) == sendVoiceType ? inflater.inflate(R.layout.jmui_chat_item_send_voice, null) : inflater.inflate(R.layout.jmui_chat_item_receive_voice, null);
            case eventNotification:
            case prompt:
                if (getItemViewType(position) == eventType) {
                    return inflater.inflate(R.layout.jmui_chat_item_group_change, null);
                } else break;
            default:
                break;
        }
        return inflater.inflate(R.layout.jmui_chat_item_group_change, null);
    }

    /**
     * Same lookup as getMessageAt; getItem goes through it.
     */
    public Message getMessageAtPosition(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final MessageViewHolder holder;
        final Message msg = messages.get(position);

        //Set messages as "has_read"
        if (msg.getDirect() == MessageDirect.receive && !msg.haveRead()) {
            // A received message is marked read the first time its row is bound, and the result is
            // ignored.
            msg.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                }
            });
        }

        final UserInfo userInfo = msg.getFromUser();
        final View view;
        // Only a newly inflated view looks up its children. Fields the layout lacks stay null, and
        // the content-type switch fills only the fields that type's layout has.
        if (convertView == null) {

            holder = new MessageViewHolder();
            view = inflateItemView(msg, position);
            holder.sendTime = view.findViewById(R.id.jmui_send_time_txt);
            holder.avatar = view.findViewById(R.id.jmui_avatar_iv);
            holder.displayName = view.findViewById(R.id.jmui_display_name_tv);
            holder.tagText = view.findViewById(R.id.tv_tag);
            holder.content = view.findViewById(R.id.jmui_msg_content);
            holder.sendingIcon = view.findViewById(R.id.jmui_sending_iv);
            holder.resendButton = view.findViewById(R.id.jmui_fail_resend_ib);
            holder.receiptText = view.findViewById(R.id.text_receipt);
            switch (msg.getContentType()) {
                case image:
                    holder.picture = view.findViewById(R.id.jmui_picture_iv);
                    holder.progress = view.findViewById(R.id.jmui_progress_tv);
                    break;
                case voice:
                    holder.voiceIcon = view.findViewById(R.id.jmui_voice_iv);
                    holder.voiceLength = view.findViewById(R.id.jmui_voice_length_tv);
                    holder.readStatus = view.findViewById(R.id.jmui_read_status_iv);
                    break;
                case prompt:
                case eventNotification:
                case custom:
                    holder.groupContent = view.findViewById(R.id.jmui_group_content);
                default:
                    break;
            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MessageViewHolder) view.getTag();
        }
        //Show send time interval


        long curMsgCreateTime = msg.getCreateTime();
        // While pages are full (pageSize 18), a header is forced at every multiple of 18. After a
        // short or empty history load, the forced positions shift to start at pageSize, so
        // pageSize 5 forces 0, 5, 23 and 41. At any other position, a header shows only when the
        // gap from the previous message is over five minutes.
        if (pageSize == 18) {
            if (position == 0 || position % 18 == 0) {
                TimeFormatter tf = new TimeFormatter(context, curMsgCreateTime);
                holder.sendTime.setText(tf.getRelativeTime());
                holder.sendTime.setVisibility(View.VISIBLE);
            } else {
                Message lastMsg = messages.get(position - 1);
                long lastCreateTime = lastMsg.getCreateTime();

                // time interval between two messages is 300s
                long time = curMsgCreateTime - lastCreateTime;
                if (time > (1000 * 60 * 5)) {
                    TimeFormatter tf = new TimeFormatter(context, curMsgCreateTime);
                    holder.sendTime.setText(tf.getRelativeTime());
                    holder.sendTime.setVisibility(View.VISIBLE);
                } else {
                    holder.sendTime.setVisibility(View.GONE);
                }
            }
        } else {
            if (position == 0 || position == pageSize || (position - pageSize) % 18 == 0) {

                TimeFormatter tf = new TimeFormatter(context, curMsgCreateTime);
                holder.sendTime.setText(tf.getRelativeTime());
                holder.sendTime.setVisibility(View.VISIBLE);
            } else {

                Message lastMsg = messages.get(position - 1);
                long lastCreateTime = lastMsg.getCreateTime();

                // time interval between two messages is 300s
                long time = curMsgCreateTime - lastCreateTime;
                if (time > (1000 * 60 * 5)) {
                    TimeFormatter tf = new TimeFormatter(context, curMsgCreateTime);
                    holder.sendTime.setText(tf.getRelativeTime());
                    holder.sendTime.setVisibility(View.VISIBLE);
                } else {
                    holder.sendTime.setVisibility(View.GONE);
                }
            }
        }


        if (holder.avatar != null) {
            // Records which user this row now shows, so an avatar callback that arrives after the
            // view was reused for another user is dropped.
            holder.avatarUser = userInfo;
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int status, String desc, Bitmap bitmap) {
                        if (holder.avatarUser != userInfo) {
                            return;
                        }
                        if (status == 0) {
                            holder.avatar.setImageURI(Uri.fromFile(userInfo.getAvatarFile()));
                        } else {
                            holder.avatar.setImageURI(getResourceUri(context, R.drawable.icon_fang));
                        }
                    }
                });
            } else {
                // With no avatar set, or no sender, the row shows the default drawable.
                holder.avatar.setImageURI(getResourceUri(context, R.drawable.icon_fang));
            }

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != actionListener) {
                        actionListener.onMessageClick(msg);
                    }
                }
            });
            holder.avatar.setTag(position);
            holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != actionListener) {
                        actionListener.onMessageLongClick(msg);
                    }
                    return true;
                }
            });
        }
        //Render the message according its  type.
        switch (msg.getContentType()) {
            case text:
                holder.content.setVisibility(View.VISIBLE);
                renderer.renderText(msg, holder, position);
                break;
            case image:
                renderer.renderImage(msg, holder, position);
                break;
            case voice:
                renderer.renderVoice(msg, holder, position);
                break;
            case eventNotification:
                renderer.renderEvent(msg, holder);
                break;
            case prompt:
                renderer.renderPrompt(msg, holder);
                break;
            default:
                renderer.renderDefault(msg, holder);
                break;
        }

        //Set the message status
        if (msg.getDirect() == MessageDirect.send && !msg.getContentType().equals(ContentType.prompt) && msg.getContentType() != ContentType.custom) {
            if (msg.getUnreceiptCnt() == 0) {
                // Clears a tap listener that a recycled row may still hold from an earlier message
                // with unread recipients.
                holder.receiptText.setOnClickListener(null);
                if (msg.getTargetType() == ConversationType.group) {
                    holder.receiptText.setText("全部已读");
                } else {
                    if (!((UserInfo) msg.getTargetInfo()).getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                        holder.receiptText.setText("已读");
                    }
                }
                holder.receiptText.setTextColor(context.getResources().getColor(R.color.jgim_messageTextAlreadyReceipt));
            } else {
                holder.receiptText.setTextColor(context.getResources().getColor(R.color.jgim_messageTextNoReceipt));
                if (msg.getTargetType() == ConversationType.group) {
                    holder.receiptText.setText(msg.getUnreceiptCnt() + "人未读");
                    holder.receiptText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != unreceiptClickListener) {
                                unreceiptClickListener.onUnreceiptClick(msg);
                            }
                        }
                    });
                } else {
                    if (!((UserInfo) msg.getTargetInfo()).getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                        holder.receiptText.setText("未读");
                    }
                }
            }
        }
        return view;
    }



    public void refreshRenderer() {
        renderer.refresh();
    }

    /**
     * Holds a row's child views. Fields missing from the inflated layout stay null, so which ones
     * can be used depends on the row's content type.
     */
    public static class MessageViewHolder {
        public TextView sendTime;
        public AvatarImageView avatar;
        public TextView displayName;
        public TextView content;
        public ImageView sendingIcon;
        // For image type
        public VelnelorImageView picture;
        public TextView progress;
        // For voice type
        public ImageView voiceIcon;
        public ImageView readStatus;
        public TextView voiceLength;
        // For eventNotification type
        public TextView groupContent;

        public ImageButton resendButton;

        public TextView receiptText;

        public TextView tagText;

        private UserInfo avatarUser;

        public MessageViewHolder() {
        }
    }

    /**
     * Builds an android.resource URI from the resource's package, type and entry names, in the
     * form package/drawable/name, so a drawable can be passed to setImageURI.
     */
    private Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        String uriStr = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resId) + '/' + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId);
        return Uri.parse(uriStr);
    }

    /**
     * Does nothing when no resend listener is set.
     */
    public void resendMessage(MessageViewHolder holder, Message msg) {
        if (null != resendListener) {
            resendListener.onResend(holder, msg);
        }
    }

    /**
     * Hides the resend button, starts the spinner and sends at once, outside the pending queue.
     * Its own callback is attached only if the message has none, so an earlier callback stays in
     * charge. With this callback, a failure shows the resend button and an error.
     */
    public void sendWithSpinner(final MessageViewHolder holder, final Message msg) {
        holder.resendButton.setVisibility(View.GONE);
        holder.sendingIcon.setVisibility(View.VISIBLE);
        holder.sendingIcon.startAnimation(renderer.sendingAnimation);

        if (!msg.isSendCompleteCallbackExists()) {
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                    holder.sendingIcon.clearAnimation();
                    holder.sendingIcon.setVisibility(View.GONE);
                    if (0 != responseCode) {
                        holder.resendButton.setVisibility(View.VISIBLE);
                        MessageErrorHelper.showError(context, responseCode, false);
                    }

                }
            });

        }
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);

        JMessageClient.sendMessage(msg, options);
    }

    /**
     * Same flow for image rows: the picture is dimmed to 0.75 alpha and a percentage label
     * appears. Progress arrives as a fraction and is posted to the UI thread, so 0.426 shows as
     * 42%. Any exception during setup or sending puts the row back in its failed state, with the
     * resend button visible.
     */
    public void sendWithUploadProgress(final MessageViewHolder holder, final Message msg) {
        holder.sendingIcon.setVisibility(View.VISIBLE);
        holder.sendingIcon.startAnimation(renderer.sendingAnimation);
        holder.picture.setAlpha(0.75f);
        holder.resendButton.setVisibility(View.GONE);
        holder.progress.setVisibility(View.VISIBLE);
        try {
            msg.setOnContentUploadProgressCallback(new ProgressUpdateCallback() {
                @Override
                public void onProgressUpdate(final double progress) {

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            holder.progress.setText(((int) (progress * 100)) + "%");
                        }
                    });
                }
            });

            if (!msg.isSendCompleteCallbackExists()) {
                msg.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {

                        holder.sendingIcon.clearAnimation();
                        holder.sendingIcon.setVisibility(View.GONE);
                        holder.progress.setVisibility(View.GONE);
                        holder.picture.setAlpha(1f);
                        if (0 != responseCode) {
                            MessageErrorHelper.showError(context, responseCode, false);
                            holder.resendButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            MessageSendingOptions options = new MessageSendingOptions();
            options.setNeedReadReceipt(true);
            JMessageClient.sendMessage(msg, options);
        } catch (Exception e) {
            e.printStackTrace();
            holder.sendingIcon.clearAnimation();
            holder.sendingIcon.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.picture.setAlpha(1f);
            holder.resendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the index just after the message with this local id, so a match at 3 gives 4. With
     * no match it returns the last index, or -1 for an empty list.
     */
    public int findPositionAfterId(int messageId) {
        int position = messages.size() - 1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == messageId) {
                position = i + 1;
                break;
            }

        }
        return position;
    }

    /**
     * Sets the count on every message with this server id, then redraws so getView rebuilds the
     * receipt label.
     */
    public void updateUnreceiptCount(long serverId, int count) {
        for (Message message : messages) {
            if (message.getServerMessageId() == serverId) {
                message.setUnreceiptCnt(count);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expects the view's tag to hold an Integer position and unboxes it, so a view without one
     * throws. It always consumes the long click.
     */
    public static abstract class PositionLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            int position = (int) view.getTag();
            onItemLongClick(position, view);
            return true;
        }

        public abstract void onItemLongClick(int postion, View v);
    }

}
