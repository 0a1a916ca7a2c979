/*
 * Lists an album's audios in a RecyclerView and turns taps into playback, trial listening or a
 * purchase prompt. setParams must supply the list, album and flags before initUI runs; the sort
 * button reverses that list in place, and item clicks index it by position. When isShowMore is
 * set, a header with sort, subscribe and batch download buttons is added. The subscribe state is
 * toggled locally on tap and can be corrected by the presenter through refreshSubscriptionState.
 * App events reaching onFBEventComming only redraw the list.
 */
package com.valvofen.Bee.module.album.album.audios.audios;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.DensityUtils;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.adapter.EmptyAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.decoration.DividerItemDecoration;
import com.valvofen.Bee.customview.dialog.BuyAlbumDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.ResourceUtils;
import com.valvofen.Bee.module.album.adapter.AlbumAudiosAdapter;
import com.valvofen.Bee.module.lyric.LyricActivity;
import com.valvofen.Bee.module.store.innerpay.InnerPayActivity;
import com.valvofen.Bee.player.PlayerManager;

import java.util.Collections;
import java.util.List;

public class NewAlbumAudiosFragment extends BaseToolbarFragment implements LoginContract.AlbumAudiosView {
    private AlbumAudiosAdapter albumAudiosRecyclerAdapter;
    /**
     * Whether the list header with the sort, subscribe and download buttons is attached; it is
     * also passed to the adapter.
     */
    private boolean isShowMore = false;
    private boolean isPaid = false;

    /**
     * Mirrors the subscribe button's icon. It is flipped on each tap right after the presenter
     * call and is overwritten by refreshSubscriptionState.
     */
    private boolean stateSubscription = false;//false:未订阅  true{已订阅}
    /**
     * Toggled by each tap on the sort button. It only chooses the label and icon; the list order
     * itself comes from reversing the list.
     */
    private boolean hasSort = false;//false:排序 正序  true{倒序}

    @BindView(R.id.lv_albumaudios)
    RecyclerView rvAudios;

    private AlbumModel albumModel;

    View headerView;

    /**
     * Audios to show, supplied by setParams; a null or empty list makes initUI install an
     * EmptyAdapter instead.
     */
    private List<AudioModel> audioModelList;

    ImageView btnResort, btnBatchDownload, btnSubscription;

    TextView tvSortDesc;

    public static NewAlbumAudiosFragment newInstance() {
        return new NewAlbumAudiosFragment();
    }

    /**
     * Must run before initUI, which reads all four values once; later calls do not rebuild the
     * list.
     */
    public void setParams(List<AudioModel> audios, AlbumModel model, boolean isShowMore, boolean isPaid) {
        this.audioModelList = audios;
        this.albumModel = model;
        this.isShowMore = isShowMore;
        this.isPaid = isPaid;
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_newalbum_audios;
    }

    @Override
    protected void onFBEventComming(FbEvent fbevent) {
        switch (fbevent.getCode()) {
            case 103: {
                // Params arrive as two comma-separated integers, audio id then album id; for
                // example, "12,3" splits into 12 and 3. A missing comma or a non-numeric part
                // throws here.
                String pramsId = fbevent.getParams();
                String[] mSplitId = pramsId.split(",");
                int audioId = Integer.parseInt(mSplitId[0]);
                int albumId = Integer.parseInt(mSplitId[1]);
                if (albumId == 3) {

                    if (albumAudiosRecyclerAdapter != null) {
                        albumAudiosRecyclerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 106: {
                // The other listed event codes just redraw the rows; the adapter is null when no
                // audios were given.
                if (albumAudiosRecyclerAdapter != null) {
                    albumAudiosRecyclerAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 900005: {
                if (albumAudiosRecyclerAdapter != null) {
                    albumAudiosRecyclerAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected void onDataRefresh(boolean hasData, boolean hasNoMore) {

    }

    @Override
    protected void initUI(View rootView) {
        toolbarView.setVisibility(View.GONE);
        // the presenter attaches itself through setPresenter
        new AlbumAudiosPresenter(this, null);
        rvAudios.setLayoutManager(new LinearLayoutManager(activityContext));
        rvAudios.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(
                (Float) ConfigManager.getInstance().get("CK_SCREEN_DENSITY", 3f), 4f),
                ResourceUtils.getColor(R.color.commonThickSplitLine)));
        // The header is inflated even when it is never attached, so btnSubscription exists for
        // refreshSubscriptionState in every case.
        this.headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_album_audiolistheader, rvAudios,
                false);

        this.btnResort = (ImageView) headerView.findViewById(R.id.btn_sort);
        this.btnBatchDownload = (ImageView) headerView.findViewById(R.id.btn_batchdownload);
        this.btnSubscription = (ImageView) headerView.findViewById(R.id.btn_subscription);
        this.tvSortDesc = (TextView) headerView.findViewById(R.id.tv_sorttext);
        // Runs after the header buttons are looked up, so refreshSubscriptionState works if it is
        // called from this point on.
        presenter.start();
        if (audioModelList != null && audioModelList.size() > 0) {
            albumAudiosRecyclerAdapter = new AlbumAudiosAdapter(activityContext, audioModelList);
            albumAudiosRecyclerAdapter.setShowMore(isShowMore);
            albumAudiosRecyclerAdapter.setPaid(isPaid);
            if (isShowMore) {
                albumAudiosRecyclerAdapter.addHeaderView(headerView);
                //排序
                btnResort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reverses the list in place, so both the rows and later click positions
                        // follow the new order.
                        Collections.reverse(audioModelList);
                        NewAlbumAudiosFragment.this.albumAudiosRecyclerAdapter.notifyDataSetChanged();
                        hasSort = !hasSort;
                        if (hasSort) {
                            tvSortDesc.setText("倒序");
                            btnResort.setImageResource(R.drawable.albumaudio_sort_reverse_icon);
                        } else {
                            tvSortDesc.setText("正序");
                            btnResort.setImageResource(R.drawable.albumaudio_sort_ascend_icon);
                        }

                    }
                });
                //订阅
                if (albumModel.getIsRechargeable() != 1) {
                    // Reached only for albums not marked rechargeable; for those albums the button
                    // is hidden instead. The initial icon follows the album's subscribe flag.
                    if (albumModel.getIsSubscribe() == 1) {
                        stateSubscription = true;
                        btnSubscription.setImageResource(R.drawable.albumaudio_subscription_able_icon);
                    } else {
                        stateSubscription = false;
                        btnSubscription.setImageResource(R.drawable.albumaudio_subscription_unable_icon);
                    }
                    btnSubscription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The icon and state change at once on tap; refreshSubscriptionState
                            // can overwrite them afterwards.
                            if (stateSubscription) {
                                presenter.unsubscribe(albumModel.getId());
                                btnSubscription.setImageResource(R.drawable.albumaudio_subscription_unable_icon);
                                stateSubscription = false;

                            } else {
                                presenter.subscribe(albumModel.getId());
                                btnSubscription.setImageResource(R.drawable.albumaudio_subscription_able_icon);
                                stateSubscription = true;
                            }
                        }
                    });
                } else {
                    btnSubscription.setVisibility(View.GONE);
                }
                //下载
                if ((albumModel.getIsBatch() == 1 && albumModel.getIsRechargeable() == 0) ||
                        (albumModel.getIsPaid() == 1 && albumModel.getIsBatch() == 1)) {
                    // Batch download is shown when the album allows batch and is either not
                    // rechargeable or already paid. For example, batch 1, rechargeable 1 and paid
                    // 0 hides it, while paid 1 shows it.
                    btnBatchDownload.setVisibility(View.VISIBLE);
                    btnBatchDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click is forwarded to whoever set a DownloadClickListener; with
                            // none set, it is ignored.
                            if (downloadClickListener != null) {
                                downloadClickListener.onDownloadClick();
                            }
                        }
                    });
                } else {
                    btnBatchDownload.setVisibility(View.GONE);
                }
            }

            rvAudios.setAdapter(albumAudiosRecyclerAdapter);
            rvAudios.setFocusable(true);

            albumAudiosRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // With the header attached, negative positions are ignored so that they never
                    // index the list.
                    if (isShowMore && pos < 0) {
                        return;
                    }
                    if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null &&
                            PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(audioModelList.get(pos))) {
                        //播放当前正在播放的音频时不做refresh
                        return;
                    }
                    // Rechargeable albums that are not yet paid allow only trial audios. A trial
                    // audio is added to the player queue, played at its returned index, and opens
                    // the lyric screen; any other audio opens the purchase dialog.
                    if (albumModel.getIsRechargeable() == 1 && albumModel.getIsPaid() != 1) {
                        audioModelList.get(pos).getIsTryNew();
                        if (audioModelList.get(pos).getIsTryNew() == 1) {
                            final AudioModel au = audioModelList.get(pos);
                            int mIndex = PlayerManager.getInstance(App.AppContext).addAudio(au);
                            PlayerManager.getInstance(App.AppContext).playAt(mIndex);
                            EventPoster.post(900000);
                            Intent castIntent = new Intent(activityContext, LyricActivity.class);
                            activityContext.startActivity(castIntent);
                            activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                        } else {
                            // Buying from the dialog opens InnerPayActivity with the album as the
                            // "album" extra.
                            new BuyAlbumDialog(activityContext, albumModel, new BuyAlbumDialog.BuyAlbumCallback() {
                                @Override
                                public void onBuy() {
                                    buyAlbum(albumModel);
                                }
                            }).show();
                        }
                    } else {
                        // Free or paid-for albums replace the whole playlist with the list in its
                        // current order, so pos plays the tapped row.
                        PlayerManager.getInstance(App.AppContext).setPlaylist(audioModelList);
                        PlayerManager.getInstance(App.AppContext).playAt(pos);
                        EventPoster.post(900000);
                    }
                }
            });
        } else {
            // With no audios, an EmptyAdapter is shown and no click handlers are installed.
            rvAudios.setAdapter(new EmptyAdapter(activityContext));
        }
    }


    /**
     * Optional receiver for batch download taps; it may stay null.
     */
    private DownloadClickListener downloadClickListener;

    public interface DownloadClickListener {
        public void onDownloadClick();
    }

    public void setDownloadClickListener(DownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    private void buyAlbum(AlbumModel albumModel) {
        Intent intent = new Intent(activityContext, InnerPayActivity.class);
        intent.putExtra("album", albumModel);
        activityContext.startActivity(intent);
    }


    @Override
    public void showLoading(String showLoadingMsg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void loadMoreFinish(boolean isRefreshSuccess, boolean isLastPage) {

    }

    @Override
    public void refreshFinish(boolean isRefreshSuccess) {

    }

    private LoginContract.AlbumAudiosPresenter presenter;

    @Override
    public void setPresenter(LoginContract.AlbumAudiosPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void refreshSubscriptionState(boolean state) {
        // Lets the presenter set the real state, keeping the flag and the icon in step for the
        // next tap.
        this.stateSubscription = state;
        if (state) {
            btnSubscription.setImageResource(R.drawable.albumaudio_subscription_able_icon);
        } else {
            btnSubscription.setImageResource(R.drawable.albumaudio_subscription_unable_icon);

        }
    }
}
