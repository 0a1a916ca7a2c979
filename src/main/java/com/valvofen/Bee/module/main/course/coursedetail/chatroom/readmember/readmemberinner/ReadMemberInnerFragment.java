/*
 * Shows a list of chat users in a vertical RecyclerView, with this fragment's toolbar hidden. A
 * caller creates it with newInstance and passes in the user list with setUserInfoList and a
 * presenter with setPresenter. initUI then wraps that list in a ChatRoomReadMemberAdapter. The
 * contract and base-class view callbacks have empty bodies here, so loading, network and refresh
 * signals change nothing on screen.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.readmember.readmemberinner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jpush.im.android.api.model.UserInfo;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.course.coursedetail.chatroom.readmember.readmemberinner.adapter.ChatRoomReadMemberAdapter;

import java.util.List;

public class ReadMemberInnerFragment extends BaseToolbarFragment implements ReadMemberInnerContract.LoginView {
    @BindView(R.id.rcv_userlist)
    RecyclerView rcvList;


    private ReadMemberInnerContract.LoginPresenter presenter;
    private ChatRoomReadMemberAdapter chatRoomReadMemberAdapter;

    public static ReadMemberInnerFragment newInstance() {
        return new ReadMemberInnerFragment();
    }

    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only stores the reference. The list reaches the adapter when initUI builds it, so it has to
     * be set before the view is created for any rows to appear.
     */
    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    private List<UserInfo> userInfoList;

    public void setPresenter(ReadMemberInnerContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initUI(View view) {
        // The adapter is built from whatever userInfoList holds at this moment; a null list here
        // is passed straight to the adapter constructor.
        toolbarView.setVisibility(View.GONE);
        rcvList.setLayoutManager(new LinearLayoutManager(activityContext));
        chatRoomReadMemberAdapter = new ChatRoomReadMemberAdapter(activityContext, userInfoList);
        rcvList.setAdapter(chatRoomReadMemberAdapter);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isSuccess) {

    }

    @Override
    protected void onDataRefresh(boolean isRefreshDadta, boolean isFirstLoad) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chatroom_readmemberinner;
    }
}
