/*
 * Runs the multi-select screen for collected audios on a ListView. initView starts the presenter,
 * showAudios creates the adapter, and showData binds the list, the selection listener, the delete
 * button and the select-all toggle. The header count and allSelected are kept in step by the
 * adapter listener and the toggle. Deleting joins the chosen audio ids and asks CollectRepository
 * to remove them. On success it refills the shared list in place, posts the remaining audios as an
 * event, and closes once nothing remains.
 */
package com.valvofen.Bee.module.collect.audiobatch;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnelor.models.model.AudioModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.utils.CollectRepository;
import com.valvofen.Bee.module.collect.adapter.AudioBatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectAudioBatchFragment extends BaseToolbarFragment implements  CollectAudioBatchContract.View {

    private CollectAudioBatchContract.Presenter presenter;
    private AudioBatchAdapter adapter;
    private View deleteButton;
    public static CollectAudioBatchFragment newInstance(){
        return new CollectAudioBatchFragment();
    }
    private  ListView listView;
    /**
     * Set only when a recount finds every row selected, or by the toggle; it picks whether the
     * right-hand button selects or clears all.
     */
    private boolean allSelected;

    @Override
    protected void initView(View view) {

        titleView.setText("已选择0条");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Left-aligns the title; -1 equals RelativeLayout.TRUE, which turns CENTER_VERTICAL on.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        titleView.setLayoutParams(params);
        listView = (ListView) view.findViewById(R.id.lv_batch_listview);

        deleteButton = view.findViewById(R.id.btn_batch_delete);
        rightView.setText("全选");
        rightView.setVisibility(View.VISIBLE);

        // Needs setPresenter to have run first; the presenter is initialised, started and asked
        // for data, in that order.
        presenter.init(getActivity());
        presenter.start();

        presenter.loadData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commonbatch;
    }

    @Override
    protected void onEventComming(AppEvent evt) {

    }

    @Override
    public void showAudios(List<AudioModel> models) {
        // showData uses this field, so showAudios must be called before it.
        adapter = new AudioBatchAdapter(getActivity(),models);
        listView.setAdapter(adapter);
    }

    @Override
    public void showData(final List<AudioModel> audios) {
        // Finishes the activity on an empty list, though the binding below still runs.
        if(audios.size() ==0 ){
            close();
        }
        adapter.setData(audios);
        adapter.notifyDataSetChanged();
        adapter.setOnSelectChangedListener(new AudioBatchAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean selected) {
                // Counts selected indices across the whole list. With 5 audios all selected the
                // toggle switches to cancel select all; with 4 it stays on select all. A false
                // flag resets the count to zero without recounting.
                if( selected ) {
                    int selectedCount = 0;
                    for(int i=0;i<audios.size();i++){
                        if (adapter.isSelected(i)) {
                            selectedCount ++;
                        }
                    }
                    titleView.setText("已选择"+selectedCount+"个");
                    if( selectedCount == audios.size() ){
                        allSelected = true;
                        rightView.setText("取消全选");
                    }else{
                        allSelected = false;
                        rightView.setText("全选");
                    }


                }else{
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
                        // leftItems begins as a copy and loses each selected audio through
                        // remove(Object), leaving only the audios that stay.
                        final List<AudioModel> leftItems = new ArrayList<AudioModel>();
                        leftItems.addAll(audios);
                        String audioIds = "";
                        for(int i =0;i<audios.size();i++){
                            if( adapter.isSelected(i) ){
                                leftItems.remove(audios.get(i));
                                // Builds a comma-separated id string; for example, selected ids 12
                                // and 30 give "12,30". With no selection it stays empty and the
                                // request is skipped.
                                if( audioIds.equals("")){
                                    audioIds += audios.get(i).getId();
                                }else {
                                    audioIds += ("," + audios.get(i).getId());
                                }
                            }
                        }
                        if( !audioIds.equals("") ){
                            CollectRepository.getInstance().deleteCollects(audioIds,new CollectRepository.CollectCallback(){

                                @Override
                                public void onSuccess() {
                                    // The list is refilled in place because the adapter and the
                                    // listeners share it. Event 200005 carries the remaining
                                    // audios before the list is redrawn.
                                    audios.clear();
                                    audios.addAll(leftItems);
                                    EventPoster.post(200005,audios);
                                    adapter.setData(audios);
                                    adapter.notifyDataSetChanged();
                                    rightView.setText("全选");
                                    titleView.setText("已选择0个");
                                    if(audios.size()==0){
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
                // Inverts allSelected, sets every index to the new value and redraws; the header
                // shows the full size or zero.
                if( allSelected ){
                    rightView.setText("全选");
                    titleView.setText("已选择0个");
                }else{
                    rightView.setText("取消全选");
                    titleView.setText("已选择"+audios.size()+"个");
                }
                allSelected = !allSelected;
                for(int i=0;i<audios.size();i++){
                    adapter.setSelected(i,allSelected);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void setPresenter(CollectAudioBatchContract.Presenter presenter) {

        // Rejects a null presenter with a NullPointerException at binding time.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void close() {
        getActivity().finish();
    }
}
