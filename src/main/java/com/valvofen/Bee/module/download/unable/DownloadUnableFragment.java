/*
 * Shows the queue of unfinished downloads with an empty state, a batch pause-or-start button and a
 * clear-all button, and builds its own presenter in initUI. Data flows from the presenter into
 * initAdapter and then refreshData. refreshData swaps the list, picks a full or single-row redraw
 * and rebinds every click handler against the current DownloadTaskStore state. Events from the
 * base class and each button press are passed to the presenter, and onResume reloads data each
 * time the screen returns.
 */
package com.valvofen.Bee.module.download.unable;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.commonutils.NetworkUtils;
import com.velnelor.models.model.AudioModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.WifiLimitDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.download.task.DownloadTaskStore;
import com.valvofen.Bee.module.download.adapter.DownloadingRecyclerAdapter;

import java.util.List;

public class DownloadUnableFragment extends BaseToolbarFragment implements LoginContract.LoginView {
    @BindView(R.id.rv_downloadinglistview)
    RecyclerView rvDownloading;

    @BindView(R.id.btn_pauseall)
    View btnPauseOrContinue;

    @BindView(R.id.tv_batchstatetext)
    TextView tvPauseOrContinue;
    @BindView(R.id.img_batchstateicon)
    ImageView imgPauseOrContinue;

    @BindView(R.id.btn_clear)
    View btnClear;

    @BindView(R.id.view_empty)
    View viewEmpty;

    @BindView(R.id.view_noempty)
    View viewNoEmpty;



    private DownloadingRecyclerAdapter downloadingRecyclerAdapter;
    private LoginContract.LoginPresenter presenter;

    public static DownloadUnableFragment newInstance() {
        DownloadUnableFragment downloadUnableFragment = new DownloadUnableFragment();
        return downloadUnableFragment;
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        // A null presenter throws at once instead of failing later at the first presenter call.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String message) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        // Every event received is passed to the presenter without filtering.
        presenter.onEventComming(fbEvent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads without pull-to-refresh on every resume, so the list reflects downloads that
        // changed while the screen was hidden.
        onDataRefresh(false, false);
    }

    @Override
    public void initAdapter(List<AudioModel> audios) {
        downloadingRecyclerAdapter = new DownloadingRecyclerAdapter(activityContext, audios);
        rvDownloading.setAdapter(downloadingRecyclerAdapter);
    }

    /**
     * A position of -1 asks for a full redraw, and any other value redraws only that row: position
     * 4 calls notifyItemChanged(4). The adapter's whole list is still replaced first in both
     * cases.
     */
    @Override
    public void refreshData(final List<AudioModel> audios, int position) {
        // With an empty list only the two container views are swapped, and the adapter and buttons
        // keep their previous data and listeners.
        if( audios.size() > 0 ){
            viewNoEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);

            downloadingRecyclerAdapter.setData(audios);
            if( position == -1){
                downloadingRecyclerAdapter.notifyDataSetChanged();
            }else{
                downloadingRecyclerAdapter.notifyItemChanged(position);
            }

            //初始化点击播放事件
            downloadingRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    // Indexes the list given to this refresh, which is why the handler is reset
                    // every time.
                    presenter.playAudio(audios.get(position));
                }
            });

            // The button offers start-all only when the store has no current task and an empty
            // downloading list, and any current task or non-empty downloading list switches it to
            // pause-all. The label, icon and listener are reset together on each refresh so they
            // stay consistent.
            if(DownloadTaskStore.getInstance().getCurrentTask() == null && DownloadTaskStore.getInstance().getDownloadingList().size() <= 0){
                tvPauseOrContinue.setText("全部开始");
                imgPauseOrContinue.setImageResource(R.drawable.downloading_play_64);
                btnPauseOrContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing resumes without a connection. With one, the network type is
                        // compared only when the gDownloadWifiLimit setting is true, because &&
                        // stops before that comparison otherwise.
                        boolean connect = NetworkUtils.isNetworkAvailable();
                        NetworkUtils networkUtils = new NetworkUtils(App.AppContext);
                        String netState = networkUtils.getNetworkType();

                        if(connect){
                            if ((Boolean) ConfigManager.getInstance().getBoolean("gDownloadWifiLimit", false)
                                    && !netState.equals("WIFI")) {
                                // On a non-Wi-Fi network with the limit on, resuming waits for the
                                // user: confirm calls resumeAll and cancel does nothing.
                                WifiLimitDialog dialog = WifiLimitDialog.create(activityContext);
                                dialog.setCallback(new WifiLimitDialog.Callback() {
                                    @Override
                                    public void onConfirm() {
                                        presenter.resumeAll();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();

                            } else {
                                presenter.resumeAll();
                            }
                        }else{
                            Toast.makeText(activityContext, "无网络链接，请检查", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                tvPauseOrContinue.setText("全部暂停");
                imgPauseOrContinue.setImageResource(R.drawable.downloading_pause_64);
                btnPauseOrContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.pauseAll();
                    }
                });
            }

            // Clear-all is bound whenever the list is non-empty, whatever the pause state.
            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.clearAll();
                }
            });
        }else{
            viewEmpty.setVisibility(View.VISIBLE);
            viewNoEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDataRefresh(boolean withPullToRefresh, boolean andLoadMoreOrRefresh) {
        presenter.loadData(withPullToRefresh, andLoadMoreOrRefresh);
    }

    @Override
    protected void initUI(View view) {
        toolbarView.setVisibility(View.GONE);
        // the presenter registers itself through setPresenter
        new DownloadUnablePresenter(this, null);
        // The constructor call above must have filled the presenter field before start() runs
        // here, and the context is passed only after start().
        rvDownloading.setLayoutManager(new LinearLayoutManager(activityContext));
        presenter.start();

        presenter.setContext(activityContext);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_unable;
    }

    @Override
    public void loadMoreFinish(boolean andLoadMoreOrRefresh, boolean needFullyLoaded) {

    }

    @Override
    public void refreshFinish(boolean andLoadMoreOrRefresh) {

    }
}
