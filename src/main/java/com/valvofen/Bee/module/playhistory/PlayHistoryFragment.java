/*
 * Shows recent playback as a pager with up to two pages, audio and album, each filled from the
 * lists passed to updateView. initUI sets the title and the clear icon, then asks for data through
 * onDataRefresh, which forwards to the presenter's loadData. The presenter field must therefore be
 * set through setPresenter before initUI runs. updateView uses which lists are non-empty to decide
 * whether the tab strip, the empty view and the clear button are shown. Clearing history goes
 * through a confirm dialog and then reloads the same way.
 */
package com.valvofen.Bee.module.playhistory;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.data.PlayHistoryManager;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.playhistory.album.PlayHistoryAlbumFragment;
import com.valvofen.Bee.module.playhistory.audio.PlayHistoryAudioFragment;

import java.util.List;

public class PlayHistoryFragment extends BaseToolbarFragment implements LoginContract.LoginView {
    private LoginContract.LoginPresenter presenter;
    @BindView(R.id.tab_playhistory)
    TabLayout tabLayout;
    @BindView(R.id.vp_pages)
    ViewPager viewPager;
    @BindView(R.id.view_TablayoutView)
    View viewTabview;
    @BindView(R.id.view_empty)
    View viewNothing;

    public static PlayHistoryFragment newInstance() {
        return new PlayHistoryFragment();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void updateView(List<AudioModel> audioList, List<AlbumModel> albumList) {
        // A new adapter is built on every call, so a reload after clearing replaces all pages
        // instead of appending to them.
        CommonPageAdapter adapter = new CommonPageAdapter(((AppCompatActivity) activityContext).getSupportFragmentManager(), activityContext);
        // A page is added only for a non-empty list, so the adapter ends up with zero, one or two
        // pages.
        if (audioList != null && audioList.size() > 0) {
            PlayHistoryAudioFragment playHistoryAudioFragment = PlayHistoryAudioFragment.newInstance();
            playHistoryAudioFragment.setAudioModelList(audioList);
            adapter.addFragment(playHistoryAudioFragment, "音频");
        }
        if (albumList != null && albumList.size() > 0) {
            PlayHistoryAlbumFragment playHistoryAlbumFragment = PlayHistoryAlbumFragment.newInstance();
            playHistoryAlbumFragment.setAlbumModelList(albumList);
            adapter.addFragment(playHistoryAlbumFragment, "专辑");
        }
        viewPager.setAdapter(adapter);
        // The click listener is set again on every updateView call and replaces the earlier one.
        btnRight1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ConfirmDialog(activityContext, "提示", "是否清空播放记录", "是", "否", true, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog confirmDialog) {
                                // History is cleared for the client id stored under "clientid",
                                // falling back to 0 when none is stored; the screen then requests
                                // its data again through onDataRefresh.
                                new PlayHistoryManager(App.AppContext).clear((Integer) ConfigManager.getInstance().get("clientid", 0));
                                onDataRefresh(false,false);
                            }

                            @Override
                            public void onCancelClick(ConfirmDialog confirmDialog) {

                            }
                        }).show();


                    }
                }
        );
        // If both lists are non-empty, the tab strip is wired to the pager and shown, along with
        // the clear button. If only one is non-empty, for example 4 audios and 0 albums, its
        // single page shows without tabs and the clear button stays visible. If both are empty,
        // the inner check shows the empty view and hides the clear button.
        if (audioList != null && audioList.size() > 0 && albumList != null && albumList.size() > 0) {
            viewTabview.setVisibility(View.VISIBLE);
            viewNothing.setVisibility(View.GONE);
            tabLayout.setupWithViewPager(viewPager);
            btnRight1.setVisibility(View.VISIBLE);
        } else {
            viewTabview.setVisibility(View.GONE);
            btnRight1.setVisibility(View.VISIBLE);
            if ((audioList == null || audioList.size() == 0) && (albumList == null || albumList.size() == 0)) {
                viewNothing.setVisibility(View.VISIBLE);
                btnRight1.setVisibility(View.GONE);
                viewNothing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view posts this event number and then closes the
                        // hosting activity.
                        EventPoster.post(200007);
                        finishActivity();
                    }
                });
            }

        }
    }

    @Override
    protected void initUI(View parentView) {
        tvTitle.setText("最近播放");
        btnRight1.setImageResource(R.drawable.collect_album_delete);
        // Data is requested as soon as the UI is set up, with no loading indicator and no forced
        // refresh.
        onDataRefresh(false,false);
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean showloading, boolean forceRefresh) {
        presenter.loadData(showloading, forceRefresh);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_playhistory;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void refreshFinish(boolean isRefreshSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isLoadMoreSuccess) {

    }
}
