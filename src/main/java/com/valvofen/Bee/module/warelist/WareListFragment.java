/*
 * Lists wares in a ListView and opens a different screen depending on the tapped ware's type. The
 * presenter drives it: initUI calls start and then a first load, and the presenter calls back into
 * initAdapter, refreshAdapterData, the title setter and the loading, normal, no-network and toast
 * views. Broadcast events go straight on to the presenter. initAdapter has to run before
 * refreshAdapterData, which uses the adapter it creates.
 */
package com.valvofen.Bee.module.warelist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnelor.models.model.WareModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.warelist.adapter.WareListAdapter;
import com.valvofen.Bee.util.Navigator;

import java.util.List;

public class WareListFragment extends BaseToolbarFragment implements WareListContract.View {

    private WareListContract.Presenter presenter;

    private WareListAdapter wareListAdapter;

    @BindView(R.id.lv_albumlist)
    ListView lvWareist;

    public static WareListFragment newInstance() {
        return new WareListFragment();
    }

    @Override
    protected void onDataRefresh(boolean showLoading, boolean forceRefresh) {
        presenter.loadData(showLoading, forceRefresh);
    }

    @Override
    protected void initUI(View view) {
        presenter.start();
        // The first load asks for a loading view without forcing a refresh.
        onDataRefresh(true,false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        presenter.onEventComming(event);
    }

    @Override
    public void setPresenter(WareListContract.Presenter presenter) {
        // A null presenter throws a NullPointerException here instead of failing later in initUI.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String msg) {
        showViewLoading(msg);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {
        showViewNoNetWork();
    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }


    @Override
    public void initAdapter(List<WareModel> albumModelList) {
        wareListAdapter = new WareListAdapter(activityContext, albumModelList);
        lvWareist.setAdapter(wareListAdapter);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void refreshAdapterData(final List<WareModel> wares) {
        wareListAdapter.setData(wares);
        wareListAdapter.notifyDataSetChanged();
        // The listener is set again on each refresh so that positions index the list just shown,
        // not an earlier one.
        lvWareist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types 1 and 2 both open the detail screen, and any type other than 1 to 4
                // ignores the tap.
                switch (wares.get(position).getType()){
                    case 1:
                    case 2:
                        Navigator.openDetail(activityContext,wares.get(position).getId());
                        break;
                    case 3:
                        Navigator.openSubscribe(activityContext,wares.get(position).getId());
                        break;
                    case 4:
                        Navigator.openWithFlags(activityContext,wares.get(position).getId(),new boolean[]{true});
                        break;
                }
            }
        });
    }

    @Override
    public void loadMoreFinish(boolean empty, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }
}
