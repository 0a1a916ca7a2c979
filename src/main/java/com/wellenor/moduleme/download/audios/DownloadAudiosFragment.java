/*
 * Shows the audios of one download bag in a RecyclerView, with controls to sort, rename the bag
 * and open batch editing. During initView the presenter builds the adapter through showAudios.
 * Each later load, on resume or on event 200015, ends in refreshAudios, which swaps the items and
 * rebinds the click handlers around the list just delivered. Sorting reverses that list in place
 * and tracks the direction in sortReversed, and renaming goes through a dialog to
 * presenter.renameBag. When a bag is empty, the bar is hidden or the screen is closed, depending
 * on the bag's id and type.
 */
package com.wellenor.moduleme.download.audios;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.EditBagDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.adapter.DownloadAudiosListAdapter;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

public class DownloadAudiosFragment extends BaseContentFragment implements DownloadAudiosContract.View{

    public static DownloadAudiosFragment newInstance() {
        return new DownloadAudiosFragment();
    }

    /**
     * Must be set before initView, onLoadState or any event arrives, because those paths use it
     * without a null check.
     */
    private DownloadAudiosContract.Presenter presenter;

    private RecyclerView audioList;
    private View sortButton,renameButton,batchButton,bagBar;
    private ImageView sortIcon;
    private TextView sortText;
    /**
     * False means the list is shown in the order refreshAudios received it; every refresh resets
     * it to false.
     */
    private boolean sortReversed=false;
    /**
     * Null until showAudios runs. refreshAudios and the sort listener use it unguarded, so
     * showAudios must come first; only the event handler checks for null.
     */
    private DownloadAudiosListAdapter adapter;

    public void bindPresenter(DownloadAudiosContract.Presenter presenter) {
        // checkNotNull throws on null, so a missing presenter fails at binding time rather than at
        // first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPresenter(DownloadAudiosContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    protected void onLoadState(boolean isRefresh, boolean isLoadMore) {
        // The arguments are ignored and the presenter always gets a plain load request.
        presenter.onLoadState(false,false);
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isSuccess) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    protected void initView(View view) {
        audioList = view.findViewById(R.id.rv_audios);
        audioList.setLayoutManager(new LinearLayoutManager(activityContext));

        sortButton = view.findViewById(R.id.btn_sort);
        renameButton = view.findViewById(R.id.btn_rename);
        batchButton = view.findViewById(R.id.btn_batch);
        bagBar = view.findViewById(R.id.bar_bag);

        sortIcon = view.findViewById(R.id.img_sort);
        sortText = view.findViewById(R.id.tv_sort);
        bagBar = view.findViewById(R.id.bar_bag);

        // The presenter answers with showAudios and showBagInfo, which use the views looked up
        // above, so those lookups must come first.
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bag_audio;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so changes made on other screens, such as batch
        // editing, show on return.
        onLoadState(false, false);
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        // Every event reaches the presenter first, including the codes handled below.
        presenter.onEventComming(event);
        switch (event.getCode()) {
            case 200015:
                onLoadState(false, false);
                break;
            case 900005:
                // An event can arrive before showAudios has created the adapter.
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void showBagInfo(final DownloadBagModel bagModel) {
        titleText.setText(bagModel.getName());
        // Renaming is offered only when the id is not -1 and the type is not 1.
        if(bagModel.getId() == -1 || bagModel.getType() ==1){
            renameButton.setVisibility(View.GONE);
        }else{
            renameButton.setVisibility(View.VISIBLE);
            AsyncHelper.setOnDebouncedClick(renameButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    new EditBagDialog(activityContext, "重命名", bagModel.getName(),
                            new EditBagDialog.Listener() {
                        @Override
                        public void onConfirm(EditBagDialog dialog) {
                            // Null or whitespace-only input shows a toast and leaves the dialog
                            // open. Otherwise the trimmed text is sent, so "  Mix " becomes "Mix".
                            if(dialog.getContent() == null || dialog.getContent().trim().equals("")){
                                Toast.makeText(activityContext,"名称不能为空哦",Toast.LENGTH_SHORT).show();
                            }else {
                                presenter.renameBag(dialog.getContent().trim());
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(EditBagDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
        }
    }

    @Override
    public void showAudios(List<AudioModel> audios, DownloadBagModel bagModel) {
        adapter = new DownloadAudiosListAdapter(activityContext,audios, bagModel);
        audioList.setAdapter(adapter);
    }

    @Override
    public void refreshAudios(final List<AudioModel> audios, final DownloadBagModel bagModel) {
        // The presenter delivers the list in its loaded order, so the label and icon go back to
        // ascending.
        sortReversed = false;
        sortText.setText("正序");
        sortIcon.setImageResource(R.drawable.fold_sortascend_icon);
        adapter.setItems(audios);
        adapter.notifyDataSetChanged();
        // The handlers are bound again on each refresh, so every click works on the list from the
        // latest refresh.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                PlayerFacade.setPlaylist(audios);
                PlayerFacade.removeAt(pos);
                PlayerFacade.resume();
            }
        });

        AsyncHelper.setOnDebouncedClick(batchButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // The list is passed through MediaCache; only the bag model travels as an extra,
                // under the same key the presenter reads.
                MediaCache.setAudioList(audios);
                ARouter.getInstance().build("/module_me/downloadAudioBatch")
                        .withSerializable("downloadBagModel", bagModel)
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                if(audios != null) {
                    // Reverses the captured list in place. A null list is skipped, but the label
                    // still flips.
                    Collections.reverse(audios);
                }
                adapter.notifyDataSetChanged();
                sortReversed = !sortReversed;
                if(sortReversed)
                {
                    sortText.setText("倒序");
                    sortIcon.setImageResource(R.drawable.fold_sortreverse_icon);
                }else{
                    sortText.setText("正序");
                    sortIcon.setImageResource(R.drawable.fold_sortascend_icon);
                }
            }
        });
        // A non-empty list shows the bar. For an empty list, id -1 hides the bar and the rename
        // button, and type 1 closes the screen; an empty bag with id 5 and type 0 stays unchanged.
        if(audios !=null && audios.size() >0){
            bagBar.setVisibility(View.VISIBLE);
        }else{
            if(bagModel.getId() == -1){
                bagBar.setVisibility(View.GONE);
                renameButton.setVisibility(View.INVISIBLE);
            }
            if(bagModel.getType() == 1){
                finishActivity();
            }
        }
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

}
