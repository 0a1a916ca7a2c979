/*
 * Shows one page of the read-member pager: a vertical list of users drawn by ReadMemberAdapter.
 * The parent fragment sets the user list and a type right after newInstance. initUI, run when the
 * view is created, hands that list to a new adapter.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.readmember.readmemberinner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.im.android.api.model.UserInfo;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.chatroom.readmember.readmemberinner.adapter.ReadMemberAdapter;

import java.util.List;

public class ReadMemberInnerFragment extends BaseToolbarFragment implements ReadMemberInnerContract.View {
    private ReadMemberInnerContract.Presenter presenter;
    /**
     * Held only as a reference. initUI passes whatever is stored at that moment to the adapter, so
     * a setUserInfoList call after that never reaches an adapter already built.
     */
    private List<UserInfo> userInfoList;
    private ReadMemberAdapter chatRoomReadMemberAdapter;
    private int type = 0;
    RecyclerView rcvList;

    public static ReadMemberInnerFragment newInstance() {
        return new ReadMemberInnerFragment();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfoList(List<UserInfo> userInfos) {
        userInfoList = userInfos;
    }

    public void setPresenter(ReadMemberInnerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    protected void initUI(View currentView) {
        // Hides the base toolbar; the title and tabs on screen belong to the enclosing
        // ReadMemberFragment.
        toolbarView.setVisibility(View.GONE);
        rcvList = currentView.findViewById(R.id.rcv_userlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        rcvList.setLayoutManager(layoutManager);
        chatRoomReadMemberAdapter = new ReadMemberAdapter(activityContext, userInfoList);
        rcvList.setAdapter(chatRoomReadMemberAdapter);

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chatroom_readmemberinner;
    }

    /**
     * Left empty, unlike ReadMemberFragment, so a call here never closes the activity.
     */
    @Override
    public void finishActivity() {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }


    /**
     * Does nothing; the list is filled only from the user list given before initUI.
     */
    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean showDialog) {

    }


    @Override
    public void showLoading(String text) {

    }

    @Override
    public void showToastMsg(String text) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean canLoadMore) {

    }
}
