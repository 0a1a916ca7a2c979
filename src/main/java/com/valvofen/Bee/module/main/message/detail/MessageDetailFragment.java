/*
 * Shows a list of messages on the detail screen and forwards its refresh requests to a presenter.
 * The presenter must arrive through setPresenter before initUI runs. initUI then starts it and
 * asks it for a first load. initAdapter creates the adapter and refreshAdapter only swaps in new
 * data, so the first must precede the second.
 */
package com.valvofen.Bee.module.main.message.detail;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.velnelor.models.model.MessageModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.message.adapter.MessageAdapter;

import java.util.List;

public class MessageDetailFragment extends BaseToolbarFragment implements MessageDetailContract.View {
    @BindView(R.id.lv_list)
    ListView listView;

    private MessageDetailContract.Presenter presenter;
    private MessageAdapter messageDetailAdapter;

    public MessageDetailFragment() {
    }

    public static MessageDetailFragment newInstance() {
        return new MessageDetailFragment();
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_messagedetail;
    }

    @Override
    public void setPresenter(MessageDetailContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter, so the later calls
        // need no null check.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onDataRefresh(boolean isFrist, boolean isRetry) {
        // Both flags pass through unchanged; the first call comes from initUI with (true, false).
        this.presenter.loadData(isFrist,isRetry);
    }

    @Override
    protected void initUI(View view) {
        listView = (ListView) view.findViewById(R.id.lv_list);
        // Relies on setPresenter having already run; start is called before the first loadData.
        presenter.start();
        onDataRefresh(true, false);
    }

    @Override
    public void setTitle(String title) {
        // tvTitle belongs to the base toolbar fragment and must already be bound when the
        // presenter sets the title.
        tvTitle.setText(title);
    }

    @Override
    public void initAdapter(List<MessageModel> list) {
        messageDetailAdapter = new MessageAdapter(activityContext, list);
        listView.setAdapter(messageDetailAdapter);
    }

    @Override
    public void refreshAdapter(List<MessageModel> list) {
        // Needs initAdapter to have run first; otherwise the adapter field is still null.
        messageDetailAdapter.setData(list);
        messageDetailAdapter.notifyDataSetChanged();
    }

    /**
     * This and the loading, toast, network and event callbacks below are empty, so those states
     * cause no visible change on this screen.
     */
    @Override
    public void refreshFinish(boolean hasData) {

    }

    @Override
    public void loadMoreFinish(boolean hasNewMore, boolean hasData) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }
}
