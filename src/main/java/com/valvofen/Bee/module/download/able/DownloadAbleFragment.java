/*
 * Shows the downloaded bags and switches between an empty-state container and a list container.
 * onCreateView creates the presenter, binds the views, starts the presenter and routes the
 * batch-manager button to it. onResume asks the presenter to load bags. Results come back through
 * initAdapter, which creates the adapter, and refreshData, which fills it or shows the empty
 * state. Events delivered to the base fragment are passed straight on to the presenter.
 */
package com.valvofen.Bee.module.download.able;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnelor.models.model.DownloadBagModel;
import com.google.a.a.c;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.module.download.adapter.DownloadAbleAdapter;
import com.valvofen.Bee.module.download.audios.DownloadAudiosActivity;

import java.io.Serializable;
import java.util.List;

public class DownloadAbleFragment extends BaseFragment implements DownloadAbleContract.View{

    private DownloadAbleContract.Presenter presenter;

    private RecyclerView recyclerView;
    private DownloadAbleAdapter adapter;

    private View emptyView,noEmptyView;
    private View batchManagerButton;


    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((DownloadAbleContract.Presenter) presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is not kept; the presenter field is only set through setPresenter or
        // bindPresenter, which must happen before presenter.start() below.
        new DownloadAblePresenter(this,null);
        //获取根View
        View root = inflater.inflate(R.layout.fragment_download_able, container, false);

        //下载列表
        recyclerView = (RecyclerView)root.findViewById(R.id.rcv_download_batch_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        //UI容器
        emptyView = root.findViewById(R.id.view_download_empty);
        noEmptyView = root.findViewById(R.id.view_download_noempty);
        //批量管理按钮
        batchManagerButton = root.findViewById(R.id.btn_download_batch_manager);

        // Every view is looked up before start, as initAdapter and refreshData touch recyclerView
        // and both containers.
        presenter.start();

        batchManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openBatchManager(activityContext);
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading on each resume, not only once at creation, refreshes the bags after returning
        // from the audio or batch screens.
        presenter.loadDownloadBags(activityContext);
    }



    public void bindPresenter(DownloadAbleContract.Presenter presenter) {
        this.presenter = c.a(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {
        presenter.onEventComming(eventMessage);
    }

    /**
     * 初始化下载列表
     * @param list 下载包集合
     */
    @Override
    public void initAdapter(List<DownloadBagModel> list) {
        adapter = new DownloadAbleAdapter(activityContext,list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshData(final List<DownloadBagModel> list) {

        // Null and empty lists both show the empty view and leave the adapter untouched, so rows
        // from an earlier refresh stay in it, hidden along with noEmptyView.
        if(list!=null && list.size()>0){
            noEmptyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            adapter.setData(list);
            adapter.notifyDataChanged();

            // Re-set on each refresh so position indexes the list of this call.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object o) {
                    Intent intent = new Intent(activityContext,DownloadAudiosActivity.class);
                    // The whole model travels as a Serializable extra under "downloadBagModel", so
                    // the cast throws unless DownloadBagModel implements Serializable.
                    intent.putExtra("downloadBagModel", (Serializable) list.get(position));
                    activityContext.startActivity(intent);
                }
            });
        }else{
            emptyView.setVisibility(View.VISIBLE);
            noEmptyView.setVisibility(View.GONE);
        }

    }
}
