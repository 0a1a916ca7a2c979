/*
 * Shows, in two swipeable tabs, the group members who have not read and who have read one message.
 * initUI binds the tab strip and pager, asks the presenter to validate its input and then to load
 * receipts, and the presenter's callback hands the details back to refreshView. Each refreshView
 * call rebuilds the whole pager, dropping earlier page fragments, and gives each page its user
 * list before that page creates its view.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.readmember;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.CommonPageAdapter;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.chatroom.readmember.readmemberinner.ReadMemberInnerFragment;

import java.util.ArrayList;
import java.util.List;

public class ReadMemberFragment extends BaseToolbarFragment implements ReadMemberContract.View {

    /**
     * Set only through setPresenter; initUI and onDataRefresh dereference it, so it must be set
     * before the view is created.
     */
    private ReadMemberContract.Presenter presenter;

    TabLayout tabLayout;
    ViewPager viewPager;

    public static ReadMemberFragment newInstance() {
        return new ReadMemberFragment();
    }

    @Override
    public void setPresenter(ReadMemberContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean showDialog) {
        presenter.onLoadState(pullToRefresh, showDialog);
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    protected void initUI(View currentView) {
        //设置标题
        tvTitle.setText("阅读成员列表");

        tabLayout = currentView.findViewById(R.id.tab_status);
        viewPager = currentView.findViewById(R.id.vp_pages);
        // the pages are built anew from each receipt load, never restored
        viewPager.setSaveEnabled(false);

        // Validation runs first: onInitView closes the activity when the ids or message are
        // missing. When the message is missing, the load that follows returns early.
        presenter.onInitView();
        onDataRefresh(false, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chatroom_readmember;
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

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

    @Override
    public void refreshView(List<GetReceiptDetailsCallback.ReceiptDetails> receiptDetails) {

        // A null or empty result leaves the pager as it was; only the first entry is read below.
        if (receiptDetails == null || receiptDetails.size() < 1) {
            return;
        }

        GetReceiptDetailsCallback.ReceiptDetails receiptDetail = receiptDetails.get(0);

        List<UserInfo> readList = receiptDetail.getReceiptList();   //已读用户列表
        List<UserInfo> noReadList = receiptDetail.getUnreceiptList();   //未读用户列表

        // Null lists become empty ones, so each page still gets a list and its title reads zero,
        // e.g. "未读0人".
        if (readList == null) {
            readList = new ArrayList<>();
        }
        if (noReadList == null) {
            noReadList = new ArrayList<>();
        }

        // Each call builds a new adapter and replaces the previous one. Earlier or restored
        // tab fragments are removed first so the pager shows the pages built below.
        FragmentManager fm = ((AppCompatActivity) activityContext).getSupportFragmentManager();
        // Scans the activity's fragment manager, the one also given to the adapter, and removes
        // only ReadMemberInnerFragment instances.
        List<Fragment> oldFragments = fm.getFragments();
        if (oldFragments != null) {
            FragmentTransaction tx = fm.beginTransaction();
            for (Fragment f : oldFragments) {
                if (f instanceof ReadMemberInnerFragment) {
                    tx.remove(f);
                }
            }
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // as it may have by the time a late receipt callback arrives.
            tx.commitAllowingStateLoss();
        }
        CommonPageAdapter mAdapter = new CommonPageAdapter(fm,
                activityContext);
        //未读列表
        ReadMemberInnerFragment noreadFragment = ReadMemberInnerFragment.newInstance();
        // Page 0 is the unread list with type 0 and page 1 the read list with type 1. Each title
        // carries its list size, e.g. 3 unread users give "未读3人".
        noreadFragment.setType(0);
        noreadFragment.setUserInfoList(noReadList);
        mAdapter.addFragment(noreadFragment, "未读" + noReadList.size() + "人");

        //已读列表
        ReadMemberInnerFragment readfragment = ReadMemberInnerFragment.newInstance();
        readfragment.setType(1);
        readfragment.setUserInfoList(readList);
        mAdapter.addFragment(readfragment, "已读" + readList.size() + "人");

        // setupWithViewPager then builds the tabs from the new adapter's page titles.
        viewPager.setAdapter(mAdapter);

        tabLayout.setupWithViewPager(viewPager);

    }


}
