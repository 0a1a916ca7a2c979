/*
 * Loads download bags of type 1 from DownloadBagDao through AsyncHelper's provide and accept
 * callbacks and pushes them into the view. onInitView creates the one bags list and hands it to
 * showAlbums. Every later load clears and refills that same list before calling updateAlbums, so
 * the view and the presenter share one list. Loads run on onLoadState, on event 105, and on event
 * 103 when its state is 3.
 */
package com.wellenor.moduleme.download.albumable;

import android.content.Intent;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.DownloadBagDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadAlbumPresenter extends BasePresenter<DownloadAlbumContract.View> implements DownloadAlbumContract.Presenter {
    /**
     * Created in onInitView, which must run before any load reaches accept.
     */
    private List<DownloadBagModel> bags;

    public DownloadAlbumPresenter(DownloadAlbumContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        bags = new ArrayList<>();
        view.showAlbums(bags);
    }


    @Override
    public void onLoadState(boolean isFirst, boolean refresh) {
        new AsyncHelper<List<DownloadBagModel>>().loadAsync(new AsyncHelper.ValueCallback<List<DownloadBagModel>>() {
            @Override
            public List<DownloadBagModel> provide() {
                return new DownloadBagDao(BaseApplication.AppContext).listBagsByType(1);
            }

            @Override
            public void accept(List<DownloadBagModel> bagModels) {
                // Both branches clear the list; a null or empty result leaves it empty so the view
                // switches to its empty state.
                if (bagModels != null && bagModels.size() > 0) {
                    bags.clear();
                    bags.addAll(bagModels);
                    view.updateAlbums(bags);
                } else {
                    bags.clear();
                    view.updateAlbums(bags);
                }
            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 105:
                onLoadState(false, false);
                break;
            case 103:
                // payload is "<bagId>,<state>"; reload when the state is 3
                String msgStr = eventMessage.getText();
                // Example: "12,3" gives bag id 12 and state 3, so a reload runs. Text without a
                // comma or with non-numeric parts throws here.
                String[] datas = msgStr.split(",");
                int tempBagId = Integer.parseInt(datas[0]);
                int state = Integer.parseInt(datas[1]);
                if (state == 3)
                    onLoadState(false, false);
                break;
        }
    }
}
