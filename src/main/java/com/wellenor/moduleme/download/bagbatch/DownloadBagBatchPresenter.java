/*
 * Loads the downloaded bags of the type given by the launch intent and pushes them to the view,
 * then writes the user's final order back as ranks. onInitView creates the list that it shares
 * with the view, and onLoadState later refills that same list object in place. saveSortOrder walks
 * that list and finishes the view once the ranks are stored.
 */
package com.wellenor.moduleme.download.bagbatch;

import android.content.Context;
import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.DownloadBagDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadBagBatchPresenter extends BasePresenter<BagBatchContract.View> implements BagBatchContract.Presenter{

    /**
     * The type comes from the intent's "type" extra; -1 is used when the extra is missing.
     */
    private int type = -1;

    /**
     * Set by the fragment before loading; every database call here uses it.
     */
    private Context context;

    private List<DownloadBagModel> bags;
    public DownloadBagBatchPresenter(BagBatchContract.View view, Intent intent) {
        super(view, intent);
        type = intent.getIntExtra("type", -1);
    }

    @Override
    public void onEventComming(EventMessage event) {

    }

    @Override
    public void setContext(Context activityContext) {
        context = activityContext;
    }

    @Override
    public void saveSortOrder() {
        new AsyncHelper<>().loadAsync(new AsyncHelper.ValueCallback<Object>() {
            @Override
            public Object provide() {
                // Store the current order as ranks in steps of ten
                for (int i = 0; i < bags.size(); i++) {
                    // Each position i becomes rank i*10, so the first three bags get ranks 0, 10
                    // and 20.
                    new DownloadBagDao(context).updateRank(bags.get(i).getId(), i * 10);
                }
                return "";
            }

            @Override
            public void accept(Object ranks) {
                // The view finishes only after every rank has been written.
                view.finishActivity();
            }
        });

    }

    @Override
    public void onInitView() {
        // This same list object is later filled by applyBags and edited by the fragment, so it
        // must stay the one instance.
        bags = new ArrayList<>();
        view.showBags(bags);
    }

    @Override
    public void onLoadState(boolean loadMore, boolean refresh) {
        new AsyncHelper<List<DownloadBagModel>>().loadAsync(new AsyncHelper.ValueCallback<List<DownloadBagModel>>() {
            @Override
            public List<DownloadBagModel> provide() {
                return loadBags();
            }

            @Override
            public void accept(List<DownloadBagModel> bagsOrigin) {
                applyBags(bagsOrigin);
            }

            public List<DownloadBagModel> loadBags() {
                return new DownloadBagDao(context).listBagsByType(type);
            }

            public void applyBags(List<DownloadBagModel> bagsOrigin) {
                if (bagsOrigin != null) {
                    bags.clear();
                    bags.addAll(bagsOrigin);
                    // For type 0, the first entry returned by the query is left out of the list.
                    if (type == 0 && !bags.isEmpty()) {
                        bags.remove(0);
                    }
                    view.refreshBags(bags);
                } else {
                    // A null result is treated as an empty list, which makes the view close the
                    // screen.
                    bags.clear();
                    view.refreshBags(bags);
                }
            }
        });
    }
}
