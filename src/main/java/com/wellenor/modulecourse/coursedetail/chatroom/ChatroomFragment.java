/*
 * Runs a course group chat screen on top of the JMessage IM SDK. It looks up the group
 * conversation named by the presenter's course info, polling every two seconds until it exists,
 * then builds the message adapter, emoticon keyboard and list, and registers for SDK events. The
 * presenter supplies course data, the owner flag and the pickers, and gets activity results back
 * from this fragment. Typed text, together with the mention state held in atList, isAtAll and
 * isMessageAvatarLongClick, becomes a message that asks for read receipts when sent. SDK events
 * add, remove or refresh rows and switch the input bar's mute state. Pull-to-refresh pages in
 * history through a handler that holds the fragment weakly.
 */
package com.wellenor.modulecourse.coursedetail.chatroom;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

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

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.permission.PermissionHelper;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.functionim.adapter.FunctionListAdapter;
import com.wellenor.functionim.adapter.MessageActionListener;
import com.wellenor.functionim.adapter.MessageAdapter;
import com.wellenor.functionim.adapter.ReadReceiptListener;
import com.wellenor.functionim.adapter.ResendListener;
import com.wellenor.functionim.adapter.UnreceiptClickListener;
import com.wellenor.functionim.model.FunctionItem;
import com.wellenor.functionim.utils.EmoticonHelper;
import com.wellenor.functionim.utils.im.AdminAppLauncher;
import com.wellenor.functionim.utils.im.IMManager;
import com.wellenor.functionim.utils.keyboard.interfaces.EmoticonClickListener;
import com.wellenor.functionim.utils.keyboard.widget.EmoticonsKeyBoard;
import com.wellenor.functionim.utils.model.IntWrapper;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.chatroom.chatroommember.ChatRoomMemberActivity;
import com.wellenor.modulecourse.coursedetail.chatroom.chattingImage.ChattingImageViewActivity;
import com.wellenor.modulecourse.coursedetail.chatroom.readmember.ReadMemberActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天室fragment
 */

public class ChatroomFragment extends BaseToolbarFragment implements EmoticonsKeyBoard.OnFuncChangeListener, ChatroomContract.ChatroomPresenter {

    public static final String TAG = "ChatroomFragment";

    /**
     * The what code that the pull-to-refresh listener posts, and the only one RefreshHandler acts
     * on; its value only has to match between the two.
     */
    private static final int REFRESH_LAST_PAGE = 4131;

    /**
     * Bound in initUI from the fragment layout, so they are null before the view is created.
     */
    SwipeRefreshLayout swipeChat;
    ListView lvChat;
    EmoticonsKeyBoard ekBar;
    Button btnAtMe;
    View viewAllBan;

    /**
     * Group conversation for the course. It stays null until JMessageClient returns one, and
     * initChatRoom and everything it wires up assume it is non-null.
     */
    private Conversation conversation;
    /**
     * Created in initData, so it is null until initChatRoom runs; onDestroy checks for that case.
     */
    private MessageAdapter chattingListAdapter;

    /**
     * Local id of the latest received message that mentions this user or everyone; -1 means none
     * and keeps btnAtMe hidden.
     */
    private int msgAtMeId = -1;
    private List<UserInfo> atList;
    /**
     * Set just before a mention is inserted by code, so that onTextChanged does not treat the
     * inserted '@' as typing and open the member picker. afterTextChanged clears it once the text
     * is non-empty, so it only covers the edit that inserted the mention.
     */
    private boolean isMessageAvatarLongClick = false;
    /**
     * Mentions removed from the text by the latest edit. Also cleared on send.
     */
    private List<UserInfo> forDel = new ArrayList<>();
    private boolean isAtAll = false;

    /**
     * Must be set through setPresenter before initUI, because initUI calls onInitView on it right
     * away.
     */
    private ChatroomContract.ChatroomView presenter;

    @Override
    public void setPresenter(ChatroomContract.ChatroomView presenter) {
        this.presenter = presenter;
    }

    /**
     * Holds the fragment through a WeakReference, so a queued delayed refresh does not keep the
     * fragment reachable; handleMessage skips the refresh once the reference is cleared.
     */
    private final RefreshHandler uiHandler = new RefreshHandler(this);

    /**
     * Set in onDestroy and read by the rePreInitChatRoom loop, so polling stops after the fragment
     * is destroyed.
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
        // activityContext is the host activity kept by the base class; when it is null there is
        // nothing to finish.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chatroom;
    }

    @Override
    public void onFBEventComming(EventMessage event) {

    }

    @Override
    public void setAtData(Map<String, String> atMap) {
        // While the conversation is still being polled for, the picked mentions are dropped.
        if (conversation == null) {
            return;
        }
        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        if (atMap != null) {
            if (atList == null) {
                atList = new ArrayList<>();
            }

            boolean atStart = true;
            for (Map.Entry<String, String> entry : atMap.entrySet()) {
                atList.add(groupInfo.getGroupMemberInfo(entry.getKey()));
                isMessageAvatarLongClick = true;
                if (atStart) {
                    insertText(entry.getValue());
                    atStart = false;
                } else {
                    insertText("@" + entry.getValue());
                }
                // The cursor is moved to the end after every insert, so the next entry lands after
                // the previous one.
                ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
            }
        }
    }

    @Override
    public void setAtAllData() {
        // The flag is set first because setText replaces the whole text and fires the watcher.
        // afterTextChanged keeps isAtAll only if the result contains "@所有成员 ", so the text must
        // already end in '@': "hi @" becomes "hi @所有成员 " and the flag stays true.
        isAtAll = true;
        isMessageAvatarLongClick = true;
        if (isAtAll) {
            ekBar.getEtChat().setText(ekBar.getEtChat().getText().toString() + "所有成员 ");
            ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
        }
    }

    // Inserted at the cursor.
    private void insertText(String text) {
        int index = ekBar.getEtChat().getSelectionStart();
        ekBar.getEtChat().getText().insert(index, text);
    }

    @Override
    public void startActivityResult(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter with the host activity, whatever the request code.
        presenter.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * 表情被点击
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int position, boolean isDelBtn) {

            if (isDelBtn) {
                EmoticonHelper.sendBackspace(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }

                String content = null;
                // Only this emoji type carries text to insert. Any other object leaves content
                // null and returns below.
                if (o instanceof com.sj.emoji.b) {
                    content = ((com.sj.emoji.b) o).b;
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }

                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    /**
     * Builds a popup for the long-pressed row: copy, retract only for messages this user sent, and
     * delete. Clicks are dispatched by comparing the item title, so the labels added here and the
     * strings tested below must stay identical.
     */
    private MessageAdapter.PositionLongClickListener longClickListener = new MessageAdapter.PositionLongClickListener() {
        @Override
        public void onItemLongClick(int pos, View v) {
            final Message msg = chattingListAdapter.getMessageAt(pos);
            if (msg == null) {
                return;
            }

            // The menu is anchored to the bubble.
            PopupMenu popupMenu = new PopupMenu(activityContext, v);
            popupMenu.getMenu().add("复制");
            if (msg.getDirect() == MessageDirect.send) {
                popupMenu.getMenu().add("撤回");
            }
            popupMenu.getMenu().add("删除");
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String itemTitle = item.getTitle().toString();
                    if (itemTitle.equals("复制")) {
                        ContentType contentType = msg.getContentType();
                        // Only text content can be copied; any other type only shows a toast.
                        if (contentType == ContentType.text) {
                            TextContent content = (TextContent) msg.getContent();
                            String text = content.getText();

                            // The clipboard and toasts use the application context rather than the
                            // activity.
                            ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData copiedText = ClipData.newPlainText("Simple text", text);
                            clipboardManager.setPrimaryClip(copiedText);
                            ToastUtils.make(BaseApplication.AppContext, "已复制").show();
                        } else {
                            ToastUtils.make(BaseApplication.AppContext, "只支持复制文字").show();
                        }
                    } else if (itemTitle.equals("撤回")) {
                        // Retraction is asynchronous. The row is removed only when the result code
                        // is 0; code 855001 shows a toast, and any other code does nothing.
                        conversation.retractMessage(msg, new BasicCallback() {
                            @Override
                            public void gotResult(int code, String s) {
                                if (code == 855001) {
                                    ToastUtils.make(BaseApplication.AppContext, "发送时间过长，不能撤回").show();
                                } else if (code == 0) {
                                    chattingListAdapter.removeMessage(msg);
                                }
                            }
                        });
                    } else if (itemTitle.equals("删除")) {
                        // Deletes by local id and removes the row at once, without waiting for any
                        // result.
                        conversation.deleteMessage(msg.getId());
                        chattingListAdapter.removeMessage(msg);
                    }
                    return true;
                }
            });
            popupMenu.show();
        }
    };

    /**
     * Takes no arguments; the caller must still call setPresenter before the view is created.
     */
    public static ChatroomFragment newInstance() {
        return new ChatroomFragment();
    }

    @Override
    protected void initUI(View rootView) {
        swipeChat = rootView.findViewById(R.id.view_swipe_chat);
        lvChat = rootView.findViewById(R.id.lv_chat);
        ekBar = rootView.findViewById(R.id.ek_bar);
        btnAtMe = rootView.findViewById(R.id.btn_atme);
        viewAllBan = rootView.findViewById(R.id.view_allban);
        // From here the presenter drives setup and is expected to call back into
        // initChatRoomUiInfo.
        presenter.onInitView();
    }

    @Override
    public void initChatRoomUiInfo(String chatRoomTitle){
        // The loading overlay shown here stays up until initChatRoom calls showNormal.
        tvTitle.setText(chatRoomTitle);
        showLoading("正在进入群聊...");
        presenter.initPhotoFactory(activityContext, getContext());
        // The group conversation may not exist yet. A null result falls back to polling.
        conversation = JMessageClient.getGroupConversation(presenter.getCourseIMInfo().getGroupId());
        if (conversation == null) {
            rePreInitChatRoom();
        } else {
            initChatRoom();
        }
    }

    /**
     * Checks again every 2000 ms on the main looper. Each run schedules exactly one more run while
     * the lookup is still null. The lookup runs before the isFinish check, but nothing else
     * happens after destroy.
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

    /**
     * initData must come first because initListView and the listener setters below use
     * chattingListAdapter. The receiver is registered only after the adapter exists, because every
     * event handler uses it.
     */
    private void initChatRoom() {
        // Entering the chat marks the conversation's messages as read.
        conversation.resetUnreadCount();

        initData();

        initEmoticonsKeyBoardBar();

        initListView();

        JMessageClient.registerEventReceiver(this);

        ekBar.getEtChat().addTextChangedListener(new TextWatcher() {

            // onTextChanged runs before afterTextChanged, so by the time afterTextChanged reads
            // this it holds the text after the edit, not before it.
            private CharSequence lastText = "";

            public void afterTextChanged(Editable arg0) {
                //改了之前的内容
                if (lastText.length() > 0) {
                    // Any edit whose result is non-empty clears the flag, so programmatic mention
                    // inserts stop suppressing the picker once that single edit is done.
                    isMessageAvatarLongClick = false;
                }
                //盘点过有没有删除@
                if (atList != null && atList.size() > 0) {
                    // forDel is rebuilt on every edit. For example, with atList [Ann, Bob] and
                    // text "@Ann hi", "@Bob " is not found, so Bob moves to forDel and is removed.
                    // A mention without its trailing space, such as "@Ann" at the very end, is
                    // dropped too.
                    forDel.clear();
                    for (UserInfo info : atList) {
                        String displayName = info.getDisplayName();
                        if (!arg0.toString().contains("@" + displayName + " ")) {
                            forDel.add(info);
                        }
                    }
                    atList.removeAll(forDel);
                }
                //判断是否还有@所有成员
                if (!arg0.toString().contains("@所有成员 ")) {
                    // Once cleared, the flag comes back only through setAtAllData.
                    isAtAll = false;
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            // arg1 is the start of the change and arg3 the number of inserted characters. The
            // picker opens when the first inserted character is '@': typing '@' after "hi " gives
            // start 3 and count 1, and the character at index 3 is '@'. A paste that starts with
            // '@' triggers it as well.
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                lastText = s;

                //输入@跳转群成员列表
                if (s.length() > 0 && arg3 >= 1 && s.subSequence(arg1, arg1 + 1).charAt(0) == '@'
                        && !isMessageAvatarLongClick
                        && conversation != null && conversation.getType() == ConversationType.group) {
                    Intent intent = new Intent(activityContext, ChatRoomMemberActivity.class);
                    intent.putExtra("courseIMInfo", presenter.getCourseIMInfo());
                    intent.putExtra("intentType", 1);
                    presenter.startUserSelect(intent);
                }

            }

        });

        // The callback opens ChattingImageViewActivity for the tapped message, passing the group
        // id and the local message id.
        chattingListAdapter.setReadListener(new ReadReceiptListener() {
            @Override
            public void onMessageRead(Message message) {
                Intent intent = new Intent(activityContext, ChattingImageViewActivity.class);
                intent.putExtra("groupId", presenter.getCourseIMInfo().getGroupId());
                intent.putExtra("messageId", message.getId());
                activityContext.startActivity(intent);
            }
        });

        chattingListAdapter.setActionListener(new MessageActionListener() {
            @Override
            public void onMessageClick(final Message message) {
                // Only the owner gets the member dialog; for everyone else a tap on the message
                // does nothing.
                if (presenter.isOwner()) {
                    // The second button label is bound to onCancel, which is what opens the
                    // profile. onConfirm only closes the dialog.
                    CommonDialog confirmDialog = new CommonDialog(activityContext, "成员信息",
                            "星桥ID: " + message.getFromUser().getUserName().replaceAll("username_", ""),
                            "返回", "查看更多信息", true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {

                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                            AdminAppLauncher.openAdmin(activityContext, message.getFromUser().getUserName().replaceAll("username_", ""));
                        }
                    });
                    confirmDialog.show();
                }
            }

            @Override
            public void onMessageLongClick(Message message) {
                // Long-pressing one of this user's own messages never inserts a mention.
                if (message.getDirect() == MessageDirect.send) {
                    return;
                }
                // The owner can mention any sender. Others can mention only a sender whose
                // stripped user name is in the course admin data or equals the monitor value; the
                // local isOwner means that monitor match.
                if (!presenter.isOwner()) {
                    boolean isAdmin = false;
                    boolean isOwner = false;
                    if (presenter.getCourseIMInfo().getCourseAdmin() != null)
                        isAdmin = presenter.getCourseIMInfo().getCourseAdmin().contains(message.getFromUser().getUserName().replaceAll("username_", ""));
                    if (presenter.getCourseIMInfo().getCourseUserMonitor() != null)
                        isOwner = presenter.getCourseIMInfo().getCourseUserMonitor().equals(message.getFromUser().getUserName().replaceAll("username_", ""));
                    if (!(isAdmin || isOwner))
                        return;
                }

                if (atList == null) {
                    atList = new ArrayList<>();
                }

                // There is no duplicate check, so long-pressing the same sender twice adds that
                // user to atList twice.
                atList.add(message.getFromUser());
                isMessageAvatarLongClick = true;

                // The trailing space matches the "@name " form that afterTextChanged looks for, so
                // the mention survives the next edit.
                insertText("@" + message.getFromUser().getDisplayName() + " ");
                ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
            }
        });

        chattingListAdapter.setUnreceiptClickListener(new UnreceiptClickListener() {
            @Override
            public void onUnreceiptClick(Message message) {
                // Opens ReadMemberActivity with the group id and the local message id of the
                // tapped message.
                Intent intent = new Intent(activityContext, ReadMemberActivity.class);
                intent.putExtra("groupId", presenter.getCourseIMInfo().getGroupId());
                intent.putExtra("messageId", message.getId());
                activityContext.startActivity(intent);
            }
        });

        chattingListAdapter.setResendListener(new ResendListener() {
            @Override
            public void onResend(final MessageAdapter.MessageViewHolder holder, final Message message) {
                // After confirmation, text and voice messages are resent with a spinner and images
                // with upload progress; other content types are not resent.
                new CommonDialog(activityContext, "提醒",
                        "重发该消息？", "确定", "取消", true,
                        new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                switch (message.getContentType()) {
                                    case text:
                                    case voice:
                                        chattingListAdapter.sendWithSpinner(holder, message);
                                        break;
                                    case image:
                                        chattingListAdapter.sendWithUploadProgress(holder, message);
                                }
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {

                            }
                        }).show();
            }
        });

        btnAtMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter maps the stored local id to a list position. The button is then
                // hidden and the id reset, so only a newer mention shows the button again.
                lvChat.smoothScrollToPosition(chattingListAdapter.findPositionAfterId(msgAtMeId));
                btnAtMe.setVisibility(View.GONE);
                msgAtMeId = -1;
            }
        });

        // Removes the loading overlay that initChatRoomUiInfo put up.
        showNormal();
    }

    private void initEmoticonsKeyBoardBar() {
        // Emoticon clicks come back through emoticonClickListener, and panel opening through
        // OnFuncPop.
        ekBar.setAdapter(EmoticonHelper.createAdapter(activityContext, emoticonClickListener));
        ekBar.setOnFuncChangeListener(this);
        // Their clicks come back as IntWrapper events, see onEventMainThread(IntWrapper).
        ArrayList<FunctionItem> functionItems = new ArrayList<>();
        functionItems.add(new FunctionItem(R.drawable.im_function_image, "图片"));
        functionItems.add(new FunctionItem(R.drawable.im_function_camera, "拍照"));
        GridView appsGridView = new GridView(activityContext);
        // Four columns, so the two function items fill half of one row.
        appsGridView.setNumColumns(4);
        appsGridView.setAdapter(new FunctionListAdapter(activityContext, functionItems));
        ekBar.addFuncView(appsGridView);
        //输入框有变化，滚动评论列表到底部
        ekBar.getEtChat().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change in height, such as the input growing a line, scrolls the list;
                // changes in width alone are ignored.
                if (bottom - top != oldBottom - oldTop) {
                    scrollToBottom();
                }
            }
        });

        //发送键
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list scrolls to the bottom even when the text is empty and nothing is sent.
                String content = ekBar.getEtChat().getText().toString();
                scrollToBottom();
                if (content.equals("")) {
                    return;
                }
                TextContent textContent = new TextContent(content);
                Message msg;
                // isAtAll wins over atList: "@所有成员 hi" with atList [Ann] goes out as an at-all
                // message and Ann is not attached. A non-null but empty atList still uses the
                // mention variant, with an empty list.
                if (isAtAll) {
                    msg = conversation.createSendMessageAtAllMember(textContent, null);
                    isAtAll = false;
                } else if (atList != null) {
                    msg = conversation.createSendMessage(textContent, atList, null);
                } else {
                    msg = conversation.createSendMessage(textContent);
                }
                MessageSendingOptions mOptions = new MessageSendingOptions();
                // Read receipts are requested for every text message sent here, which is what
                // later drives the MessageReceiptStatusChangeEvent updates.
                mOptions.setNeedReadReceipt(true);
                JMessageClient.sendMessage(msg, mOptions);
                // Sent messages go in through the adapter's callback variant, while received ones
                // use appendMessage.
                chattingListAdapter.appendMessageWithCallback(msg);
                // Clearing fires the watcher, which already prunes every entry from atList and
                // clears isAtAll. The explicit clears below then empty both lists in any case.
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
        //判断禁言
        judgeBan();

        //判断全体禁言
        if (presenter.isOwner()) {
            // Only the owner sees the all-muted banner, both here and when mute notifications
            // arrive.
            judgeAllBanAndShowTips();
        }
    }

    /**
     * Reads whether the current IM user is muted in the group and sets the input bar to match. The
     * mute text from the course info is set even when there is no group info.
     */
    private void judgeBan() {
        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        if (groupInfo != null) {
            boolean isBanned = groupInfo.isKeepSilence(IMManager.getInstance().getUsername(), null);
            if (isBanned) {
                ekBar.setBanStatus(true);
            } else {
                ekBar.setBanStatus(false);
            }
        }
        ekBar.setBanText(presenter.getCourseIMInfo().getSilenceText());
    }

    @Override
    public void sendImageMsgOut(final int position) {
        // Runs on the UI thread, because it touches the adapter and the list whatever thread the
        // presenter calls from.
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chattingListAdapter.sendMessageById(position);
                lvChat.clearFocus();
                lvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the selection runs after the list has laid out the newly sent
                        // row.
                        lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
                    }
                });
            }
        });
    }

    private void initListView() {
        // The list is hidden until the posted runnable has selected the last row, so the first
        // frame shown is already at the bottom.
        lvChat.setVisibility(View.GONE);
        lvChat.setAdapter(chattingListAdapter);
        lvChat.clearFocus();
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
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // Starting to drag the list collapses the keyboard and the function panel.
                        ekBar.reset();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list collapses an open panel or keyboard. Returning false lets
                // the list still handle the touch.
                if (ekBar.isFuncShowing() || ekBar.isKeyboardShowing()) {
                    ekBar.reset();
                }
                return false;
            }
        });
        swipeChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // History loads after a 1000 ms delay through RefreshHandler, not inside this
                // callback.
                uiHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
    }

    private void initData() {
        // The adapter receives the conversation, the row long-press listener, the owner flag, and
        // the admin, monitor and monitor-text values it uses when drawing rows.
        chattingListAdapter = new MessageAdapter(activityContext, conversation, longClickListener, presenter.isOwner());
        chattingListAdapter.setRenderParams(presenter.getCourseIMInfo().getCourseAdmin(), presenter.getCourseIMInfo().getCourseUserMonitor(), presenter.getCourseIMInfo().getCourseUserMonitorText());
    }

    //接收到新消息
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        // Switches to the UI thread because the handler touches views and the adapter.
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(message.getTargetInfo() instanceof GroupInfo)) {
                    return;
                }
                long groupId = ((GroupInfo) message.getTargetInfo()).getGroupID();
                // Messages for any other group are ignored.
                if (groupId == presenter.getCourseIMInfo().getGroupId()) {
                    // Notification messages never become rows. They only switch the mute state
                    // when this user is named, and for the owner they recheck the all-muted banner
                    // whichever members were named.
                    if (message.getContentType() == ContentType.eventNotification) {
                        EventNotificationContent notificationContent = (EventNotificationContent) message.getContent();
                        if (notificationContent != null && notificationContent.getUserNames().contains(IMManager.getInstance().getUsername())) {
                            if (notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence) {
                                if (ekBar.isFuncShowing()){
                                    ekBar.reset();
                                }
                                ekBar.setBanStatus(true);
                            } else if (notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel) {
                                ekBar.setBanStatus(false);
                            }
                        }

                        if ((notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence
                                || notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel)
                                && presenter.isOwner()) {
                            judgeAllBanAndShowTips();
                        }

                        return;
                    }

                    Message lastMsg = chattingListAdapter.getLastMessage();
                    if (lastMsg != null
                            && message.getId() == lastMsg.getId()) {
                        chattingListAdapter.notifyDataSetChanged();
                    } else {
                        chattingListAdapter.appendMessage(message);
                    }
                    // msgAtMeId keeps the latest mention. A later plain message does not reset it,
                    // so the button stays visible until it is clicked.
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
        // The banner shows when the muted count equals members minus admins minus one. With 30
        // members and 4 admins, 25 muted shows it and 24 hides it.
        if (groupInfo != null && groupInfo.getGroupMembers().size() - presenter.getCourseIMInfo().getCourseAdmin().size() - 1 == groupInfo.getGroupSilenceMembers().size()) {
            viewAllBan.setVisibility(View.VISIBLE);
        } else {
            viewAllBan.setVisibility(View.GONE);
        }
    }

    //刷新已读人数
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Each receipt update sets the unread count on the row with that server message id.
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
            long serverMsgId = meta.getServerMsgId();
            int unreceiptCnt = meta.getUnReceiptCnt();
            chattingListAdapter.updateUnreceiptCount(serverMsgId, unreceiptCnt);
        }
    }

    //撤回消息
    public void onEventMainThread(MessageRetractEvent event) {
        final Message message = event.getRetractedMessage();
        chattingListAdapter.removeMessage(message);
    }

    //选择图片或拍照
    public void onEventMainThread(IntWrapper wrapper) {
        // 1 comes from 图片 and 2 from 拍照, see FunctionListAdapter.
        final boolean useCamera = wrapper.getValue() == 2;
        // Camera and storage permissions are both requested, even for the gallery. On denial
        // nothing happens.
        PermissionHelper.requestPermissions(activityContext, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                presenter.selectImage(useCamera);
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onSettingsCanceled() {
            }
        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    //获取离线消息
    public void onEvent(final OfflineMessageEvent event) {
        final Conversation conv = event.getConversation();
        // Only group conversations are handled, and the group id is read before switching to the
        // UI thread.
        if (!(conv.getTargetInfo() instanceof GroupInfo)) {
            return;
        }
        final long groupId = ((GroupInfo) conv.getTargetInfo()).getGroupID();
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (groupId == presenter.getCourseIMInfo().getGroupId()) {
                    final List<Message> newMessageList = event.getOfflineMessageList(); //获取此次离线期间收到的针对该会话的新消息列表
                    if (newMessageList != null && newMessageList.size() > 0) {
                        // The scroll is posted before appendMessages, but it runs afterwards, so
                        // the count it uses includes the new messages.
                        lvChat.clearFocus();
                        lvChat.post(new Runnable() {
                            @Override
                            public void run() {
                                lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
                            }
                        });
                        chattingListAdapter.appendMessages(newMessageList);
                    }
                    // The mute state is read again from the group info after offline messages
                    // arrive, even when the list was empty.
                    judgeBan();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the polling loop, stops SDK event delivery to this fragment and leaves the
        // conversation before the base class is torn down.
        isFinish = true;
        JMessageClient.unRegisterEventReceiver(this);
        JMessageClient.exitConversation();
        if (chattingListAdapter != null) {
            chattingListAdapter.refreshRenderer();
        }
        super.onDestroy();
    }

    private void scrollToBottom() {
        // Clearing focus before the posted setSelection moves the list to the last row after the
        // next layout pass.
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
        // Opening the emoticon or function panel scrolls to the latest message.
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }

    public boolean onBackPressed() {
        // Always finishes the host activity and returns true.
        finishActivity();
        return true;
    }

    private static class RefreshHandler extends Handler {

        private final WeakReference<ChatroomFragment> fragmentRef;

        public RefreshHandler(ChatroomFragment fragment){
            this.fragmentRef = new WeakReference<ChatroomFragment>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatroomFragment fragment = fragmentRef.get();
            // A message is ignored once the fragment has been collected, and when its what code is
            // not REFRESH_LAST_PAGE.
            if (fragment == null || msg.what != REFRESH_LAST_PAGE) {
                return;
            }

            // An older page is loaded and the spinner stopped before the list position is
            // adjusted.
            fragment.chattingListAdapter.loadMoreHistory();
            fragment.swipeChat.setRefreshing(false);

            //如果已经加载了历史消息，让列表滑到合适的位置
            boolean isHasHistoryMsg = fragment.chattingListAdapter.hasMoreHistory();
            // While more history remains, the list selects position getPageSize(), using
            // setSelectionFromTop with offset 0 on API 21 and up, so it does not jump to the first
            // row. The display count is then expanded. Otherwise it goes to the first row.
            if (isHasHistoryMsg) {
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.lvChat.setSelectionFromTop(fragment.chattingListAdapter.getPageSize(), 0);
                } else {
                    fragment.lvChat.setSelection(fragment.chattingListAdapter.getPageSize());
                }
                fragment.chattingListAdapter.expandDisplayCount();
            } else {
                fragment.lvChat.setSelection(0);
            }
            // No older page left: pulling down no longer loads.
            fragment.swipeChat.setEnabled(fragment.chattingListAdapter.getPageSize() > 0);
        }
    }

}
