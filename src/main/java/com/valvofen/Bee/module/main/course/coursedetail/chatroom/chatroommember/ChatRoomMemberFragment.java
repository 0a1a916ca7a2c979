package com.valvofen.Bee.module.main.course.coursedetail.chatroom.chatroommember;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.jpush.im.android.api.model.UserInfo;

import com.velnelor.commonutils.ToastUtils;
import com.google.gson.Gson;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.course.coursedetail.chatroom.chatroommember.adapter.ChatRoomMemberAdapter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 群成员列表界面
 */
public class ChatRoomMemberFragment extends BaseToolbarFragment implements ChatRoomMemberContract.View2 {

    private ChatRoomMemberContract.Presenter presenter;
    /**
     * 是否手动全选
     */
    private boolean isChooseAll;
    /**
     * 适配器
     */
    private ChatRoomMemberAdapter chatRoomMemberAdapter;

    @BindView(R.id.rcv_list)
    RecyclerView rcvMemberList;
    @BindView(R.id.btn_selectall)
    View btnSelectAll;
    @BindView(R.id.checkbox_checkall)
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
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoadMore) {
        presenter.loadMembers(isRefresh, isLoadMore);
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
        rcvMemberList.setLayoutManager(new LinearLayoutManager(activityContext));

        // 全选checkbox不需要监听点击操作只需要切换当前状态
        checkBoxSelectAll.setClickable(false);

        btnTextRight3.setText("完成");
        btnTextRight3.setVisibility(View.VISIBLE);
        // The presenter starts before the first load, which goes through onDataRefresh and so to
        // loadMembers(false, false).
        presenter.start();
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

        // A new adapter and new listeners are made on every load, so the click handlers below
        // always use the latest userList.
        chatRoomMemberAdapter = new ChatRoomMemberAdapter(activityContext, userList, presenter.isAdmin());

        rcvMemberList.setAdapter(chatRoomMemberAdapter);
        chatRoomMemberAdapter.setData(userList);
        chatRoomMemberAdapter.updateSelection();
        chatRoomMemberAdapter.setOnSelectionChangedListener(new ChatRoomMemberAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(boolean isSelected) {
                /**
                 * 根据选中情况做出反应
                 */
                if (isSelected) {

                    // The select-all box is ticked only when every row is checked, e.g. 5 of 5
                    // ticks it, 4 of 5 clears it. An empty list counts as all selected.
                    int count = 0;
                    for (int position = 0; position < userList.size(); position++) {
                        if (chatRoomMemberAdapter.isChecked(position)) {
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
                    isChooseAll = false;
                    checkBoxSelectAll.setChecked(false);
                }
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The box and isChooseAll flip together, since the box itself ignores clicks.
                if (isChooseAll)
                    checkBoxSelectAll.setChecked(false);
                else
                    checkBoxSelectAll.setChecked(true);

                isChooseAll = !isChooseAll;
                for (int position = 0; position < userList.size(); position++) {
                    chatRoomMemberAdapter.setChecked(position, isChooseAll);
                }
                // Rows are set one by one, then the adapter is told to refresh their display.
                chatRoomMemberAdapter.updateSelection();
            }
        });

        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least one checked row is needed to finish; otherwise only a toast is shown
                // and the screen stays open.
                boolean isChoose = false;
                for (int position = 0; position < userList.size(); position++) {

                    if (chatRoomMemberAdapter.isChecked(position)) {
                        isChoose = true;
                        break;
                    }
                }

                if (isChoose) {
                    Intent intent = new Intent();
                    intent.putExtra("isAdmin", presenter.isAdmin());
                    intent.putExtra("isChooseAll", isChooseAll);
                    // LinkedHashMap keeps the list order. Keys are user names, so a repeated user
                    // name keeps one entry with the last display name.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();

                    for (int position = 0; position < userList.size(); position++) {

                        if (chatRoomMemberAdapter.isChecked(position)) {

                            map.put(userList.get(position).getUserName(), userList.get(position).getDisplayName());
                        }
                    }
                    Gson gson = new Gson();
                    // The selection travels as a JSON string of user name to display name under
                    // userMap.
                    intent.putExtra("userMap", gson.toJson(map));

                    // The caller gets RESULT_OK with isAdmin, isChooseAll and userMap, and must
                    // read these same keys.
                    activityContext.setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                } else {
                    ToastUtils.makeText(App.AppContext, "请至少选择一个成员或者点击左上角返回").show();
                }
            }
        });
    }
}
