/*
 * Shows one conversation's messages in a ListView and hands load work to its presenter. initView
 * needs the presenter already bound, because it calls onInitView, which installs the adapter
 * through showMessages, and then starts a load. appendMessages relies on that adapter existing.
 * Most status callbacks of the base view contract do nothing here.
 */
package com.wellenor.modulemessage.detail;

import android.view.View;
import android.widget.ListView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.modulemessage.R;
import com.wellenor.modulemessage.adapter.MessageDetailAdapter;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * 消息详情Fragment
 */
public class MessageDetailFragment extends BaseContentFragment implements MessageDetailContract.View {

    private MessageDetailContract.Presenter presenter;
    private MessageDetailAdapter adapter;

    ListView listView;

    public static MessageDetailFragment newInstance() {
        return new MessageDetailFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    protected void onLoadState(boolean isRefresh, boolean isLoadMore) {
        // Load requests from the base fragment go straight to the presenter, with both flags
        // passed through unchanged.
        this.presenter.onLoadState(isRefresh, isLoadMore);
    }

    @Override
    protected void initView(View rootView) {
        this.listView = rootView.findViewById(R.id.lv_detail);
        // Order matters: listView must be found before onInitView, because showMessages sets the
        // adapter on it, and that adapter must exist before the load reaches appendMessages.
        this.presenter.onInitView();
        onLoadState(true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagedetail;
    }

    @Override
    public void setPresenter(MessageDetailContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(MessageDetailContract.Presenter presenter) {
        // Guava's checkNotNull throws a NullPointerException for a null presenter, so the field is
        // never set to null here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isNewNetworkErrorToast) {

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
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void showTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void showMessages(List<MessageModel> messages) {
        // A new adapter is built on each call, around the list that is passed in.
        adapter = new MessageDetailAdapter(activityContext, messages);
        listView.setAdapter(adapter);
    }

    @Override
    public void appendMessages(List<MessageModel> messages) {
        // Replaces the adapter's items with the loaded list and redraws; showMessages must have
        // run first, or adapter is still null.
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
    }
}
