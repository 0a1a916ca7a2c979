package com.valvofen.Bee.module.main.course.coursedetail.chatroom;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.velnelor.commonutils.ToastUtils;
import com.velnelor.jgim.adapter.ChattingListAdapter;
import com.velnelor.jgim.adapter.OnAvatarLongClickListener;
import com.velnelor.jgim.adapter.OnImageClickListener;
import com.velnelor.jgim.adapter.OnReadMemberListener;
import com.velnelor.jgim.adapter.OnResendListener;
import com.velnelor.jgim.utils.EmoticonUtils;
import com.velnelor.jgim.utils.event.ChatroomBanEvent;
import com.velnelor.jgim.utils.keyboard.XhsEmoticonsKeyBoard;
import com.velnelor.jgim.utils.keyboard.data.EmoticonItem;
import com.velnelor.jgim.utils.keyboard.listener.EmoticonClickListener;
import com.velnelor.jgim.utils.keyboard.widget.EmoticonsEditText;
import com.velnelor.jgim.utils.keyboard.widget.FuncLayout;
import com.velnelor.jgim.view.OnVoiceSendListener;
import com.velnelor.jgim.view.PopupMenu;
import com.velnelor.jgim.view.PopupMenuItem;
import com.velnelor.jgim.view.SimpleAppsGridView;
import com.velnelor.jgim.view.listview.DropDownListView;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.ChattingImageViewActivity;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.ImageLoader;
import com.valvofen.Bee.utils.PermissionUtils;
import com.valvofen.Bee.utils.account.IMManager;
import com.valvofen.Bee.utils.account.UserUtils;
import com.valvofen.Bee.module.main.course.coursedetail.chatroom.admin.ChatroomAdminActivity;
import com.valvofen.Bee.module.main.course.coursedetail.chatroom.chatroommember.ChatRoomMemberActivity;
import com.valvofen.Bee.module.main.course.coursedetail.chatroom.readmember.ReadMemberActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天室fragment
 */

public class ChatroomFragment extends BaseToolbarFragment implements FuncLayout.OnFuncChangeListener, ChatroomContract.View {

    public static final String TAG = "ChatroomFragment";

    /**
     * Message code used by RefreshHandler for the delayed history load.
     */
    private static final int REFRESH_LAST_PAGE = 4131;

    @BindView(R.id.view_chatview)
    ViewGroup chatView;
    @BindView(R.id.lv_chat)
    DropDownListView lvChat;
    @BindView(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;
    @BindView(R.id.btn_atme)
    Button btnAtMe;
    @BindView(R.id.view_allban)
    View viewAllBan;

    private Conversation conversation;
    private ChattingListAdapter chattingListAdapter;

    private android.support.v7.app.a_2 permanentPermissionDialog;

    /**
     * -1 means no unseen message mentioning this user.
     */
    private int msgAtMeId = -1;
    private List<UserInfo> atList;
    private boolean isMessageAvatarLongClick = false;
    /**
     * Mentions removed from the text since the last send. Cleared on send.
     */
    private List<UserInfo> forDel = new ArrayList<>();
    private boolean isAtAll = false;

    private ChatroomContract.Presenter presenter;

    @Override
    public void setPresenter(ChatroomContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private final RefreshHandler uiHandler = new RefreshHandler(this);

    /**
     * Set in onDestroy to stop the conversation polling loop.
     */
    private boolean isFinish = false;

    @Override
    public void showLoading(String message) {
       showViewLoading(message);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public void refreshFinish(boolean isRefreshSuccess) {
    }

    @Override
    public void loadMoreFinish(final boolean hasNoMore, boolean isRefreshSuccess) {
    }

    @Override
    public void showToastMsg(final String errorMstr) {
    }

    @Override
    protected void onDataRefresh(boolean isManualRefresh, boolean hideLoadingPage) {
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chatroom;
    }

    @Override
    public void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    public void setAtData(Map<String, String> atMap) {
        if (conversation == null) {
            return;
        }
        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        if (atMap != null) {
            if (atList == null) {
                atList = new ArrayList<>();
            }

            // Only the first name is inserted without an '@'. It must follow an '@' already in the
            // field to match the "@name " check in afterTextChanged; later names get their own
            // '@'.
            boolean atStart = true;
            for (Map.Entry<String, String> entry : atMap.entrySet()) {
                // Keys are member usernames resolved against the group; values are the display
                // text inserted into the field.
                atList.add(groupInfo.getGroupMemberInfo(entry.getKey()));
                isMessageAvatarLongClick = true;
                if (atStart) {
                    ekBar.getEtChat().insertText(entry.getValue());
                    atStart = false;
                } else {
                    ekBar.getEtChat().insertText("@" + entry.getValue());
                }
                ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
            }
        }
    }

    @Override
    public void setAtAllData() {
        isAtAll = true;
        isMessageAvatarLongClick = true;
        if (isAtAll) {
            ekBar.getEtChat().setText(ekBar.getEtChat().getText().toString() + "所有成员 ");
            ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
        }
    }

    @Override
    public void startActivityResult(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * 表情被点击
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int position, boolean isDelBtn) {

            if (isDelBtn) {
                EmoticonUtils.deleteEmoticon(ekBar.getEtChat());
            } else {
                // A null item, or an item of neither supported type, leaves the text unchanged.
                if (o == null) {
                    return;
                }

                String content = null;
                if (o instanceof com.sj.emoji.b) {
                    content = ((com.sj.emoji.b) o).b;
                } else if (o instanceof EmoticonItem) {
                    content = ((EmoticonItem) o).getEmoticonText();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }

                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                // Inserted at the cursor rather than appended.
                editable.insert(index, content);
            }
        }
    };

    private ChattingListAdapter.OnMessageLongClickListener longClickListener = new ChattingListAdapter.OnMessageLongClickListener() {
        @Override
        public void onLongClick(int pos, View v) {
            final Message msg = chattingListAdapter.getMessage(pos);
            if (msg == null) {
                return;
            }

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            float y = location[1];
            float x = location[0];

            // The menu is centred horizontally on the bubble and placed 52 dp above its bottom
            // edge.
            PopupMenu.Builder builder = new PopupMenu.Builder(activityContext, chatView, (int) x + v.getWidth() / 2, (int) y + v.getHeight() - ImageLoader.dpToPx(52.0F));
            builder.addItem(new PopupMenuItem("复制"));
            // Only messages sent by this user can be retracted.
            if (msg.getDirect() == MessageDirect.send) {
                builder.addItem(new PopupMenuItem("撤回"));
            }
            builder.addItem(new PopupMenuItem("删除"));
            builder.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                @Override
                public void onItemClick(String itemTitle, int itemPosition) {
                    if (itemTitle.equals("复制")) {
                        ContentType contentType = msg.getContentType();
                        // Copy is limited to text content; other types get a toast instead.
                        if (contentType == ContentType.text) {
                            TextContent content = (TextContent) msg.getContent();
                            String text = content.getText();

                            ClipboardManager clipboardManager = (ClipboardManager) App.AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData copiedText = ClipData.newPlainText("Simple text", text);
                            clipboardManager.setPrimaryClip(copiedText);
                            ToastUtils.makeText(App.AppContext, "已复制").show();
                        } else {
                            ToastUtils.makeText(App.AppContext, "只支持复制文字").show();
                        }
                    } else if (itemTitle.equals("撤回")) {
                        conversation.retractMessage(msg, new BasicCallback() {
                            @Override
                            public void gotResult(int code, String s) {
                                // 855001 is the only failure given a message. Other non-zero codes
                                // leave the list unchanged. The message is removed locally only on
                                // code 0.
                                if (code == 855001) {
                                    ToastUtils.makeText(App.AppContext, "发送时间过长，不能撤回").show();
                                } else if (code == 0) {
                                    chattingListAdapter.removeMessage(msg);
                                }
                            }
                        });
                    } else if (itemTitle.equals("删除")) {
                        // Deleted from the local conversation store and then from the adapter.
                        // This is local only, with no server call.
                        conversation.deleteMessage(msg.getId());
                        chattingListAdapter.deleteMessage(msg);
                    }
                }

                @Override
                public void onDismiss() {

                }
            }).show();
        }
    };

    public static ChatroomFragment newInstance() {
        return new ChatroomFragment();
    }

    @Override
    protected void initUI(View rootView) {
        presenter.init();
    }

    @Override
    public void initChatRoomUiInfo(String chatRoomTitle){
        tvTitle.setText(chatRoomTitle);
        showLoading("正在进入群聊...");
        presenter.joinGroup(activityContext, getContext());
        // joinGroup may not have created the conversation yet. A null result falls back to
        // polling.
        conversation = JMessageClient.getGroupConversation(presenter.getCourseIMInfo().getGroupId());
        if (conversation == null) {
            rePreInitChatRoom();
        } else {
            initChatRoom();
        }
    }

    /**
     * Polls every 2000 ms until the group conversation exists locally, rescheduling itself on each
     * miss. The lookup runs before the isFinish check, but once onDestroy sets isFinish the loop
     * stops and initChatRoom is never called on a dead view.
     */
    private void rePreInitChatRoom() {
        //服务器上还没有这个群，需要稍候进行操作
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                conversation = JMessageClient.getGroupConversation(presenter.getCourseIMInfo().getGroupId());
                if (isFinish) {
                    return;
                }
                if (conversation == null) {
                    rePreInitChatRoom();
                } else {
                    initChatRoom();
                }
            }
        }, 2000);
    }

    private void initChatRoom() {
        // Entering the room marks its messages as read.
        conversation.resetUnreadCount();

        initData();

        initEmoticonsKeyBoardBar();

        initListView();

        // Registered only after the adapter exists, since every event handler writes to
        // chattingListAdapter.
        JMessageClient.registerEventReceiver(this);

        if (presenter.isAdmin()) {
            //对 toolbar 设置监听事件
            btnRight1.setImageResource(R.drawable.im_admin_icon);
            btnRight1.setVisibility(View.VISIBLE);
            btnRight1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, ChatroomAdminActivity.class);
                    intent.putExtra("courseIMInfo", presenter.getCourseIMInfo());
                    activityContext.startActivity(intent);
                }
            });
        }

        ekBar.getEtChat().addTextChangedListener(new TextWatcher() {

            private CharSequence lastText = "";

            public void afterTextChanged(Editable arg0) {
                //改了之前的内容
                if (lastText.length() > 0) {
                    isMessageAvatarLongClick = false;
                }
                //盘点过有没有删除@
                if (atList != null && atList.size() > 0) {
                    for (UserInfo info : atList) {
                        String displayName = info.getDisplayName();
                        // A mention counts as present only as "@name " with the trailing space.
                        // Users whose text was edited away are collected in forDel and dropped
                        // from atList, so they are not notified on send.
                        if (!arg0.toString().contains("@" + displayName + " ")) {
                            forDel.add(info);
                        }
                    }
                    atList.removeAll(forDel);
                }
                //判断是否还有@所有成员
                if (!arg0.toString().contains("@所有成员 ")) {
                    isAtAll = false;
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            // lastText ends up holding the current text, so afterTextChanged clears
            // isMessageAvatarLongClick whenever the field is non-empty. The flag therefore
            // suppresses the member picker only for the single edit made by setAtData or an avatar
            // long-click.
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                lastText = s;

                //输入@跳转群成员列表
                if (s.length() > 0 && arg3 >= 1 && s.subSequence(arg1, arg1 + 1).charAt(0) == '@'
                        && !isMessageAvatarLongClick
                        && conversation != null && conversation.getType() == ConversationType.group) {
                    Intent intent = new Intent(activityContext, ChatRoomMemberActivity.class);
                    intent.putExtra("courseIMInfo", presenter.getCourseIMInfo());
                    intent.putExtra("intentType", 1);
                    presenter.openMemberList(intent);
                }

            }

        });

        chattingListAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            public void onImageClick(Message message) {
                Intent intent = new Intent(activityContext, ChattingImageViewActivity.class);
                intent.putExtra("groupId", presenter.getCourseIMInfo().getGroupId());
                intent.putExtra("messageId", message.getId());
                activityContext.startActivity(intent);
            }
        });

        chattingListAdapter.setOnAvatarLongClickListener(new OnAvatarLongClickListener() {
            @Override
            public void onAvatarClick(final Message message) {
                if (presenter.isAdmin()) {
                    // The second button label is bound to onCancelClick, which is what opens the
                    // profile. onOKClick only closes the dialog.
                    ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "成员信息",
                            "蜂背ID：" + message.getFromUser().getUserName().replaceAll("username_", ""),
                            "返回", "查看更多信息", UserUtils.getDialogIcon(activityContext), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {

                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {
                            UserUtils.openUserInfo(activityContext, message.getFromUser().getUserName().replaceAll("username_", ""));
                        }
                    });
                    confirmDialog.show();
                }
            }

            @Override
            public void onAvatarLongClick(Message message) {
                // A user cannot @ themselves this way. Non-admins may @ only an admin or the
                // owner. Usernames are compared after removing the "username_" prefix.
                if (message.getDirect() == MessageDirect.send) {
                    return;
                }
                if (!presenter.isAdmin()) {
                    boolean isAdmin = false;
                    boolean isOwner = false;
                    if (presenter.getCourseIMInfo().getAdminNames() != null)
                        isAdmin = presenter.getCourseIMInfo().getAdminNames().contains(message.getFromUser().getUserName().replaceAll("username_", ""));
                    if (presenter.getCourseIMInfo().getOwnerName() != null)
                        isOwner = presenter.getCourseIMInfo().getOwnerName().equals(message.getFromUser().getUserName().replaceAll("username_", ""));
                    if (!(isAdmin || isOwner))
                        return;
                }

                if (atList == null) {
                    atList = new ArrayList<>();
                }

                atList.add(message.getFromUser());
                isMessageAvatarLongClick = true;

                ekBar.getEtChat().insertText("@" + message.getFromUser().getDisplayName());
                ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
            }
        });

        chattingListAdapter.setOnReadMemberListener(new OnReadMemberListener() {
            @Override
            public void onReadClick(Message message) {
                Intent intent = new Intent(activityContext, ReadMemberActivity.class);
                intent.putExtra("groupId", presenter.getCourseIMInfo().getGroupId());
                intent.putExtra("messageId", message.getId());
                activityContext.startActivity(intent);
            }
        });

        chattingListAdapter.setOnResendListener(new OnResendListener() {
            @Override
            public void onResend(final ChattingListAdapter.ChattingViewHolder holder, final Message message) {
                new ConfirmDialog(activityContext, "提醒",
                        "重发该消息？", "确定", "取消", true,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog dialog) {
                                // Text and voice share one resend path and images have their own.
                                // Other content types do nothing.
                                switch (message.getContentType()) {
                                    case text:
                                    case voice:
                                        chattingListAdapter.resendTextOrVoice(holder, message);
                                        break;
                                    case image:
                                        chattingListAdapter.resendImage(holder, message);
                                }
                            }

                            @Override
                            public void onCancelClick(ConfirmDialog dialog) {

                            }
                        }).show();
            }
        });

        btnAtMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no pending @ message. The button hides itself after jumping.
                lvChat.smoothScrollToPosition(chattingListAdapter.getPositionOf(msgAtMeId));
                btnAtMe.setVisibility(View.GONE);
                msgAtMeId = -1;
            }
        });

        showNormal();
    }

    private void initEmoticonsKeyBoardBar() {
        // Only admins get the voice recording button.
        ekBar.setShowAudio(presenter.isAdmin()); // 老师显示录音，群众不显示
        ekBar.setAdapter(EmoticonUtils.createAdapter(activityContext, emoticonClickListener));
        ekBar.setOnFuncChangeListener(this);
        SimpleAppsGridView appsGridView = new SimpleAppsGridView(activityContext);
        ekBar.addFuncView(appsGridView);
        //输入框有变化，滚动评论列表到底部
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });

        //发送键
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list scrolls to the bottom even when an empty send is ignored.
                String content = ekBar.getEtChat().getText().toString();
                scrollToBottom();
                if (content.equals("")) {
                    return;
                }
                TextContent textContent = new TextContent(content);
                Message msg;
                // At-all takes precedence over individual mentions. isAtAll is reset right after
                // use. A non-null atList, even an empty one, goes through the mention variant.
                if (isAtAll) {
                    msg = conversation.createSendMessageAtAllMember(textContent, null);
                    isAtAll = false;
                } else if (atList != null) {
                    msg = conversation.createSendMessage(textContent, atList, null);
                } else {
                    msg = conversation.createSendMessage(textContent);
                }
                MessageSendingOptions mOptions = new MessageSendingOptions();
                // Read receipts are requested so the unread counts handled in
                // onEventMainThread(MessageReceiptStatusChangeEvent) can update for this message.
                mOptions.setNeedReadReceipt(true);
                JMessageClient.sendMessage(msg, mOptions);
                // The message is shown immediately after sendMessage, without waiting for the send
                // result.
                chattingListAdapter.addSentMessage(msg);
                ekBar.getEtChat().setText("");
                //清空发送列表
                if (atList != null) {
                    atList.clear();
                }
                if (forDel != null) {
                    forDel.clear();
                }
            }
        });
        //切换语音文本
        ekBar.getVoiceOrText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The voice switch runs only after RECORD_AUDIO is granted. Messages sent by voice
                // are added to the adapter on the UI thread.
                PermissionUtils.requestPermissions(activityContext, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (view.getId() == R.id.btn_voice_or_text) {
                            ekBar.switchToTextMode();
                            // The record path comes from config key CK_PATH_RECORD, with "" when
                            // unset.
                            ekBar.getBtnVoice().sendVoice(conversation, "" + ConfigManager.getInstance().getValue("CK_PATH_RECORD", ""), new OnVoiceSendListener() {
                                @Override
                                public void onSent(final Message message) {
                                    activityContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            chattingListAdapter.addSentMessage(message);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO});
            }
        });
        //判断禁言
        judgeBan();

        //判断全体禁言
        if (presenter.isAdmin()) {
            judgeAllBanAndShowTips();
        }
    }

    /**
     * If the group info is missing, the ban state is left as it was. The ban text is always
     * applied.
     */
    private void judgeBan() {
        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        if (groupInfo != null) {
            boolean isBanned = groupInfo.isKeepSilence(IMManager.getInstance().getCurrentUsername(), null);
            if (isBanned) {
                ekBar.setBanStatus(true);
            } else {
                ekBar.setBanStatus(false);
            }
        }
        ekBar.setBanText(presenter.getCourseIMInfo().getBanText());
    }

    @Override
    public void sendImageMsgOut(final int position) {
        // Posted to the UI thread before touching the adapter and list.
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chattingListAdapter.markImageSent(position);
                lvChat.clearFocus();
                lvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
                    }
                });
            }
        });
    }

    private void initListView() {
        // The list stays hidden until the first posted selection puts it at the bottom, so it
        // never visibly jumps from the top.
        lvChat.setVisibility(View.GONE);
        lvChat.setAdapter(chattingListAdapter);
        lvChat.clearFocus();
        // Posted so the selection runs after layout, when the adapter count includes the loaded
        // messages.
        lvChat.post(new Runnable() {
            @Override
            public void run() {
                lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
                lvChat.setVisibility(View.VISIBLE);
            }
        });
        scrollToBottom();
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Starting a touch scroll collapses the keyboard and func panel.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        ekBar.reset();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lvChat.setOnListTouchListener(new DropDownListView.OnListTouchListener() {
            @Override
            public void onListTouch() {
                if (ekBar.isFuncShowing() || ekBar.isKeyboardShowing()) {
                    ekBar.reset();
                }
            }
        });
        lvChat.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // The history load is delayed 1000 ms through the handler; see RefreshHandler.
                uiHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
    }

    private void initData() {
        chattingListAdapter = new ChattingListAdapter(activityContext, conversation, longClickListener, presenter.isAdmin());
        chattingListAdapter.setMemberData(presenter.getCourseIMInfo().getAdminNames(), presenter.getCourseIMInfo().getOwnerName(), presenter.getCourseIMInfo().getCourseId());
    }

    //接收到新消息
    public void onEvent(MessageEvent event) {
        // onEvent is delivered off the main thread by JMessageClient, so all view and adapter work
        // is posted to the UI thread.
        final Message message = event.getMessage();
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Events for other groups are ignored. Only this course's group id is handled.
                long groupId = ((GroupInfo) message.getTargetInfo()).getGroupID();
                if (groupId == presenter.getCourseIMInfo().getGroupId()) {
                    if (message.getContentType() == ContentType.eventNotification) {
                        EventNotificationContent notificationContent = (EventNotificationContent) message.getContent();
                        // Ban or unban notices change the input bar only when they name the
                        // current user. The func panel is closed on ban so it cannot stay open
                        // while input is disabled.
                        if (notificationContent != null && notificationContent.getUserNames().contains(IMManager.getInstance().getCurrentUsername())) {
                            if (notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence) {
                                if (ekBar.isFuncShowing()){
                                    ekBar.reset();
                                }
                                ekBar.setBanStatus(true);
                            } else if (notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel) {
                                ekBar.setBanStatus(false);
                            }
                        }

                        // Any member's ban change can alter the all-ban state, so admins recheck
                        // the banner.
                        if ((notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence
                                || notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel)
                                && presenter.isAdmin()) {
                            judgeAllBanAndShowTips();
                        }

                        return;
                    }

                    // If the incoming message has the same id as the last shown one, only refresh
                    // it, so the same message is not listed twice.
                    Message lastMsg = chattingListAdapter.getLastMessage();
                    if (lastMsg != null
                            && message.getId() == lastMsg.getId()) {
                        chattingListAdapter.notifyDataSetChanged();
                    } else {
                        chattingListAdapter.addMessage(message);
                    }
                    // Keeps the id of the latest message that mentions this user or everyone. The
                    // button stays visible until tapped, which resets the id to -1.
                    if (message.isAtMe() || message.isAtAll()) {
                        msgAtMeId = message.getId();
                    }
                    if (msgAtMeId != -1) {
                        btnAtMe.setVisibility(View.VISIBLE);
                    } else {
                        btnAtMe.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void judgeAllBanAndShowTips() {
        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        // The all-ban banner shows when every member except the admins and one more is silenced.
        // For example, 30 members and 4 admin names give 30 - 4 - 1 = 25, so 25 silenced members
        // turns the banner on and 24 turns it off.
        if (groupInfo != null && groupInfo.getGroupMembers().size() - presenter.getCourseIMInfo().getAdminNames().size() - 1 == groupInfo.getGroupSilenceMembers().size()) {
            viewAllBan.setVisibility(View.VISIBLE);
        } else {
            viewAllBan.setVisibility(View.GONE);
        }
    }

    //刷新已读人数
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Each entry carries the server message id and its remaining unread count.
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
            long serverMsgId = meta.getServerMsgId();
            int unreceiptCnt = meta.getUnReceiptCnt();
            chattingListAdapter.updateReceiptCount(serverMsgId, unreceiptCnt);
        }
    }

    //撤回消息
    public void onEventMainThread(MessageRetractEvent event) {
        final Message message = event.getRetractedMessage();
        chattingListAdapter.removeMessage(message);
    }

    //开启全体 or 解除全体禁言
    public void onEventMainThread(ChatroomBanEvent event) {
        // Type 1 turns all-ban on and type 2 turns it off. Other types are ignored.
        switch (event.getType()) {
            case 1:
                presenter.setAllBan(true);
                break;
            case 2:
                presenter.setAllBan(false);
                break;
        }
    }

    //获取离线消息
    public void onEvent(final OfflineMessageEvent event) {
        final Conversation conv = event.getConversation();
        // The group id is read on the event thread; the comparison and UI work happen on the UI
        // thread.
        final long groupId = ((GroupInfo) conv.getTargetInfo()).getGroupID();
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (groupId == presenter.getCourseIMInfo().getGroupId()) {
                    final List<Message> newMessageList = event.getOfflineMessageList(); //获取此次离线期间收到的针对该会话的新消息列表
                    // The scroll is posted before the messages are added, but it runs on a later
                    // frame, so it lands on the new last item.
                    if (newMessageList != null && newMessageList.size() > 0) {
                        lvChat.clearFocus();
                        lvChat.post(new Runnable() {
                            @Override
                            public void run() {
                                lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
                            }
                        });
                        chattingListAdapter.addOfflineMessages(newMessageList);
                    }
                    // Ban state is re-read after an offline sync, since ban changes may have
                    // arrived while offline.
                    judgeBan();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Set first so a pending rePreInitChatRoom retry sees it and stops instead of building UI
        // after destruction.
        isFinish = true;
        // The receiver is unregistered before the adapter is released, so no event reaches a
        // released adapter through this fragment.
        JMessageClient.unRegisterEventReceiver(this);
        JMessageClient.exitConversation();
        if (chattingListAdapter != null) {
            chattingListAdapter.release();
        }
        super.onDestroy();
    }

    private void scrollToBottom() {
        lvChat.clearFocus();
        lvChat.post(new Runnable() {
            @Override
            public void run() {
                lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
            }
        });
    }

    @Override
    public void OnFuncPop(int i) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * Always consumes back and closes the host activity.
     */
    public boolean onBackPressed() {
        finishActivity();
        return true;
    }

    /**
     * Holds the fragment weakly so a delayed REFRESH_LAST_PAGE still queued after destruction does
     * not keep the fragment alive. Any other message code is ignored.
     */
    private static class RefreshHandler extends Handler {

        private final WeakReference<ChatroomFragment> fragmentRef;

        public RefreshHandler(ChatroomFragment fragment){
            this.fragmentRef = new WeakReference<ChatroomFragment>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatroomFragment fragment = fragmentRef.get();
            if (fragment == null || msg.what != REFRESH_LAST_PAGE) {
                return;
            }

            // Order matters: load the older page, close the pull-down header, then restore
            // position. Otherwise the list would jump to the top of the newly prepended messages.
            fragment.chattingListAdapter.loadMore();
            fragment.lvChat.finishRefresh();

            //如果已经加载了历史消息，让列表滑到合适的位置
            boolean isHasHistoryMsg = fragment.chattingListAdapter.hasHistory();
            if (isHasHistoryMsg) {
                // On API 21 and up the position is offset by the header height so the previously
                // first message stays where it was. Older versions fall back to a plain selection.
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.lvChat.setSelectionFromTop(fragment.chattingListAdapter.getFirstVisiblePosition(), fragment.lvChat.getHeaderHeight());
                } else {
                    fragment.lvChat.setSelection(fragment.chattingListAdapter.getFirstVisiblePosition());
                }
                fragment.chattingListAdapter.clearHistoryFlag();
            } else {
                fragment.lvChat.setSelection(0);
            }
            fragment.lvChat.setOffset(fragment.chattingListAdapter.getFirstVisiblePosition());
        }
    }

}
