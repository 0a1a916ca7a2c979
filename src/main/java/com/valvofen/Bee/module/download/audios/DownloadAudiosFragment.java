/*
 * Lists the audios of one download bag and lets the user play, reverse, rename, or open batch
 * editing for them. The presenter drives the screen through setTitle, initAdapter and refreshData.
 * initUI starts the presenter, and every onResume asks it to refresh. Each refreshData call
 * reinstalls the item, batch and sort listeners over the list it was given. Because those
 * listeners capture that list object, reversing it in place also changes the order used for
 * playback and for the list handed to the batch screen.
 */
package com.valvofen.Bee.module.download.audios;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.models.model.AudioModel;
import com.velnelor.models.model.DownloadBagModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.InputDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.download.adapter.DownloadAudiosListAdapter;
import com.valvofen.Bee.module.download.audiosbatch.DownloadAudioBatchActivity;
import com.valvofen.Bee.player.PlayerManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DownloadAudiosFragment extends BaseToolbarFragment implements DownloadContract.DownloadView {


    @BindView(R.id.lv_audios)
    RecyclerView recyclerView;
    @BindView(R.id.btn_sort)
    View btnSort;
    @BindView(R.id.btn_rename)
    View btnRename;
    @BindView(R.id.btn_batch)
    View btnBatch;
    @BindView(R.id.view_bagbar)
    View viewBagbar;
    @BindView(R.id.img_sort)
    ImageView imgSortIcon;
    @BindView(R.id.tv_sort)
    TextView tvSortDesc;
    /**
     * Set through setPresenter, which rejects null; it must be set before initUI runs, because
     * initUI calls start() on it.
     */
    private DownloadContract.DownloadPresenter presenter;
    private DownloadAudiosListAdapter downloadAudiosListAdapter;
    /**
     * Flips on each sort tap and selects the label and icon shown. It is not reset when
     * refreshData supplies a new list.
     */
    private boolean hasSort = false;

    public static DownloadAudiosFragment newInstance() {
        return new DownloadAudiosFragment();
    }


    @Override
    public void setPresenter(DownloadContract.DownloadPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException right away, instead of a later null
        // failure in initUI or a refresh.
        this.presenter = Preconditions.checkNotNull(presenter);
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
        // Closes the hosting activity; refreshData calls this when a type 1 bag arrives with no
        // audios.
        activityContext.finish();
    }

    @Override
    public void refreshFinish(boolean isListEmpty) {

    }

    @Override
    public void loadMoreFinish(boolean isEmpty, boolean hasMore) {

    }

    @Override
    protected void onDataRefresh(boolean isPullRefresh, boolean isUp) {
        // Both flags are ignored, so every refresh path asks the presenter for the same full
        // reload.
        presenter.refresh(false, false);
    }

    @Override
    protected void initUI(View v) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        tvSortDesc = (TextView) v.findViewById(R.id.tv_sort);
        viewBagbar = v.findViewById(R.id.view_bagbar);
        // The layout manager is set before start(), so the RecyclerView is ready if the presenter
        // calls back into initAdapter or setTitle.
        presenter.start();
    }


    @Override
    public void onResume() {
        // Reload on every resume so the list reflects changes made while this screen was in the
        // background, such as edits in the batch screen.
        super.onResume();
        //加载数据
        onDataRefresh(false, false);
    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        // The presenter sees every event before this fragment does its own handling.
        this.presenter.onEventComming(event);
        switch (event.getCode()) {
            case 200015:
                // Event 200015 triggers a full reload through the presenter.
                onDataRefresh(false, false);
                break;
            case 900005:
                // Event 900005 only redraws the existing rows; the adapter is null if this event
                // arrives before initAdapter has run.
                if (downloadAudiosListAdapter != null) {
                    downloadAudiosListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_album_audios;
    }


    @Override
    public void setTitle(final DownloadBagModel bagModel) {
        tvTitle.setText(bagModel.getName());
        // Renaming is offered only for bags whose id is not -1 and whose type is not 1; every
        // other bag gets the button hidden.
        if (bagModel.getId() != -1 && bagModel.getType() != 1) {
            btnRename.setVisibility(View.VISIBLE);
            btnRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new InputDialog(activityContext, "重命名", bagModel.getName(), new InputDialog.InputDialogListener() {
                        @Override
                        public void onConfirm(InputDialog inputDialog) {
                            // Null, empty or whitespace-only input shows a toast and keeps the
                            // dialog open. Otherwise the trimmed text goes to the presenter, so "
                            // Road  " is renamed to "Road", and the dialog closes.
                            if (inputDialog.getText() == null || inputDialog.getText().trim().equals("")) {
                                Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                            } else {
                                presenter.rename(inputDialog.getText().trim());
                                inputDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(InputDialog inputDialog) {
                            inputDialog.dismiss();
                        }
                    }).show();
                }
            });
        } else {
            btnRename.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAdapter(List<AudioModel> audioList, DownloadBagModel downloadBagModel) {
        //初始Adapter
        downloadAudiosListAdapter = new DownloadAudiosListAdapter(activityContext, audioList, downloadBagModel);
        // Must run before refreshData, which calls setData on this adapter without a null check.
        recyclerView.setAdapter(downloadAudiosListAdapter);
    }

    @Override
    public void refreshData(final List<AudioModel> audioList, final DownloadBagModel bagModel) {

        downloadAudiosListAdapter.setData(audioList);
        downloadAudiosListAdapter.notifyDataSetChanged();

        // The listener is replaced on every refresh, so it captures the newest audioList.
        downloadAudiosListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object Data) {
                //重新设置播放列表
                PlayerManager.getInstance(App.AppContext).setPlaylist(audioList);
                //播放当前选中的音频
                PlayerManager.getInstance(App.AppContext).play(position);
                // The play queue becomes the whole captured list, and the tapped adapter position
                // indexes into it. After a sort tap, that position refers to the reversed order.
                EventPoster.post(900000);
            }
        });
        btnBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, DownloadAudioBatchActivity.class);
                Bundle extras = new Bundle();
                // The cast needs the runtime list to implement Serializable, or a
                // ClassCastException is thrown. The list travels inside a Bundle under
                // "extra"/"audioModelList", and the bag is sent under "downloadBagModel".
                extras.putSerializable("audioModelList", (Serializable) audioList);
                intent.putExtra("extra", extras);
                intent.putExtra("downloadBagModel", bagModel);
                activityContext.startActivity(intent);
            }
        });
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioList != null) {
                    // Reverses the captured list in place, so later item clicks and batch launches
                    // use the reversed order too.
                    Collections.reverse(audioList);
                }
                downloadAudiosListAdapter.notifyDataSetChanged();
                // Example: the first tap sets hasSort to true and shows the reversed label and
                // icon; the second tap restores the ascending label and icon.
                hasSort = !hasSort;
                if (hasSort) {
                    tvSortDesc.setText("倒序");
                    imgSortIcon.setImageResource(R.drawable.fold_sortreverse_icon);
                } else {
                    tvSortDesc.setText("正序");
                    imgSortIcon.setImageResource(R.drawable.fold_sortascend_icon);
                }


            }
        });


        // A non-empty list shows the bag bar. For an empty list, id -1 hides the bar and rename
        // button, and type 1 closes the screen. Other empty bags keep their current visibility.
        if (audioList != null && audioList.size() > 0) {
            viewBagbar.setVisibility(View.VISIBLE);
        } else {
            if (bagModel.getId() == -1) {
                viewBagbar.setVisibility(View.GONE);
                btnRename.setVisibility(View.INVISIBLE);
            }
            if (bagModel.getType() == 1) {
                finishActivity();
            }


        }
    }


}
