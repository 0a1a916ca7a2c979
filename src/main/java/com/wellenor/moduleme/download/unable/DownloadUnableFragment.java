/*
 * Shows unfinished audio downloads with one batch button that starts or pauses them all, plus a
 * clear button. initView creates the presenter, finds the views, asks for the first, empty list
 * (which builds the adapter through showAudios) and then gives the presenter a context. Every
 * onResume triggers a reload. Each refreshAudios call rebinds the row click, the batch button and
 * the clear button to match the current list and the download manager's state.
 */
package com.wellenor.moduleme.download.unable;

import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.WifiConfigDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.adapter.DownloadingRecyclerAdapter;
import com.google.common.base.Preconditions;

import java.util.List;

public class DownloadUnableFragment extends BaseContentFragment implements DownloadUnableContract.View {
    ImageView emptyImage;

    Group noEmptyGroup;

    View pauseAllButton;

    ImageView batchStateIcon;

    View clearButton;

    RecyclerView downloadingList;

    TextView batchStateText;

    /**
     * Set through setPresenter, which rejects null. initView depends on it being set by the time
     * onInitView is called.
     */
    private DownloadUnableContract.Presenter presenter;

    private DownloadingRecyclerAdapter adapter;

    public static DownloadUnableFragment newInstance() {
        return new DownloadUnableFragment();
    }

    @Override
    protected void onLoadState(boolean isLoadMore, boolean isLoadNew) {
        presenter.onLoadState(isLoadMore, isLoadNew);
    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);
        // The intent argument is null here, and DownloadUnablePresenter's own code never reads
        // one.
        new DownloadUnablePresenter(this, null);

        emptyImage = view.findViewById(R.id.img_empty);
        noEmptyGroup = view.findViewById(R.id.group_noempty);

        pauseAllButton = view.findViewById(R.id.btn_pauseall);

        batchStateIcon = view.findViewById(R.id.img_batchstateicon);
        clearButton = view.findViewById(R.id.btn_clear);

        downloadingList = view.findViewById(R.id.rv_downloading);
        downloadingList.setLayoutManager(new LinearLayoutManager(activityContext));
        batchStateText = view.findViewById(R.id.tv_batchstatetext);

        // onInitView runs before setContext because it only creates the list. Later calls, such as
        // the load started in onResume, are the ones that use the context.
        presenter.onInitView();
        presenter.setContext(activityContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_unable;
    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unfinished audios every time the screen comes back to the front.
        onLoadState(false, false);
    }

    @Override
    public void setPresenter(DownloadUnableContract.Presenter presenter) {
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
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        presenter.onEventComming(eventMessage);
    }

    @Override
    public void showAudios(List<AudioModel> list) {
        adapter = new DownloadingRecyclerAdapter(activityContext, list);
        downloadingList.setAdapter(adapter);
    }

    @Override
    public void refreshAudios(final List<AudioModel> list, int pos) {
        // An empty list swaps the content group for the empty image and leaves the adapter and the
        // click bindings as they were.
        if (list.size() > 0) {
            noEmptyGroup.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);

            adapter.setItems(list);
            // pos is -1 for a full redraw or a row index for a single update; for example, a
            // progress event for the row at index 3 redraws only row 3.
            if (pos == -1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(pos);
            }

            // Rebound on every refresh so that taps index into the list passed now. The inner pos
            // is the tapped row, not the refresh position.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int pos, Object data) {
                    AudioModel audio = list.get(pos);
                    presenter.toggleDownload(audio);
                }
            });

            // The batch button offers start-all only when the download manager has no current
            // audio and no pending tasks. Any running or queued task switches it to pause-all.
            if (com.wellenor.functiondownload.core.cache.AudioDownloadManager.getInstance().getDownloadingAudio() == null && com.wellenor.functiondownload.core.cache.AudioDownloadManager.getInstance().getPendingTasks().size() <= 0) {
                //都是暂停状态
                batchStateText.setText("全部开始");
                batchStateIcon.setImageResource(R.drawable.downloading_play_64);
                AsyncHelper.setOnDebouncedClick(pauseAllButton, new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Start-all checks the network first, and no connection gives a toast. If
                        // the "gDownloadWifiLimit" setting is on and the connection type is not
                        // "WIFI", the dialog is shown, and only its confirm calls startAll.
                        boolean isNetworkAvailable = NetworkUtils.isConnected();
                        String connectionType = new NetworkUtils(BaseApplication.AppContext).getNetworkType();
                        if (isNetworkAvailable) {
                            if ((boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false) && !connectionType.equals("WIFI")) {
                                // 需要WIFI环境,但是现在不是WIFI环境
                                WifiConfigDialog dialog = WifiConfigDialog.getInstance(activityContext);
                                dialog.setListener(new WifiConfigDialog.WifiConfigListener() {
                                    @Override
                                    public void onConfirm() {
                                        presenter.startAll();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            } else {
                                presenter.startAll();
                            }
                        } else {
                            Toast.makeText(activityContext, "无网络链接，请检查", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                batchStateText.setText("全部暂停");
                batchStateIcon.setImageResource(R.drawable.downloading_pause_64);
                AsyncHelper.setOnDebouncedClick(pauseAllButton, new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.pauseAll();
                    }
                });
            }
            // Clear is rebound only on non-empty refreshes, so it is wired once the list has had
            // rows.
            AsyncHelper.setOnDebouncedClick(clearButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.clearAll();
                }
            });
        } else {
            //空页面
            emptyImage.setVisibility(View.VISIBLE);
            noEmptyGroup.setVisibility(View.GONE);
        }
    }
}
