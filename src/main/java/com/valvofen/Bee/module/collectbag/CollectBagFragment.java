/*
 * Lists the user's collection bags in a RecyclerView under a toolbar with a batch-edit icon.
 * initUI binds the list and the icon, then starts the presenter. Data arrives through initAdapter,
 * which creates the adapter, and refreshData, which fills it. refreshData also wires row clicks to
 * open a bag's audio screen and hides the batch icon when there is exactly one bag. initAdapter
 * must run before refreshData, since refreshData uses the adapter it creates. onResume asks the
 * presenter to reload each time the screen comes back.
 */
package com.valvofen.Bee.module.collectbag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnelor.models.model.CollectBagModel;
import com.google.a.a.c;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarWithTwoIconBtnFragment;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.module.collectbag.adapter.CollectBagAdapter;
import com.valvofen.Bee.module.collectbag.audios.CollectBagAudiosActivity;
import com.valvofen.Bee.module.collectbag.bagbatch.CollectBagBatchActivity;

import java.util.List;

public class CollectBagFragment extends BaseToolbarWithTwoIconBtnFragment
        implements CollectBagContract.View {

    private CollectBagContract.Presenter presenter;

    private RecyclerView recyclerView;
    private CollectBagAdapter adapter;


    public static CollectBagFragment newInstance() {
        return new CollectBagFragment();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((CollectBagContract.Presenter) presenter);
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collectbag;
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {

    }

    public void bindPresenter(CollectBagContract.Presenter presenter) {
        this.presenter = c.a(presenter);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list reflect changes made while the audio or batch
        // screens were in front.
        presenter.reload();
    }

    @Override
    public void initAdapter(final List<CollectBagModel> list) {

        adapter = new CollectBagAdapter(activityContext,list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshData(final List<CollectBagModel> list) {
        adapter.setData(list);
        adapter.notifyDataChanged();

        // The listener is replaced on each refresh, so position always indexes the newest list;
        // that bag's id is sent as "bid" and its name as "bname".
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                Intent intent = new Intent(activityContext, CollectBagAudiosActivity.class);
                intent.putExtra("bid", list.get(position).getId());
                intent.putExtra("bname", list.get(position).getName());

                activityContext.startActivity(intent);
            }
        });

        // Only a count of exactly one hides the batch icon; with zero or two and more bags it is
        // shown, and a null list throws here.
        if(list.size()==1){
            //只有一个收藏包时隐藏批量处理按钮
            rightIconBtn.setVisibility(View.GONE);
        }else{
            rightIconBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initUI(View root) {
        tvTitle.setText("收藏");

        recyclerView = (RecyclerView) root.findViewById(R.id.rcv_collect_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // Visible at first; refreshData may hide it later once the bag count is known.
        rightIconBtn.setVisibility(View.VISIBLE);
        rightIconBtn.setImageResource(R.drawable.batch_edit);
        rightIconBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转批量编辑界面
                Intent intent = new Intent(activityContext, CollectBagBatchActivity.class);
                activityContext.startActivity(intent);
            }
        });

        // The list and icon are set up before the presenter starts, because initAdapter and
        // refreshData use recyclerView and rightIconBtn.
        presenter.start();
    }
}
