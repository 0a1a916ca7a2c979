/*
 * Drives multi-select deletion of downloaded albums in a RecyclerView. After attachPresenter,
 * initViews binds context, starts the presenter and asks it to load. The presenter is then
 * expected to call showAlbums to create the adapter and bindAlbums to fill it and wire the
 * handlers. The adapter owns the per-row selection. The allSelected flag, the title count and the
 * right button text are kept in step with it by the select listener and the select-all toggle.
 * Deletion removes the selected albums' audio files, shrinks the shared list in place and closes
 * the screen once it is empty.
 */
package com.valvofen.Bee.module.download.albumbatch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnelor.models.model.AlbumAudiosModel;
import com.velnelor.models.model.AudioModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.OnItemClickListener;
import com.valvofen.Bee.base.adapter.BaseSelectAdapter.OnSelectChangedListener;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.download.helper.DownloadHelper;
import com.valvofen.Bee.module.download.adapter.AlbumBatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadAlbumBatchFragment extends BaseToolbarFragment implements BatchContract.View {

    private BatchContract.Presenter presenter;
    private RecyclerView albumsRecyclerView;
    private AlbumBatchAdapter albumsAdapter;
    private View deleteButton;
    /**
     * True only when every row is selected; it decides whether the right button selects or clears
     * all.
     */
    private boolean allSelected;


    public static DownloadAlbumBatchFragment newInstance() {
        return new DownloadAlbumBatchFragment();
    }

    @Override
    protected void initViews(View view) {
        titleView.setText("已选择0条");
        // The title is moved to the left edge; -1 is RelativeLayout.TRUE, so the rule keeps it
        // vertically centred.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        titleView.setLayoutParams(layoutParams);

        albumsRecyclerView = (RecyclerView) view.findViewById(R.id.lv_download_album_batch_listview);
        albumsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        deleteButton = view.findViewById(R.id.btn_download_album_batch_delete);
        rightButton.setText("全选");
        rightButton.setVisibility(View.VISIBLE);
        // The context is bound before start and loadAlbums, because the presenter is driven with
        // it from then on.
        presenter.bindContext(getActivity());
        presenter.start();
        presenter.loadAlbums();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_album_batch_fragment;
    }

    @Override
    protected void onEventComming(AppEvent event) {

    }

    @Override
    public void attachPresenter(BatchContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void showAlbums(List<AlbumAudiosModel> albumAudiosModels) {

        // The adapter is given the RecyclerView and a slide callback that only logs when a row
        // starts sliding.
        albumsAdapter = new AlbumBatchAdapter(getActivity(), albumAudiosModels, new OnItemClickListener() {
            @Override
            public void onSlideStart(RecyclerView.ViewHolder holder) {
                Log.d("ceshi", "开始滑动");
            }
        }, albumsRecyclerView);
        albumsRecyclerView.setAdapter(albumsAdapter);
    }

    @Override
    public void bindAlbums(final List<AlbumAudiosModel> albums) {
        // An empty list closes the screen, but the adapter calls below still run.
        if (albums.size() == 0) {
            finishActivity();
        }
        albumsAdapter.setData(albums);
        albumsAdapter.notifyDataSetChanged();
        // On each selection change the selected rows are counted again, rather than tracked step
        // by step.
        albumsAdapter.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean hasSelect) {
                if (hasSelect) {
                    int count = 0;
                    for (int i = 0; i < albums.size(); i++) {
                        if (albumsAdapter.isSelected(i)) {
                            count++;
                        }
                    }
                    titleView.setText("已选择" + count + "个");
                    // For example, with 3 albums and 3 selected, allSelected becomes true and the
                    // button switches to clearing all; with 2 of 3 selected it stays false.
                    if (count == albums.size()) {
                        allSelected = true;
                        rightButton.setText("取消全选");
                    } else {
                        allSelected = false;
                        rightButton.setText("全选");
                    }
                } else {
                    allSelected = false;
                    rightButton.setText("全选");
                    titleView.setText("已选择0个");
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(getActivity(), "提醒", "确定删除下载的音频吗？", "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // Selected albums are removed from a copy, so the indices i still match
                        // albums and the adapter's selection during the loop.
                        List<AlbumAudiosModel> albumAudiosModelList = new ArrayList<AlbumAudiosModel>();
                        albumAudiosModelList.addAll(albums);
                        for (int i = 0; i < albums.size(); i++) {
                            if (albumsAdapter.isSelected(i)) {
                                // Each audio of a selected album is deleted one by one through
                                // DownloadHelper.
                                for (AudioModel model : albums.get(i).getAudios()) {
                                    DownloadHelper.deleteAudio(getActivity(), model);
                                }
                                // remove drops the first element equal to the selected album; for
                                // example, with [A, B, C] and B selected, the copy becomes [A, C].
                                albumAudiosModelList.remove(albums.get(i));
                            }
                        }
                        // The list is refilled in place, so the same instance held by the
                        // listeners and the adapter sees the remaining albums.
                        albums.clear();
                        albums.addAll(albumAudiosModelList);
                        EventPoster.post(105);
                        albumsAdapter.setData(albums);
                        albumsAdapter.notifyDataSetChanged();
                        rightButton.setText("全选");
                        titleView.setText("已选择0个");
                        // The screen closes once the last album has been deleted.
                        if (albums.size() == 0) {
                            finishActivity();
                        }
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                    }
                }).show();

            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and button are updated from the old state before it is flipped. For
                // example, 4 albums that are not all selected show a count of 4, and then every
                // row is selected.
                if (allSelected) {
                    rightButton.setText("全选");
                    titleView.setText("已选择0个");
                } else {
                    rightButton.setText("取消全选");
                    titleView.setText("已选择" + albums.size() + "个");
                }
                allSelected = !allSelected;
                // Every row gets the new flag, so the adapter's selection matches the toolbar
                // before the redraw.
                for (int i = 0; i < albums.size(); i++) {
                    albumsAdapter.setSelected(i, allSelected);
                }
                albumsAdapter.notifyDataSetChanged();
            }
        });
    }
}
