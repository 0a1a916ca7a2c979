/*
 * Displays the audios of one collected bag and forwards loading and renaming to its presenter. The
 * presenter must be attached before initView, which calls presenter.onInitView. That call builds
 * the adapter with an empty list and fills in the bag info. Each onResume reloads, and the
 * presenter answers through showAudioListWithBag. That method rebinds the sort, batch and
 * item-click handlers to the newest list on every load. Sort state is a flag on the fragment that
 * flips with each click.
 */
package com.wellenor.moduleme.collect.audios;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.EditBagDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.media.MediaCache;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.collect.adapter.CollectBagAudioListAdapter;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

public class CollectBagAudiosFragment extends BaseContentFragment implements CollectBagAudiosContract.View {
    /**
     * Non-null once attached, because attachPresenter rejects null.
     */
    private CollectBagAudiosContract.Presenter presenter;
    private RecyclerView audioList;
    /**
     * Created by showAudioList. The load result later reuses it through setItems.
     */
    private CollectBagAudioListAdapter audioAdapter;

    //操作按钮
    private View sortButton;
    private View renameButton;
    private View batchButton;

    //工具栏
    private View barBag;

    private ImageView sortIcon;
    private TextView sortText;
    //界面资源
    ImageView emptyImage;

    /**
     * 当前排序状态
     */
    private boolean sortReversed = false;

    public CollectBagAudiosFragment() {
    }

    public static CollectBagAudiosFragment newInstance() {
        return new CollectBagAudiosFragment();
    }

    @Override
    public void setPresenter(CollectBagAudiosContract.Presenter presenter) {
        this.attachPresenter(presenter);
    }

    public void attachPresenter(CollectBagAudiosContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for null and otherwise returns the same
        // presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String text) {
        showLoadingView(text);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String text) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bag_audio;
    }

    /**
     * Binds views first, because presenter.onInitView calls back into showAudioList and
     * showBagInfo, which use audioList, titleText and renameButton.
     */
    @Override
    protected void initView(View view) {
        emptyImage = view.findViewById(R.id.img_empty);
        barBag = view.findViewById(R.id.bar_bag);
        sortButton = view.findViewById(R.id.btn_sort);
        sortIcon = view.findViewById(R.id.img_sort);
        sortText = view.findViewById(R.id.tv_sort);
        renameButton = view.findViewById(R.id.btn_rename);
        batchButton = view.findViewById(R.id.btn_batch);
        audioList = view.findViewById(R.id.rv_audios);
        audioList.setLayoutManager(new LinearLayoutManager(activityContext));
        presenter.onInitView();
    }

    /**
     * Forwards both flags unchanged; the presenter chooses the request from the bag type.
     */
    @Override
    protected void onLoadState(boolean isFirst, boolean isLoadMore) {
        presenter.onLoadState(isFirst, isLoadMore);
    }

    @Override
    public void refreshFinish(boolean hasData) {

    }

    @Override
    public void loadMoreFinish(boolean hasData, boolean hasUpdate) {

    }

    /**
     * Reloads whenever the fragment resumes, so changes made on the batch screen appear when the
     * user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新数据
        onLoadState(false, false);
    }

    /**
     * The event goes to the presenter first, then the fragment reacts to its code. Unknown codes
     * do nothing.
     */
    @Override
    protected void onFBEventComming(EventMessage event) {
        presenter.onEventComming(event);
        switch (event.getCode()) {
            case 103: {
                // Expects comma-separated text with at least two fields. The first must parse as
                // an int, or parseInt throws NumberFormatException.
                String[] original = event.getText().split(",");
                //首段须为数字
                Integer.parseInt(original[0]);
                // Only a second field of 3 redraws the rows: "12,3" redraws, while "12,1" does
                // nothing.
                if (Integer.parseInt(original[1])==3) {
                    if (audioAdapter != null)
                        audioAdapter.notifyDataSetChanged();
                }
            } break;
            // Codes 106 and 900005 only redraw existing rows; they fetch no data.
            case 106: {
                if (audioAdapter != null)
                    audioAdapter.notifyDataSetChanged();
            } break;
            case 900005: {
                if (audioAdapter != null)
                    audioAdapter.notifyDataSetChanged();
            } break;
            // This code triggers a full reload through the presenter, like onResume.
            case 200016: {
                onLoadState(false,false);
            } break;
        }
    }

    /**
     * Sets the title, then decides whether rename is offered. For example, type 0 with id 5 binds
     * the rename dialog, while type 1 or id -1 hides the button. The presenter calls this again
     * after a successful rename, so the listener is rebound with the new name.
     */
    @Override
    public void showBagInfo(CollectBagModel collectBagModel) {
        //专辑信息
        titleText.setText(collectBagModel.getName());

        //判断是否可重命名：类型为1或id为-1时不可重命名
        if (collectBagModel.getType()!=1 && collectBagModel.getId()!=-1) {
            AsyncHelper.setOnDebouncedClick(renameButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is pre-filled with the current bag name.
                    new EditBagDialog(activityContext, "重命名", collectBagModel.getName(), new EditBagDialog.Listener() {
                        @Override
                        public void onCancel(EditBagDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(EditBagDialog dialog) {
                            // Null, empty or whitespace-only input shows a toast and leaves the
                            // dialog open.
                            if (dialog.getContent()==null || dialog.getContent().trim().equals("")) {
                                Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                            } else {
                                // Passes the trimmed name. Input such as " Rock " is sent as
                                // "Rock".
                                presenter.renameBag(dialog.getContent().trim());
                                dialog.dismiss();
                            }
                        }
                    })
                            .show();
                }
            });
        } else {
            // INVISIBLE keeps the button's layout space, so the toolbar does not shift.
            renameButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示列表音频
     */
    @Override
    public void showAudioList(List<AudioModel> audios) {
        //音频列表
        audioAdapter= new CollectBagAudioListAdapter(activityContext, audios);
        // Replaces any previous adapter; onInitView calls this once with an empty list.
        audioList.setAdapter(audioAdapter);
    }

    /**
     * 显示列表音频(附带专辑实例)
     */
    @Override
    public void showAudioListWithBag(List<AudioModel> audios, CollectBagModel collectBagModel) {
        // Rebinds on every load so the handler captures the newest list. An empty or null list
        // shows a toast.
        AsyncHelper.setOnDebouncedClick(batchButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                if (audios==null || audios.size()<=0)
                    Toast.makeText(activityContext, "没有可以管理的音频", Toast.LENGTH_SHORT).show();
                else {
                    // Puts the list into MediaCache before routing, passing the bag as the
                    // "collectBagModel" extra.
                    MediaCache.setAudioList(audios);
                    ARouter.getInstance().build("/module_me/collectBagAudiosBatch")
                            .withSerializable("collectBagModel", collectBagModel)
                            .navigation(activityContext);

                }
            }
        });

        // Reverses the captured list in place and redraws it. The flag alternates the label and
        // icon between reversed and forward.
        AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                if (audios!=null) {
                    Collections.reverse(audios); //调转集合
                }
                audioAdapter.notifyDataSetChanged(); //刷新UI
                sortReversed=!sortReversed; //更改排序状态标志
                if (sortReversed) {
                    sortText.setText("倒序");
                    sortIcon.setImageResource(R.drawable.fold_sortreverse_icon);
                }
                else {
                    sortText.setText("正序");
                    sortIcon.setImageResource(R.drawable.fold_sortascend_icon);
                }
            }
        });

        // Needs a non-null list. Five audios show the bar and list; zero audios switch to the
        // empty image.
        if (audios.size()>0) {
            barBag.setVisibility(View.VISIBLE);
            audioList.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            // Hands the loaded list to the adapter made in showAudioList, then redraws it.
            audioAdapter.setItems(audios);
            audioAdapter.notifyDataSetChanged();
            audioAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // Passes the whole visible list as the playlist, calls removeAt with the
                    // clicked position, then resume.
                    PlayerFacade.setPlaylist(audios);
                    PlayerFacade.removeAt(pos);
                    PlayerFacade.resume();
                }
            });
        } else {
            // Empty list: the rows are hidden and the empty image is shown. The id and type checks
            // below then decide the bar and the page.
            audioList.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            //id为-1时不显示操作条
            if (collectBagModel.getId()==-1)
                barBag.setVisibility(View.GONE);
            //类型为1且没有音频时直接关闭页面
            if (collectBagModel.getType() == 1)
                finishActivity();
        }
    }
}
