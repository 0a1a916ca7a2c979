/*
 * Shows the audios of one favourites bag and lets the user sort, rename, batch-manage and play
 * them, as the view half of a contract whose presenter arrives through setPresenter. The presenter
 * is started from initUI and asked to reload on every onResume and on event code 200016.
 * initAdapter builds the list adapter, and refreshData fills it and wires the bar buttons.
 * setTitle shows the bag name and allows renaming only for ordinary bags. Most other bus events
 * only redraw the existing adapter.
 */
package com.valvofen.Bee.module.collectbag.audios;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.models.model.AudioModel;
import com.velnelor.models.model.CollectBagModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.InputDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.module.collectbag.adapter.CollectBagAudioListAdapter;
import com.valvofen.Bee.module.collectbag.audiosbatch.CollectBagAudiosBatchActivity;
import com.valvofen.Bee.player.PlayerManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Description: 收藏夹详情fragment
 */

public class CollectBagAudiosFragment extends BaseToolbarFragment implements CollectBagAudiosContract.CollectBagAudiosView {
    @BindView(R.id.lv_listview)
    RecyclerView recyclerView;
    @BindView(R.id.view_empty)
    View viewNothing;
    @BindView(R.id.btn_sort)
    View btnSort;
    @BindView(R.id.btn_rename)
    View btnRename;
    @BindView(R.id.btn_batch)
    View btnDelete;
    @BindView(R.id.view_bagbar)
    View viewBagbar;
    @BindView(R.id.img_sort)
    ImageView imgSortIcon;
    @BindView(R.id.tv_sort)
    TextView tvSortDesc;

    //全部音频列表adapter
    private CollectBagAudioListAdapter collectBagAudioListAdapter;

    /**
     * Sort direction flag, flipped on each sort tap; false shows the 正序 label and icon, true shows
     * 倒序.
     */
    private boolean hasSort = false;
    private CollectBagAudiosContract.CollectBagAudiosPresenter presenter;

    public static CollectBagAudiosFragment newInstance() {
        return new CollectBagAudiosFragment();
    }

    @Override
    public void setPresenter(CollectBagAudiosContract.CollectBagAudiosPresenter presenter) {
        // Guava checkNotNull throws NullPointerException on a null presenter, so a missing
        // presenter fails here and not at its first call.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void showNoNetWork() {

    }

    /**
     * 销毁自己
     */
    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onDataRefresh(boolean withClearImg, boolean refreshDatabase) {
        presenter.loadData(withClearImg, refreshDatabase);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void refreshFinish(boolean isFinish) {

    }

    @Override
    public void loadMoreFinish(boolean noData, boolean isFinish) {

    }

    @Override
    protected void initUI(View view) {
        // The layout manager is set before presenter.start, since the RecyclerView cannot lay out
        // items without one.
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads without clearing images or refreshing the database each time the fragment
        // resumes, such as on return from the batch screen, so the list shows the latest data.
        this.onDataRefresh(false, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_album_audio_list;
    }

    /**
     * 根据事件刷新列表
     */
    @Override
    protected void onFBEventComming(FbEvent event) {
        presenter.onEventComming(event);
        // The presenter sees every event first; the codes below only redraw or reload this view,
        // and other codes are ignored here.
        switch (event.getCode()) {
            case 106:
                if (collectBagAudioListAdapter != null) {
                    collectBagAudioListAdapter.refresh();
                }
                break;
            case 103:
                //数据格式为 "type,state"
                String[] netstr = event.getData().split(",");
                Integer.parseInt(netstr[0]);
                int state = Integer.parseInt(netstr[1]);
                if (state == 3 && collectBagAudioListAdapter != null) {
                    collectBagAudioListAdapter.refresh();
                }
                break;
            case 900005:
                if (collectBagAudioListAdapter != null) {
                    collectBagAudioListAdapter.refresh();
                }
                break;
            case 200016:
                //重新刷新
                onDataRefresh(false, false);
                break;
        }
    }

    @Override
    public void setTitle(final CollectBagModel model) {
        tvTitle.setText(model.getName());
        //添加Bar的监听
        if (model.getType() == 1 || model.getId() == -1) {
            //如果是固定类型的
            btnRename.setVisibility(View.INVISIBLE);
        } else {
            btnRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new InputDialog(activityContext, "重命名", model.getName(),
                            new InputDialog.InputDialogListener() {
                                // Blank or whitespace-only input only shows a toast and leaves the
                                // dialog open. Otherwise the trimmed text, e.g. "  Road  "
                                // becoming "Road", goes to presenter.rename and the dialog closes.
                                @Override
                                public void onOKClick(InputDialog dialog) {
                                    //点击确定
                                    if(dialog.getInputText() == null || dialog.getInputText().trim().equals("")){
                                        //名称为空
                                        Toast.makeText(activityContext,"名称不能为空哦",Toast.LENGTH_SHORT).show();
                                    }else{
                                        //开始修改
                                        presenter.rename(dialog.getInputText().trim());
                                        dialog.dismiss();
                                    }

                                }

                                @Override
                                public void onCancelClick(InputDialog dialog) {
                                    //关闭
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        }

    }

    @Override
    public void initAdapter(List<AudioModel> audios) {
        // A fresh adapter replaces any earlier one on each call; the sort, play and redraw code
        // reads this field, so refreshData relies on this having run first.
        collectBagAudioListAdapter = new CollectBagAudioListAdapter(activityContext, audios);
        recyclerView.setAdapter(collectBagAudioListAdapter);
    }

    @Override
    public void refreshData(final List<AudioModel> audios, final CollectBagModel model) {

        //批量管理按钮
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the batch screen with the current list and bag model as extras. The cast
                // to Serializable succeeds only when the runtime list class implements it, and an
                // empty or null list gets a toast instead.
                if (audios != null && audios.size() > 0) {
                    Intent intent = new Intent(activityContext, CollectBagAudiosBatchActivity.class);
                    intent.putExtra("list", (Serializable) audios);
                    intent.putExtra("collectBagModel", model);
                    activityContext.startActivity(intent);
                } else {
                    Toast.makeText(activityContext, "没有可以管理的音频",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        //排序按钮
        btnSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (audios != null) {
                    // Reverses the captured list in place, so a second tap restores the original
                    // order.
                    Collections.reverse(audios);
                }
                collectBagAudioListAdapter.refresh();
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
        // audios must be non-null here; a non-empty list shows the bar and the list and hides the
        // empty view.
        if (audios.size() > 0) {
            viewBagbar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            viewNothing.setVisibility(View.GONE);
            //刷新
            collectBagAudioListAdapter.setData(audios);
            collectBagAudioListAdapter.refresh();
            collectBagAudioListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                // Tapping hands the whole current list to the player as its playlist and plays the
                // tapped position, so playback follows this bag's current order, reversed or not.
                @Override
                public void onItemClick(int position, Object o) {
                    //设置歌单列表，并且播放
                    PlayerManager.getInstance(App.AppContext).setPlayList(audios);
                    PlayerManager.getInstance(App.AppContext).play(position);
                    //推送事件
                    EventPoster.post(900000);
                }
            });
        } else {
            // Empty bag: the list hides and the empty view shows; the bar is also hidden for id
            // -1, and a type-1 bag closes its screen altogether.
            recyclerView.setVisibility(View.GONE);
            viewNothing.setVisibility(View.VISIBLE);
            if (model.getId() == -1) {
                //全部音频的id为-1
                viewBagbar.setVisibility(View.GONE);
            }
            if (model.getType() == 1) {
                //如果是固定类型的
                finishActivity();
            }
        }
    }
}
