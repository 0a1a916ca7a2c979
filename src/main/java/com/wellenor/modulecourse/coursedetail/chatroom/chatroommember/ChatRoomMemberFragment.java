/*
 * Shows chat-room members in a selectable list and returns the chosen ones to the caller. initUI
 * finds the views, calls presenter.init and starts the first load; the list then arrives through
 * refreshData. Each refreshData builds a fresh adapter and re-registers the item, select-all and
 * done listeners, all closing over that userList. isChooseAll mirrors the select-all checkbox and
 * is kept in step by both per-item changes and the select-all button. Done with at least one
 * selection sets RESULT_OK with the admin flag, isChooseAll and a JSON map of user name to display
 * name, then finishes.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.chatroommember;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.jpush.im.android.api.model.UserInfo;

import com.google.gson.Gson;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.chatroom.chatroommember.adapter.ChatRoomMemberAdapter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 群成员列表界面
 */
public class ChatRoomMemberFragment extends BaseToolbarFragment implements ChatRoomMemberContract.ChatRoomMemberView {

    private ChatRoomMemberContract.Presenter presenter;
    /**
     * 是否手动全选
     */
    private boolean isChooseAll;
    /**
     * 适配器
     */
    private ChatRoomMemberAdapter chatRoomMemberAdapter;

    /**
     * These three views are found by id in initUI, so they stay null until initUI has run.
     */
    RecyclerView rcvMemberList;
    View btnSelectAll;
    CheckBox checkBoxSelectAll;

    public static ChatRoomMemberFragment newInstance() {
        return new ChatRoomMemberFragment();
    }

    @Override
    public void setPresenter(ChatRoomMemberContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoadMore) {
        presenter.loadData(isRefresh, isLoadMore);
    }

    @Override
    public void refreshFinish(boolean result) {

    }

    @Override
    public void loadMoreFinish(boolean result, boolean heigherPage) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chatroom_member_batch;
    }

    @Override
    protected void initUI(View view) {
        rcvMemberList = view.findViewById(R.id.rcv_list);
        btnSelectAll = view.findViewById(R.id.btn_selectall);
        checkBoxSelectAll = view.findViewById(R.id.checkbox_checkall);
        rcvMemberList.setLayoutManager(new LinearLayoutManager(activityContext));

        // 全选checkbox不需要监听点击操作只需要切换当前状态
        checkBoxSelectAll.setClickable(false);

        btnTextRight3.setText("完成");
        btnTextRight3.setVisibility(View.VISIBLE);
        // presenter.init is called before onDataRefresh(false, false), which forwards both flags
        // as false to presenter.loadData.
        presenter.init();
        onDataRefresh(false, false);
    }

    @Override
    public void initTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void refreshData(final List<UserInfo> userList) {

        // A new adapter is created on every refresh, and the listeners below are set again, so
        // each closure reads the userList passed to this call.
        chatRoomMemberAdapter = new ChatRoomMemberAdapter(activityContext, userList, presenter.isCourseAdmin());

        rcvMemberList.setAdapter(chatRoomMemberAdapter);
        chatRoomMemberAdapter.setItems(userList);
        chatRoomMemberAdapter.notifyDataSetChanged();
        chatRoomMemberAdapter.setOnSelectListener(new ChatRoomMemberAdapter.OnMemberSelectListener() {
            @Override
            public void onSelectChanged(boolean isSelected) {
                /**
                 * 根据选中情况做出反应
                 */
                if (isSelected) {

                    // Counts the selected positions; the checkbox turns on only when every item is
                    // selected. For example, 3 of 3 selected sets isChooseAll true, while 2 of 3
                    // leaves it false.
                    int count = 0;
                    for (int position = 0; position < userList.size(); position++) {
                        if (chatRoomMemberAdapter.isSelected(position)) {
                            count++;
                        }
                    }
                    if (count == userList.size()) {
                        isChooseAll = true;
                        checkBoxSelectAll.setChecked(true);
                    } else {
                        isChooseAll = false;
                        checkBoxSelectAll.setChecked(false);
                    }

                } else {
                    // Any deselection means not everything is selected, so the checkbox is cleared
                    // without counting.
                    isChooseAll = false;
                    checkBoxSelectAll.setChecked(false);
                }
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the checkbox and isChooseAll from the flag, not from the items' current
                // selection, then applies the new flag to every position. For example, with
                // isChooseAll false, a tap selects all items and checks the box.
                if (isChooseAll)
                    checkBoxSelectAll.setChecked(false);
                else
                    checkBoxSelectAll.setChecked(true);

                isChooseAll = !isChooseAll;
                for (int position = 0; position < userList.size(); position++) {
                    chatRoomMemberAdapter.setSelected(position, isChooseAll);
                }
                // notifyDataSetChanged redraws every row so the new check states appear.
                chatRoomMemberAdapter.notifyDataSetChanged();
            }
        });

        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at the first selected position. With an empty list or no selection,
                // isChoose stays false and the toast below is shown instead.
                boolean isChoose = false;
                for (int position = 0; position < userList.size(); position++) {

                    if (chatRoomMemberAdapter.isSelected(position)) {
                        isChoose = true;
                        break;
                    }
                }

                if (isChoose) {
                    Intent intent = new Intent();
                    intent.putExtra("isAdmin", presenter.isCourseAdmin());
                    intent.putExtra("isChooseAll", isChooseAll);
                    // LinkedHashMap keeps members in list order in the JSON. A user name that
                    // appears twice keeps its first position but takes the later display name.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();

                    for (int position = 0; position < userList.size(); position++) {

                        if (chatRoomMemberAdapter.isSelected(position)) {

                            map.put(userList.get(position).getUserName(), userList.get(position).getDisplayName());
                        }
                    }
                    Gson gson = new Gson();
                    // Gson writes the map as one JSON object string, for example {"user1":"name1"}
                    // for a single selected member.
                    intent.putExtra("userMap", gson.toJson(map));

                    // The result is set before finishActivity so that finishing delivers it to the
                    // caller.
                    activityContext.setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                } else {
                    ToastUtils.make(BaseApplication.AppContext, "请至少选择一个成员或者点击左上角返回").show();
                }
            }
        });
    }
}
