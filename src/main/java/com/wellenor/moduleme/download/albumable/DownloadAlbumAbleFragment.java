/*
 * Shows the download bags of type 1 as a list, with sort, batch and per-album actions, and leaves
 * loading to DownloadAlbumPresenter. initView builds the presenter and calls onInitView, which
 * passes an empty list through showAlbums so the adapter exists. onResume then starts a load, and
 * its result arrives in updateAlbums. The presenter passes the same list object to both calls, so
 * the adapter, the in-place reverse done by the sort button and the delete flow all work on one
 * shared list. Events that reach onFBEventComming go to the presenter, which may reload.
 */
package com.wellenor.moduleme.download.albumable;

import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.adapter.DownloadBagListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadAlbumAbleFragment extends BaseContentFragment implements DownloadAlbumContract.View {
    ImageView emptyImage;
    Group noEmptyGroup;
    private DownloadAlbumContract.Presenter presenter;
    private DownloadBagListAdapter adapter;
    private RecyclerView recyclerView;
    private View sortButton;
    private View newFolderButton;
    private View batchButton;
    private ImageView sortIcon;
    private TextView sortText;
    /**
     * Tracks whether the list is currently reversed from DAO order; it drives the sort label and
     * icon and is reset to false on each non-empty load.
     */
    private boolean sortReversed = false;

    public DownloadAlbumAbleFragment() {
    }

    public static DownloadAlbumAbleFragment newInstance() {
        DownloadAlbumAbleFragment fragment = new DownloadAlbumAbleFragment();
        return fragment;
    }


    @Override
    protected void onLoadState(boolean isFirst, boolean refresh) {
        // Both flags are ignored; every reload asks the presenter for the full list again.
        presenter.onLoadState(false, false);
    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);
        // The new presenter is not kept here; the field is filled only through setPresenter, which
        // must have run before presenter.onInitView() at the end of this method.
        new DownloadAlbumPresenter(this, null);
        emptyImage = view.findViewById(R.id.img_empty);
        noEmptyGroup = view.findViewById(R.id.group_noempty);
        sortButton = view.findViewById(R.id.btn_sort);
        sortIcon = view.findViewById(R.id.img_sort);
        sortText = view.findViewById(R.id.tv_sort);
        newFolderButton = view.findViewById(R.id.btn_newfolder);
        batchButton = view.findViewById(R.id.btn_batch);
        recyclerView = view.findViewById(R.id.rv_bag);
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        newFolderButton.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // Runs after the RecyclerView is found and given its layout manager; onInitView calls
        // showAlbums, which creates the adapter that updateAlbums later relies on.
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so bags changed elsewhere show up even without
        // an event.
        onLoadState(false, false);
    }

    @Override
    public void setPresenter(DownloadAlbumContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String text) {
        showLoadingDialog(text);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void finishActivity() {
        // Skipped when no activity context is held.
        if (activityContext != null) {
            activityContext.finish();
        }
    }


    @Override
    public void showAlbums(List<DownloadBagModel> albums) {
        // Builds a fresh adapter over the given list; onInitView calls this with the presenter's
        // empty list before any load.
        adapter = new DownloadBagListAdapter(activityContext, albums);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateAlbums(List<DownloadBagModel> albums) {
        // Null and empty both fall through to the empty state below; only a list with items shows
        // the list group and sets the listeners.
        if (albums != null && albums.size() > 0) {
            noEmptyGroup.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            adapter.setItems(albums);
            adapter.notifyDataSetChanged();
            // A load brings the list back in DAO order, so the sort label and icon start over.
            sortReversed = false;
            sortText.setText("正序");
            sortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
            // Listeners are set again on every non-empty load and capture this albums list, which
            // is the presenter's shared list.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object model) {
                    // Three cases by counts. Any finished download opens the audio list for this
                    // bag. If none are finished but some are still downloading, only a toast is
                    // shown. If neither, the files are taken as gone and the user is asked whether
                    // to delete the record.
                    if (albums.get(pos).getHasDownloadSize() > 0) {
                        ARouter.getInstance().build("/module_me/downloadAudios").withSerializable("downloadBagModel", albums.get(pos)).navigation(activityContext);
                    } else {
                        if (albums.get(pos).getDownloadingSize() > 0) {
                            Toast.makeText(activityContext, "此专辑暂未有已经下载完成的任务", Toast.LENGTH_SHORT).show();
                        } else {
                            new CommonDialog(activityContext, "提示", "检测到该专辑下载的文件已经在文件系统中删除，是否删除该专辑下载记录？", "确定", "取消",
                                    true, new CommonDialog.Callback() {
                                        @Override
                                        public void onConfirm(CommonDialog dialog) {
                                            LoadingDialog loadingDialog = new LoadingDialog(activityContext);
                                            loadingDialog.setMessage("正在删除...");
                                            loadingDialog.setCancelable(false);
                                            loadingDialog.setCanceledOnTouchOutside(false);
                                            loadingDialog.show();
                                            new AsyncHelper<List<DownloadBagModel>>().loadAsync(new AsyncHelper.ValueCallback<List<DownloadBagModel>>() {
                                                @Override
                                                public List<DownloadBagModel> provide() {
                                                    // Works on a copy, so the shown list is not changed
                                                    // until accept. The bag at the clicked position is
                                                    // deleted from the database and its downloads
                                                    // removed, then dropped from the copy by equality.
                                                    List<DownloadBagModel> tempBags = new ArrayList<>();
                                                    tempBags.addAll(albums);
                                                    new DownloadBagDao(activityContext).deleteBag(tempBags.get(pos).getId());
                                                    AudioDownloadHelper.removeAlbumDownloads(activityContext, tempBags.get(pos).getId(), true);
                                                    tempBags.remove(tempBags.get(pos));
                                                    return tempBags;
                                                }

                                                @Override
                                                public void accept(List<DownloadBagModel> bagModels) {
                                                    // Refills the shared list in place so the presenter
                                                    // and the listeners keep seeing it. Example:
                                                    // deleting the only bag leaves an empty list, so
                                                    // updateAlbums is called to swap in the empty image,
                                                    // which notifyDataSetChanged alone would not do.
                                                    albums.clear();
                                                    albums.addAll(bagModels);
                                                    adapter.setItems(albums);
                                                    adapter.notifyDataSetChanged();
                                                    if (albums.isEmpty()) {
                                                        updateAlbums(albums);
                                                    }
                                                    loadingDialog.dismiss();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel(CommonDialog dialog) {

                                        }
                                    }).show();
                        }
                    }

                }
            });

            AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Reverses the shared list in place and flips the flag. Two taps restore DAO
                    // order and the ascending label, which matches the reset done on each load.
                    Collections.reverse(albums);
                    adapter.notifyDataSetChanged();
                    sortReversed = !sortReversed;
                    if (sortReversed) {
                        sortText.setText("倒序");
                        sortIcon.setImageResource(R.drawable.bag_tool_sortreverse_icon);
                    } else {
                        sortText.setText("正序");
                        sortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
                    }
                }
            });

            AsyncHelper.setOnDebouncedClick(batchButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    if (albums != null && albums.size() > 0) {
                        // Passes type 1, the same bag type the presenter lists.
                        ARouter.getInstance().build("/module_me/downloadBagBatch").withInt("type", 1).navigation(activityContext);
                    } else {
                        Toast.makeText(activityContext, "没有可管理的专辑", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } else {
            // Empty state: the list group is hidden and the empty image is loaded from a resource
            // URI, while the adapter and listeners stay as they were.
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext, R.drawable.download_empty_new));
            noEmptyGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        // Events are handed to the presenter, which decides whether to reload.
        presenter.onEventComming(eventMessage);
    }


    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean noNetwork, boolean noMore) {

    }
}
