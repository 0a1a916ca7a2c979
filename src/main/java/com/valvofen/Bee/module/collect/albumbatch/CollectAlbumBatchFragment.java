/*
 * Runs the multi-select screen for collected albums. initView starts the presenter, showAlbums
 * builds the RecyclerView adapter, and showData binds the list, the selection listener, the delete
 * button and the select-all toggle. The header count and allSelected are kept in step by both the
 * adapter listener and the toggle. Deleting gathers the ids of every audio in each chosen album
 * and asks CollectRepository to remove them. On success it shrinks the shared list in place and
 * closes the screen once nothing remains.
 */
package com.valvofen.Bee.module.collect.albumbatch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnelor.models.model.AlbumAudiosModel;
import com.velnelor.models.model.AudioModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.OnItemClickListener;
import com.valvofen.Bee.base.adapter.SelectableAdapter.OnSelectChangedListener;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.utils.CollectRepository;
import com.valvofen.Bee.module.collect.adapter.AlbumAudiosAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectAlbumBatchFragment  extends BaseToolbarFragment implements  CollectAlbumBatchContract.View {

    private CollectAlbumBatchContract.Presenter presenter;
    private AlbumAudiosAdapter adapter;
    private RecyclerView recyclerView;
    private View deleteButton;
    public static CollectAlbumBatchFragment newInstance(){
        return new CollectAlbumBatchFragment();
    }
    /**
     * True only when the last recount or toggle left every row selected; it decides whether the
     * right-hand button clears or selects all.
     */
    private boolean allSelected;
    @Override
    public void setPresenter(CollectAlbumBatchContract.Presenter presenter) {

        // checkNotNull throws NullPointerException on a null presenter, so a missing binding fails
        // here rather than later in initView.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_album_batch_fragment;
    }

    @Override
    protected void initView(View view) {
        titleView.setText("已选择0条");
        // Moves the title to the left edge; -1 is RelativeLayout.TRUE, so CENTER_VERTICAL is
        // switched on and the title stays vertically centred.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        titleView.setLayoutParams(params);
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_download_album_batch_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        deleteButton = view.findViewById(R.id.btn_download_album_batch_delete);
        rightView.setText("全选");
        rightView.setVisibility(View.VISIBLE);

        // setPresenter must already have run, because init, start and loadData are called on the
        // presenter, in that order.
        presenter.init(getActivity());
        presenter.start();

        presenter.loadData();

    }

    @Override
    protected void onEventComming(AppEvent evt) {

    }

    @Override
    public void showAlbums(List<AlbumAudiosModel> models) {
        // Replaces any earlier adapter, and its item click listener does nothing. showData
        // dereferences this field, so showAlbums has to run before it.
        adapter = new AlbumAudiosAdapter(getActivity(), models, new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }
        },recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showData(final List<AlbumAudiosModel> albums) {
        // An empty list finishes the activity, but the rest of this method still runs on that
        // empty list.
        if(albums.size() ==0 ){
            close();
        }
        adapter.setData(albums);
        adapter.notifyDataSetChanged();

        // The listener is registered again on each showData call. It captures this albums list,
        // which later deletes edit in place.
        adapter.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean selected) {
                // Recounts by scanning every index. For example, 2 of 3 rows selected gives a
                // header of 2 and clears allSelected, while 3 of 3 sets it and offers to cancel
                // select all.
                if( selected ) {
                    int selectedCount = 0;
                    for(int i=0;i<albums.size();i++){
                        if (adapter.isSelected(i)) {
                            selectedCount ++;
                        }
                    }
                    titleView.setText("已选择"+selectedCount+"个");
                    if( selectedCount == albums.size() ){
                        allSelected = true;
                        rightView.setText("取消全选");
                    }else{
                        allSelected = false;
                        rightView.setText("全选");
                    }


                }else{
                    // A deselect resets the header to zero and clears allSelected without
                    // recounting the other rows.
                    allSelected = false;
                    rightView.setText("全选");
                    titleView.setText("已选择0个");
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConfirmDialog.ConfirmDialogListener confirmDialogListener = new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // leftItems starts as a copy and loses each selected album through
                        // remove(Object), which drops the first equal element, so it ends holding
                        // the albums that stay.
                        final List<AlbumAudiosModel> leftItems = new ArrayList<AlbumAudiosModel>();
                        leftItems.addAll(albums);
                        String albumIds = "";
                        for(int i =0;i<albums.size();i++){
                            if( adapter.isSelected(i) ){
                                leftItems.remove(albums.get(i));
                                // Every audio of a selected album goes into one comma-separated id
                                // string; for example, albums holding audios 4, 7 and 9 give
                                // "4,7,9".
                                for(AudioModel audioModel:albums.get(i).getAudios()){
                                    if( albumIds.equals("")){
                                        albumIds += audioModel.getId();
                                    }else {
                                        albumIds += ("," + audioModel.getId());
                                    }
                                }

                            }
                        }
                        // No request is sent when no id was gathered, which covers both no
                        // selection and selected albums that have no audios.
                        if( !albumIds.equals("") ){
                            CollectRepository.getInstance().deleteCollects(albumIds,new CollectRepository.CollectCallback(){

                                @Override
                                public void onSuccess() {
                                    // The list is refilled rather than replaced, because the
                                    // adapter, the listeners and this callback all hold this same
                                    // reference.
                                    albums.clear();
                                    albums.addAll(leftItems);
                                    adapter.setData(albums);
                                    adapter.notifyDataSetChanged();
                                    rightView.setText("全选");
                                    titleView.setText("已选择0个");
                                    if(albums.size()==0){
                                        close();
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {

                    }
                };
                ConfirmDialog deleteDialog = new ConfirmDialog( getActivity() , "提醒" , "确定删除收藏的音频吗？" , "确定" , "取消" , true , confirmDialogListener);
                deleteDialog.show();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between selecting and clearing every row. The header shows the full list
                // size or zero, then each index is set and the list is redrawn.
                if( allSelected ){
                    rightView.setText("全选");
                    titleView.setText("已选择0个");
                }else{
                    rightView.setText("取消全选");
                    titleView.setText("已选择"+albums.size()+"个");
                }
                allSelected = !allSelected;
                for(int i=0;i<albums.size();i++){
                    adapter.setSelected(i,allSelected);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void handleBack() {
        presenter.back();
    }
    /**
     * Every key routed here returns true, so the activity treats it as handled; only back reaches
     * the presenter.
     */
    public boolean handleKeyDown(int keyCode,KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return true;

    }
}
