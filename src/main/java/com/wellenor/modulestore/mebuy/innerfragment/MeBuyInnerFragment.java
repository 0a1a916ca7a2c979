/*
 * Shows a list of purchased wares inside a parent screen and opens each ware's target when it is
 * tapped. A caller gets an instance from newInstance and must then pass the goods through
 * setGoodsList before initView runs, because newInstance does not keep the list. initView builds
 * wareList from the goods, binds it to the adapter and attaches the click handler. Most of the
 * view callbacks here are empty.
 */
package com.wellenor.modulestore.mebuy.innerfragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.MeBuyGoodsModel;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.modulestore.R;
import com.wellenor.modulestore.mebuy.adapter.MeBuyWareAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeBuyInnerFragment extends BaseContentFragment implements MeBuyContract.View {
    private ListView listView;
    private MeBuyWareAdapter adapter;
    private List<MeBuyGoodsModel> goodsList;
    private List<WareModel> wareList;

    public void bindPresenter(MeBuyContract.Presenter presenter) {

    }

    @Override
    public void setPresenter(MeBuyContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Returns null unless the list is non-empty and its first item has a ware, so callers must
     * check for null. An empty list returns null, and a null list throws NullPointerException.
     */
    public static MeBuyInnerFragment newInstance(List<MeBuyGoodsModel> goodsList) {
        if (goodsList.size() > 0 && goodsList.get(0).getWare() != null) {
            return new MeBuyInnerFragment();
        }
        return null;
    }

    public void setGoodsList(List<MeBuyGoodsModel> goodsList){
        this.goodsList = goodsList;
    }


    @Override
    protected void onFBEventComming(EventMessage message) {

    }

    @Override
    protected void initView(View rootView) {
        toolbar.setVisibility(View.GONE);
        // The presenter is created with a null intent, and this fragment keeps no reference to it.
        new MeBuyPresenter(this,null);
        listView = rootView.findViewById(R.id.lv_listview);
        // If no goods were set, or the list is empty, the list view is left without an adapter or
        // click listener.
        if (goodsList != null && goodsList.size() > 0){
            wareList = new ArrayList<>();
            // Items without a ware are skipped, so a position in wareList can differ from the same
            // position in goodsList. The click handler therefore indexes wareList, which is the
            // list the adapter shows.
            for (int i = 0;i < goodsList.size();i++){
                if (goodsList.get(i).getWare() != null){
                    wareList.add(goodsList.get(i).getWare());
                }
            }
            adapter = new MeBuyWareAdapter(activityContext,wareList);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Action code 18 opens the assessment page with the ware's jump id, title and
                    // jump URL. Every other code goes to the generic JumpHelper dispatcher.
                    if (wareList.get(position).getJumpAction().getAction() != 18) {
                        JumpHelper.dispatchPostAction(activityContext,wareList.get(position).getJumpAction());
                    } else {
                        JumpHelper.openAssess(activityContext,wareList.get(position).getJumpAction().getJumpId(),wareList.get(position).getTitle(),wareList.get(position).getJumpAction().getJumpUrl());
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mebuy_inner;
    }

    @Override
    protected void onLoadState(boolean isOnLine, boolean isAutoLoad) {

    }

    @Override
    public void refreshFinish(boolean isEmpty) {

    }

    @Override
    public void loadMoreFinish(boolean isEmpty, boolean hasMore) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }
}
