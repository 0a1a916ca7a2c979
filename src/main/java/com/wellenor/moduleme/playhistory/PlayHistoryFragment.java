/*
 * Shows the play history as a pager of up to two tabs, audio then album, and switches between
 * tabs, a single page and an empty state depending on which lists have entries. Loading goes
 * through onLoadState to the presenter, which answers with showHistory. The toolbar clear button
 * deletes the stored history in the background and then calls onLoadState again, so the same path
 * redraws the screen. initView has to run before the first showHistory, because showHistory uses
 * the pager, tab and empty views that initView finds.
 */
package com.wellenor.moduleme.playhistory;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.adapter.BaseFragmentAdapter;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.event.EventMessage;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.PlayHistoryDao;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.playhistory.album.PlayHistoryAlbumFragment;
import com.wellenor.moduleme.playhistory.audio.PlayHistoryAudioFragment;

import java.util.List;

public class PlayHistoryFragment extends BaseContentFragment implements PlayHistoryContract.View {

    private PlayHistoryContract.Presenter presenter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View tabContainer;
    private View emptyView;


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void setPresenter(PlayHistoryContract.Presenter presenter) {
        // setPresenter and bindPresenter store the same field. The presenter has to be set before
        // initView runs, because initView calls it straight away.
        bindPresenter(presenter);
    }

    public static PlayHistoryFragment newInstance(){
        return new PlayHistoryFragment();
    }

    public void bindPresenter(PlayHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void finishActivity() {
        // Skipped when activityContext is null.
        if(activityContext != null){
            activityContext.finish();
        }
    }

    /**
     * Pages are added only for non-empty lists, so the pager holds 0, 1 or 2 pages, with audio
     * first.
     */
    @Override
    public void showHistory(List<AudioModel> audioModels, List<AlbumModel> albumModels) {

        try {
            // Any exception in this block falls into the catch, which shows the empty state.
            BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), activityContext);
            if(audioModels != null && audioModels.size() > 0){
                PlayHistoryAudioFragment fragment = PlayHistoryAudioFragment.newInstance();
                fragment.setAudioModelList(audioModels);
                adapter.addFragment(fragment, "音频");
            }

            if(albumModels != null && albumModels.size() > 0){
                PlayHistoryAlbumFragment fragment = PlayHistoryAlbumFragment.newInstance();
                fragment.setAlbumModelList(albumModels);
                adapter.addFragment(fragment, "专辑");
            }
            viewPager.setAdapter(adapter);

            // The clear handler is set again on each call. After confirmation, the rows for the
            // current clientid (0 when absent) are deleted in AsyncHelper's provide step, and then
            // onLoadState reloads. An emptied history therefore comes back as two empty lists and
            // ends in the empty state.
            AsyncHelper.setOnDebouncedClick(toolbarBtn1, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    //清空播放记录确认框
                    new CommonDialog(activityContext,
                            "提示",
                            "是否清空播放记录",
                            "是",
                            "否",
                            true,
                            new CommonDialog.Callback() {
                                @Override
                                public void onConfirm(CommonDialog dialog) {
                                    new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
                                        @Override
                                        public Integer provide() {
                                            //执行清空操作
                                            PlayHistoryDao dao = new PlayHistoryDao(BaseApplication.AppContext);
                                            dao.deleteHistory((Integer) AppConfig.getInstance().getValue("clientid", 0));
                                            return 0;
                                        }

                                        @Override
                                        public void accept(Integer val) {
                                            //回调操作
                                            onLoadState(false, false);
                                        }
                                    });
                                }

                                @Override
                                public void onCancel(CommonDialog dialog) {

                                }
                            }).show();
                }
            });


            // Tabs appear only when both lists have entries. With exactly one list filled, the tab
            // bar is hidden, the pager shows that single page, and the clear button stays visible.
            if(audioModels != null && audioModels.size() > 0 && albumModels != null && albumModels.size() > 0){
                tabContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                tabLayout.setupWithViewPager(viewPager);
                toolbarBtn1.setVisibility(View.VISIBLE);
            }else{
                tabContainer.setVisibility(View.GONE);
                toolbarBtn1.setVisibility(View.VISIBLE);
                // With both lists empty, the clear button is hidden, and tapping the empty view
                // posts event 200007 and closes the screen.
                if((audioModels == null || audioModels.size() == 0)&&(albumModels == null || albumModels.size() == 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                    toolbarBtn1.setVisibility(View.GONE);
                    AsyncHelper.setOnDebouncedClick(emptyView, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventSender.postEvent(200007);
                            finishActivity();
                        }
                    });
                }
            }

        }catch (Exception e){
            // The clear button is hidden here as well, so a failed build offers no delete action.
            tabContainer.setVisibility(View.GONE);
            toolbarBtn1.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }



    /**
     * Delegates to the presenter with the flags unchanged; the presenter's load does not use them.
     */
    @Override
    protected void onLoadState(boolean firstLoad, boolean loadMore) {
        //加载记录
        presenter.onLoadState(firstLoad, loadMore);
    }

    @Override
    protected void initView(View view) {
        titleText.setText("最近播放");

        // Views are looked up before the onLoadState call below, because its result arrives in
        // showHistory, which uses them.
        viewPager = view.findViewById(R.id.vp_pages);
        tabLayout = view.findViewById(R.id.tab_playhistory);
        tabContainer = view.findViewById(R.id.view_tab);
        emptyView = view.findViewById(R.id.view_empty);

        //删除按钮的图片资源
        this.toolbarBtn1.setImageResource(R.drawable.collect_album_delete);
        //加载播放记录
        onLoadState(false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playhistory;
    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isRefreshSuccess) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }
}
