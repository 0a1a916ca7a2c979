/*
 * Shows an album's tracks in a list, with an optional header for sorting, subscribing and batch
 * download, and starts playback or a purchase when a track is tapped. The host must call
 * setAudioData before the view is built, because initView reads the stored tracks, album and flags
 * once to build the adapter and header. A subscription tap changes the icon at once and asks an
 * AlbumSubscribePresenter to call the server. That presenter then confirms or reverts the state
 * through setSubscribed. Bus events only redraw the existing adapter.
 */
package com.wellenor.modulealbum.album.audios.audios;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.adapter.NoDataAdapter;
import com.wellenor.base.ui.decoration.ListDividerDecoration;
import com.wellenor.base.ui.dialog.BuyDialog;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.UnlockDialogModel;
import com.wellenor.basemodels.response.StoreOrderResponse;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.album.audios.audios.adapter.AlbumAudiosAdapter;
import com.wellenor.modulealbum.store.StoreOrderHelper;

import java.util.Collections;
import java.util.List;

/**
 * 专辑详情 Fragment
 */
public class AlbumAudiosFragment extends BaseContentFragment implements AlbumAudiosContract.View {

    RecyclerView audioList;
    View headerView;

    ImageView sortButton;
    TextView sortText;
    ImageView batchDownloadButton;
    ImageView subscriptionButton;

    /**
     * Supplied by the host through setBatchDownloadListener; while it is null, tapping the batch
     * button does nothing.
     */
    private BatchDownloadListener batchDownloadListener;

    /**
     * The same list is held by the adapter and, on a tap, given to the player. Sorting reverses it
     * in place, so a tapped position always matches the track shown there.
     */
    private List<AudioModel> audios;
    private AlbumModel album;
    /**
     * When set, every track tap shows this unlock prompt instead of playing anything.
     */
    private UnlockDialogModel unlockDialog = null;

    /**
     * Mirrors the subscription icon. It flips on a tap and is corrected through setSubscribed when
     * the server replies.
     */
    private boolean subscribed = false;

    private boolean isHeaderVisible;
    private AlbumAudiosAdapter adapter;
    private AlbumAudiosContract.Presenter presenter;
    /**
     * Records whether the list is currently shown reversed; each sort tap toggles it.
     */
    private boolean sortReversed = false;   // 是否倒序
    /**
     * Holds the isPurchased flag from setAudioData and is passed to the adapter's setPurchased.
     */
    private boolean isReverseOrder = false;

    public static AlbumAudiosFragment newInstance() {
        return new AlbumAudiosFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        // adapter stays null until initView builds a list that has tracks, so each case checks it
        // before redrawing.
        switch (event.getCode()) {
            case 103:
                // Expects text of two comma-separated integers, the album id and then a status.
                // Only status 3 triggers a redraw: for example "12,3" redraws while "12,1" does
                // not.
                String[] params = event.getText().split(",");
                int albumId = Integer.parseInt(params[0]);
                int status = Integer.parseInt(params[1]);

                if (status == 3 && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // These two codes redraw the whole list with no further condition.
            case 900005:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 106:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);

        // the presenter binds itself to this view
        new AlbumSubscribePresenter(this, null);

        audioList = view.findViewById(R.id.rv_audios);
        audioList.setLayoutManager(new LinearLayoutManager(activityContext));
        // 设置4dp的分割线
        float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0F);
        audioList.addItemDecoration(new ListDividerDecoration(DimenUtils.scaleToPx(density, 4), ResUtils.getColor(activityContext, R.color.commonThickSplitLine)));
        // Inflated against the list only to get its layout params and not attached to it; the
        // adapter receives it only when the header is visible.
        headerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_album_audiolistheader, audioList, false);
        sortButton = headerView.findViewById(R.id.btn_sort);
        sortText = headerView.findViewById(R.id.tv_sorttext);
        batchDownloadButton = headerView.findViewById(R.id.btn_batchdownload);
        subscriptionButton = headerView.findViewById(R.id.btn_subscription);

        // presenter must already be set at this point, because it is assigned only through
        // setPresenter.
        presenter.onInitView();

        // With no tracks the list gets the no-data adapter. None of the header or click setup
        // below runs, and adapter stays null.
        if (audios != null && audios.size() > 0) {
            adapter = new AlbumAudiosAdapter(activityContext, audios);
            adapter.setShowMoreButton(isHeaderVisible);
            adapter.setPurchased(isReverseOrder);
            if (isHeaderVisible) {
                adapter.setHeaderView(headerView);
                AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reverses the shared list itself, so later taps and any playlist built
                        // from it follow the new order.
                        Collections.reverse(audios);
                        adapter.notifyDataSetChanged();

                        sortReversed = !sortReversed;

                        if (sortReversed) {
                            sortText.setText("");
                            sortButton.setImageResource(R.drawable.albumaudio_sort_reverse_icon);
                        } else {
                            sortText.setText("");
                            sortButton.setImageResource(R.drawable.albumaudio_sort_ascend_icon);
                        }

                    }
                });
                // Rechargeable albums hide the subscription button. For other albums the icon
                // starts out matching the album's subscribe flag.
                if (album.getIsRechargeable() != 1) {
                    // 根据订阅状态更改图标
                    if (album.getIsSubscribe() == 1) {
                        subscribed = true;
                        subscriptionButton.setImageResource(R.drawable.albumaudio_subscription_able_icon);
                    } else {
                        subscribed = false;
                        subscriptionButton.setImageResource(R.drawable.albumaudio_subscription_unable_icon);
                    }
                    // 订阅动作
                    AsyncHelper.setOnDebouncedClick(subscriptionButton, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon and flag change before the request finishes; the
                            // presenter's callbacks then call setSubscribed to keep or undo the
                            // change.
                            if (subscribed) {
                                presenter.unsubscribe(album.getId());

                                subscriptionButton.setImageResource(R.drawable.albumaudio_subscription_unable_icon);
                                subscribed = false;
                            } else {
                                presenter.subscribe(album.getId());

                                subscriptionButton.setImageResource(R.drawable.albumaudio_subscription_able_icon);
                                subscribed = true;
                            }
                        }
                    });
                } else {
                    subscriptionButton.setVisibility(View.GONE);
                }
                // 是否是批量下载模式
                if (album.getIsBatch() == 1 && album.getIsRechargeable() == 0 || album.getIsPaid() == 1 && album.getIsBatch() == 1) {
                    batchDownloadButton.setVisibility(View.VISIBLE);

                    AsyncHelper.setOnDebouncedClick(batchDownloadButton, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (batchDownloadListener != null) {
                                batchDownloadListener.onBatchDownload();
                            }
                        }
                    });
                } else {
                    batchDownloadButton.setVisibility(View.GONE);
                }

            }

            audioList.setAdapter(adapter);
            audioList.setFocusable(true);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // When a header is present, a negative position is treated as the header and
                    // the tap is ignored.
                    if (isHeaderVisible && pos < 0) {
                        return;
                    }

                    // 判断是否可播放
                    if (unlockDialog != null) {
                        // An unlock prompt takes priority over every other check; confirming it
                        // dispatches the prompt's action, jump id and URL.
                        new CommonDialog(activityContext, "", unlockDialog.getDesc(),
                                unlockDialog.getOkDesc(),
                                unlockDialog.getCancelDesc(),
                                true, new CommonDialog.Callback() {

                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                JumpHelper.dispatchActionWithParams(activityContext, unlockDialog.getAction(), unlockDialog.getJumpId(), unlockDialog.getUrl(), 0, 0);
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {

                            }
                        }).show();
                    } else if (album.getIsRechargeable() == 1
                            && album.getIsPaid() != 1) {
                        // 是否可试听
                        if (audios.get(pos).getIsTryNew() == 1) {
                            // Rechargeable, unpaid albums play only trial tracks. The track is
                            // added to the current playlist, the index returned for it goes to
                            // removeAt, playback resumes and the lyric screen opens. Any other
                            // track opens the buy dialog.
                            int newPos = PlayerFacade.addToPlaylist(audios.get(pos));
                            PlayerFacade.removeAt(newPos);
                            PlayerFacade.resume();

                            ARouter.getInstance().build("/module_other/lyric").withTransition(R.anim.push_bottom_in, R.anim.push_top_out).navigation(activityContext);
                        } else {
                            // 点击需要购买提示对话;
                            new BuyDialog(activityContext, album, new BuyDialog.Callback() {

                                @Override
                                public void onBuyNow() {
                                    purchaseAlbum(album);
                                }
                            }).show();
                        }
                    } else {
                        // Other albums replace the queue with the whole displayed list and pass
                        // the tapped position, which still matches after any reversal.
                        PlayerFacade.setPlaylist(audios);
                        PlayerFacade.removeAt(pos);
                        PlayerFacade.resume();
                    }
                }
            });
        } else {
            // set no data
            audioList.setAdapter(new NoDataAdapter(activityContext));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_audios;
    }

    @Override
    public void setPresenter(AlbumAudiosContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToastMsg(String message) {
        showToast(message);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void setSubscribed(boolean subscribed) {
        // subscriptionButton is looked up only in initView, so this call needs the view to be
        // built first.
        this.subscribed = subscribed;

        if (subscribed) {
            subscriptionButton.setImageResource(R.drawable.albumaudio_subscription_able_icon);
        } else {
            subscriptionButton.setImageResource(R.drawable.albumaudio_subscription_unable_icon);
        }
    }

    /**
     * 购买事件
     *
     * @param album 专辑数据模型
     */
    private void purchaseAlbum(AlbumModel album) {
        // Creates an order for the album's goods item id, converted to text. It then opens the
        // store's order-detail page by appending the new order's id to that page's base URL.
        StoreOrderHelper.createOrder(activityContext, "" + album.getGoods().getNumIid(), new StoreOrderHelper.OrderCallback() {
            @Override
            public void onOrderCreated(StoreOrderResponse orderResponse) {
                JumpHelper.openStoreUrl(activityContext, StoreApi.orderDetail + "" + orderResponse.getResponse().getId());
            }
        });
    }

    /**
     * 设置播放数据
     *
     * @param audios      音频数据
     * @param model       专辑数据
     * @param showHeader  是否显示列表头
     * @param dialogModel 解锁提示数据
     * @param isPurchased 是否已购买
     */
    public void setAudioData(List<AudioModel> audios, AlbumModel model, boolean showHeader, UnlockDialogModel dialogModel, boolean isPurchased) {
        // These values are only stored here. initView reads them once, so calling this after the
        // view is built does not change the list.
        this.audios = audios;
        this.album = model;
        isHeaderVisible = showHeader;
        unlockDialog = dialogModel;
        isReverseOrder = isPurchased;
    }


    /**
     * The list does no loading of its own, so these state callbacks are left empty.
     */
    @Override
    protected void onLoadState(boolean showLoading, boolean refresh) {

    }

    @Override
    public void refreshFinish(boolean result) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean result) {

    }

    @Override
    public void showLoading(String loadingText) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    /**
     * Implemented by the host to start a batch download when the header button is tapped.
     */
    public interface BatchDownloadListener {
        void onBatchDownload();
    }

    public void setBatchDownloadListener(BatchDownloadListener listener) {
        this.batchDownloadListener = listener;
    }
}
