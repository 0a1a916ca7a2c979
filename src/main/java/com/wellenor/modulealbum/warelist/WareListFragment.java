/*
 * Shows a titled list of wares and opens the matching detail screen when a row is tapped. It
 * passes lifecycle and loading calls to its presenter and gets results back through the contract
 * methods. The presenter must be bound before initView runs, because initView asks it to set up
 * the view and then starts the first load. showWares must also run before appendWares, because
 * appendWares updates the adapter that showWares creates.
 */
package com.wellenor.modulealbum.warelist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.warelist.adapter.WareListAdapter;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Description ：WareListFragment
 * <br/>
 */
public class WareListFragment extends BaseContentFragment implements WareListContract.View {

    private WareListContract.Presenter presenter;
    private ListView listView;
    private WareListAdapter adapter;

    @Override
    public void setPresenter(WareListContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static WareListFragment newInstance() {
        return new WareListFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        presenter.onEventComming(eventMessage);
    }

    @Override
    protected void onLoadState(boolean show, boolean loadMore) {
        presenter.onLoadState(show, loadMore);
    }

    @Override
    protected void initView(View contentView) {
        listView = contentView.findViewById(R.id.lv_albumlist);
        presenter.onInitView();
        // The first load is requested with the loading dialog shown.
        onLoadState(true, false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warelist;
    }

    public void bindPresenter(WareListContract.Presenter presenter) {
        // A null presenter makes checkNotNull throw NullPointerException here, not later at first
        // use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void loadMoreFinish(boolean loadingState, boolean refreshState) {

    }

    @Override
    public void refreshFinish(boolean refreshState) {

    }

    @Override
    public void showWares(List<WareModel> wares) {

        // The adapter is built around the given list. The presenter passes an empty list here, so
        // the adapter exists before any data arrives.
        adapter = new WareListAdapter(activityContext, wares);
        listView.setAdapter(adapter);
    }

    @Override
    public void showTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void appendWares(List<WareModel> wares) {
        // The adapter's items are replaced with this batch, and the click listener is set again so
        // that taps index into the same list the adapter now shows.
        adapter.setItems(wares);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Types 1 and 2 both open the album screen, 3 opens material detail and 4 the
                // assessment screen, each with the ware's id; any other type does nothing.
                switch (wares.get(position).getType()) {

                    case 1:
                    case 2:
                        JumpHelper.openNewAlbum(activityContext, wares.get(position).getId());
                        break;
                    case 3:
                        JumpHelper.openMaterialDetail(activityContext, wares.get(position).getId());
                        break;
                    case 4:
                        JumpHelper.openAssessFromJump(activityContext, wares.get(position).getId());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
