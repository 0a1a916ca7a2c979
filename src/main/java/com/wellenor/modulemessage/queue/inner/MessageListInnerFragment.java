/*
 * Shows a message queue as a vertical list inside a content fragment whose toolbar is hidden.
 * initView creates the presenter and hands it the tag and type stored earlier through setTagBean
 * and setMessageType. The base class's load and event callbacks are forwarded to that presenter.
 * It answers through showMessages, which installs a new adapter, and refreshMessages, which swaps
 * the adapter's rows and wires taps to openDetail.
 */
package com.wellenor.modulemessage.queue.inner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.bean.MessageQueueBean;
import com.wellenor.basemodels.bean.MessageTagBean;
import com.wellenor.modulemessage.R;
import com.wellenor.modulemessage.adapter.MessageQueueAdapter;

import java.util.List;

public class MessageListInnerFragment extends BaseContentFragment implements MessageListContract.MessageListView {


    private MessageListContract.MessageListPresenterApi presenter;

    RecyclerView recyclerView;

    private MessageQueueAdapter adapter;


    private MessageTagBean tagBean;

    /**
     * Defaults to 0. It reaches the presenter only in initView, so setMessageType must run before
     * initView for another value to take effect; setTagBean has the same ordering rule.
     */
    private int messageType = 0;

    @Override
    public void setPresenter(MessageListContract.MessageListPresenterApi presenterApi) {

        attachPresenter(presenterApi);
    }

    public void setMessageType(int pageType) {
        messageType = pageType;
    }

    public static MessageListInnerFragment newInstance() {
        return new MessageListInnerFragment();
    }

    public void setTagBean(MessageTagBean tagBean) {
        this.tagBean = tagBean;
    }

    public void attachPresenter(MessageListContract.MessageListPresenterApi presenterApi) {
        presenter = presenterApi;
    }

    /**
     * 事件来了
     *
     * @param eventMessage 事件对象
     */
    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

        presenter.onEventComming(eventMessage);

    }

    /**
     * 加载状态
     *
     * @param isPullDownRefresh 是否是下拉刷新
     * @param isLoadMore        是否是加载更多
     */
    @Override
    protected void onLoadState(boolean isPullDownRefresh, boolean isLoadMore) {
        presenter.onLoadState(isPullDownRefresh, isLoadMore);
    }

    /**
     * 初始化控件
     *
     * @param view fragment的contentView
     */
    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);
        // The new presenter is not kept here; presenter is used a few lines below, so it must
        // already have been delivered through setPresenter by this point.
        new MessageListPresenter(this, null);

        recyclerView = view.findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        presenter.onInitView();

        presenter.setTagBean(tagBean);
        presenter.setMessageType(messageType);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume, including the first, asks the presenter for a load-more rather than a
        // pull-down refresh.
        onLoadState(false, true);
    }

    /**
     * 决定layout资源id
     *
     * @return layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagelistinner;
    }


    @Override
    public void showMessages(List<MessageQueueBean> messageBeanList) {

        adapter = new MessageQueueAdapter(activityContext, messageBeanList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Requires showMessages to have created the adapter first. The click listener is attached only
     * here, so rows answer taps once a refresh has happened; the tapped position, not the item, is
     * passed on.
     */
    @Override
    public void refreshMessages(List<MessageQueueBean> messageBeanList) {
        adapter.setItems(messageBeanList);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int pos, Object data) {
                presenter.openDetail(activityContext, pos);
            }
        } );
    }

    /**
     * These status callbacks are left empty, so presenter calls to them change nothing on this
     * screen.
     */
    @Override
    public void showNormal() {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isAll) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showNoNetWork() {

    }
}
