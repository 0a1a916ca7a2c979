/*
 * Shows one purchased-items page as a list of wares. The parent sets the goods list through
 * setMeBuyGoodsModelList before the page is displayed. initUI hides the toolbar, collects each
 * non-null ware from that list into wareModelList and gives it to a MeBuyWareAdapter. Tapping a
 * row follows the ware's jump action, with one action type sent through a titled jump instead. No
 * data is loaded here, setPresenter ignores its argument, and the other view callbacks are empty.
 */
package com.valvofen.Bee.module.mebuy.innerfragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnelor.models.model.MeBuyGoodsModel;
import com.velnelor.models.model.WareModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.mebuy.adapter.MeBuyWareAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeBuyInnerFragment extends BaseToolbarFragment implements InnerFragmentContract.InnerFragmentView {
    private InnerFragmentContract.InnerFragmentPresenter presenter;

    // Returns null unless the first goods entry carries a ware
    public static MeBuyInnerFragment newInstance(List<MeBuyGoodsModel> responses) {
        // Only the first entry is checked; later entries without a ware are dropped in initUI.
        if (responses.size() > 0 && responses.get(0).getWare() != null) {
            return new MeBuyInnerFragment();
        } else {
            return null;
        }
    }

    /**
     * Set by the parent before initUI; stays null if never set.
     */
    private List<MeBuyGoodsModel> meBuyGoodsModelList;

    /**
     * Must be called before initUI runs. A null list leaves the page empty.
     */
    public void setMeBuyGoodsModelList(List<MeBuyGoodsModel> meBuyGoodsModelList) {
        this.meBuyGoodsModelList = meBuyGoodsModelList;
    }

    @BindView(R.id.lv_listview)
    ListView listView;

    @Override
    public void setPresenter(InnerFragmentContract.InnerFragmentPresenter presenter) {

    }

    @Override
    protected void initUI(View view) {
        toolbarView.setVisibility(View.GONE);
        // Builds an InnerFragmentPresenter with this view and a null second argument; no reference
        // to it is kept here.
        new InnerFragmentPresenter(this, null);
        // Looks the ListView up again in the inflated view.
        listView = (ListView) view.findViewById(R.id.lv_listview);
        // A null or empty list leaves the ListView without an adapter.
        if (meBuyGoodsModelList != null && meBuyGoodsModelList.size() > 0) {
            // Entries with a null ware are dropped, so row positions follow wareModelList and not
            // the goods list: goods a, b (no ware), c give rows a and c, and tapping row 1 opens
            // c.
            wareModelList = new ArrayList<>();
            for (int i = 0; i < meBuyGoodsModelList.size(); i++) {
                if (meBuyGoodsModelList.get(i).getWare() != null) {
                    wareModelList.add(meBuyGoodsModelList.get(i).getWare());
                }
            }
            mebuyWareListAdapter = new MeBuyWareAdapter(activityContext, wareModelList);
            listView.setAdapter(mebuyWareListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Action type 18 goes to jumpWithTitle with the action's target id, the ware's
                    // title and the target URL; every other type is passed whole to jumpByAction.
                    if (wareModelList.get(position).getJumpAction().getType() != 18) {
                        Navigator.jumpByAction(activityContext, wareModelList.get(position).getJumpAction());
                    } else {
                        Navigator.jumpWithTitle(activityContext, wareModelList.get(position).getJumpAction().getTargetId(), wareModelList.get(position).getTitle(), wareModelList.get(position).getJumpAction().getTargetUrl());
                    }
                }
            });
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void loadMoreFinish(boolean hasData, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String message) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mebuy_inner;
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean loadMore) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    /**
     * Filled in initUI and read by the click listener; the adapter is built on the same list.
     */
    private List<WareModel> wareModelList;
    private MeBuyWareAdapter mebuyWareListAdapter;
}
