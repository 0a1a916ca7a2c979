/*
 * Binds one chat message to a reused list row, choosing what to show from the message's content
 * type, direction and send status. The adapter calls one render method per row. Text, image and
 * voice rows also get the sender header for received group messages and the send status for
 * outgoing ones; event and prompt rows only fill groupContent. Voice playback state lives here and
 * is shared by all rows: one MediaPlayer and the id of the message it plays, so at most one voice
 * plays at a time. Long-click listeners read the row position from the view's tag.
 */
package com.wellenor.functionim.render;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.wellenor.functionim.R;
import com.wellenor.functionim.adapter.MessageAdapter;
import com.wellenor.functionim.adapter.ReadReceiptListener;

import java.io.File;
import java.util.List;

/**
 * Fills a MessageAdapter row for each content type: text, image, voice, group events and
 * prompts.
 */
public class MessageRenderer {

    /**
     * A single endless rotation, one turn per second, shared by every row's sending icon.
     */
    public Animation sendingAnimation;

    private MessageAdapter adapter;
    private Conversation conversation;
    private MessageAdapter.PositionLongClickListener longClickListener;
    private ReadReceiptListener readListener;

    /**
     * Set by setRenderParams; until then no sender gets a tag.
     */
    private List<String> adminNames;
    private String monitorName;
    private String monitorText;

    private MediaPlayer mediaPlayer;
    /**
     * -1 means nothing is playing. Message ids are compared against it to spot a second tap on the
     * same voice.
     */
    private int playingId = -1;

    public MessageRenderer(MessageAdapter adapter, Activity activity, Conversation conversation, List<Message> messages, float density, MessageAdapter.PositionLongClickListener longClickListener, boolean isOwner) {
        this.adapter = adapter;
        this.conversation = conversation;
        this.longClickListener = longClickListener;

        sendingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sendingAnimation.setDuration(1000);
        sendingAnimation.setRepeatCount(Animation.INFINITE);
        sendingAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Admin ids and the monitor's id are compared without the "username_" prefix; the monitor's
     * tag shows monitorText.
     */
    public void setRenderParams(List<String> adminNames, String monitorName, String monitorText) {
        this.adminNames = adminNames;
        this.monitorName = monitorName;
        this.monitorText = monitorText;
    }

    /**
     * Told when a picture is tapped.
     */
    public void setReadListener(ReadReceiptListener listener) {
        this.readListener = listener;
    }

    public void renderText(Message msg, MessageAdapter.MessageViewHolder holder, int position) {
        holder.content.setText(((TextContent) msg.getContent()).getText());
        // The position in the tag lets the shared long-click listener know which row was pressed.
        holder.content.setTag(position);
        holder.content.setOnLongClickListener(longClickListener);
        renderSender(msg, holder);
        renderStatus(msg, holder);
    }

    public void renderImage(final Message msg, final MessageAdapter.MessageViewHolder holder, int position) {
        ImageContent imageContent = (ImageContent) msg.getContent();
        // The position this row showed when the download began.
        final Integer boundPosition = position;
        holder.picture.setTag(position);
        imageContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int status, String desc, File file) {
                // The download finishes later, and by then the row may be recycled for another
                // message. The image is set only if status is 0, a file came back and the view's
                // tag still holds this position.
                if (status == 0 && file != null && boundPosition.equals(holder.picture.getTag())) {
                    holder.picture.setImageURI(Uri.fromFile(file));
                }
            }
        });
        // The progress view is hidden at once, without waiting for the download.
        if (holder.progress != null) {
            holder.progress.setVisibility(View.GONE);
        }
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readListener != null) {
                    readListener.onMessageRead(msg);
                }
            }
        });
        holder.picture.setTag(position);
        holder.picture.setOnLongClickListener(longClickListener);
        renderSender(msg, holder);
        renderStatus(msg, holder);
    }

    public void renderVoice(final Message msg, MessageAdapter.MessageViewHolder holder, int position) {
        final VoiceContent voiceContent = (VoiceContent) msg.getContent();
        // The duration is followed by a double-quote mark, so 12 is shown as 12".
        holder.voiceLength.setText(voiceContent.getDuration() + "\"");
        if (holder.readStatus != null) {
            // The unread dot shows only for received voices not yet marked read.
            holder.readStatus.setVisibility(msg.getDirect() == MessageDirect.receive && !msg.haveRead() ? View.VISIBLE : View.GONE);
        }
        holder.voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local path is read at tap time; a null path makes play() just stop whatever
                // is playing.
                play(msg.getId(), voiceContent.getLocalPath());
            }
        });
        holder.voiceIcon.setTag(position);
        holder.voiceIcon.setOnLongClickListener(longClickListener);
        renderSender(msg, holder);
        renderStatus(msg, holder);
    }

    public void renderEvent(Message msg, MessageAdapter.MessageViewHolder holder) {
        holder.groupContent.setText(((EventNotificationContent) msg.getContent()).getEventText());
        holder.groupContent.setVisibility(View.VISIBLE);
    }

    public void renderPrompt(Message msg, MessageAdapter.MessageViewHolder holder) {
        holder.groupContent.setText(((PromptContent) msg.getContent()).getPromptText());
        holder.groupContent.setVisibility(View.VISIBLE);
    }

    public void renderDefault(Message msg, MessageAdapter.MessageViewHolder holder) {
        // groupContent may be absent in this row's layout, so it is checked for null.
        if (holder.groupContent != null) {
            holder.groupContent.setText(R.string.jmui_unsupported_msg);
            holder.groupContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops a voice that is playing.
     */
    public void refresh() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingId = -1;
    }

    // Tapping the voice that is playing stops it; any other voice replaces it.
    private void play(int messageId, String path) {
        // Read before refresh() resets playingId to -1.
        boolean same = playingId == messageId;
        refresh();
        // Example: while message 7 plays, tapping 7 again only stops it; tapping 9 stops 7 and
        // starts 9.
        if (same || path == null) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Ignores a completion from a player that is no longer current, so it cannot
                    // stop a newer one.
                    if (mp == mediaPlayer) {
                        refresh();
                    }
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start() succeeds, so a voice that failed to start is not treated as
            // playing.
            playingId = messageId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Received group messages show the sender's name, and a tag for admins and the monitor.
    private void renderSender(Message msg, MessageAdapter.MessageViewHolder holder) {
        // Sent messages and single chats return here and leave the header views as they are.
        if (msg.getDirect() != MessageDirect.receive || conversation.getType() != ConversationType.group) {
            return;
        }
        UserInfo userInfo = msg.getFromUser();
        // Every occurrence of the prefix is removed before the id is matched; for example,
        // username_1024 becomes 1024.
        String userId = userInfo.getUserName().replaceAll("username_", "");
        if (holder.displayName != null) {
            holder.displayName.setText(userInfo.getDisplayName());
            holder.displayName.setVisibility(View.VISIBLE);
        }
        if (holder.tagText != null) {
            // Admin is checked first, so a user in both adminNames and monitorName gets the admin
            // tag.
            if (adminNames != null && adminNames.contains(userId)) {
                holder.tagText.setText(R.string.jmui_tag_admin);
                holder.tagText.setVisibility(View.VISIBLE);
            } else if (monitorName != null && monitorName.equals(userId)) {
                holder.tagText.setText(monitorText);
                holder.tagText.setVisibility(View.VISIBLE);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
        }
    }

    // Sent messages show a spinner while going out, and the resend button once sending failed.
    private void renderStatus(final Message msg, final MessageAdapter.MessageViewHolder holder) {
        if (msg.getDirect() != MessageDirect.send) {
            return;
        }
        switch (msg.getStatus()) {
            // created and send_going both count as still sending.
            case created:
            case send_going:
                holder.sendingIcon.setVisibility(View.VISIBLE);
                holder.sendingIcon.startAnimation(sendingAnimation);
                holder.resendButton.setVisibility(View.GONE);
                break;
            case send_success:
                holder.sendingIcon.clearAnimation();
                holder.sendingIcon.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
                break;
            // Any other status, such as a failed send, shows the resend button.
            default:
                holder.sendingIcon.clearAnimation();
                holder.sendingIcon.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.VISIBLE);
                break;
        }
        // The handler is set on every bind, whatever the status, so it always refers to the
        // message now in this row.
        holder.resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.resendMessage(holder, msg);
            }
        });
    }
}
