/*
 * Loads and creates type 0 download folders through DownloadBagDao, each via an AsyncHelper
 * provide/accept pair, and pushes the results to the view. onInitView creates bagList and gives it
 * to showBags. onLoadState then refills that same list and passes it to refreshBags, so onInitView
 * must run first. Matching bus events and a successful createFolder both end in another
 * onLoadState.
 */
package com.wellenor.moduleme.download.bagable;

import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.RandomColors;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.DownloadBagDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadBagPresenter extends BasePresenter<DownloadBagContract.BagView> implements DownloadBagContract.BagPresenter {

    /**
     * A single instance shared with the view and its adapter; it is refilled in place rather than
     * replaced.
     */
    private List<DownloadBagModel> bagList;

    public DownloadBagPresenter(DownloadBagContract.BagView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        bagList = new ArrayList<>();
        view.showBags(bagList);
    }

    @Override
    public void onLoadState(boolean isResume, boolean isLoadMore) {
        new AsyncHelper<List<DownloadBagModel>>().loadAsync(new AsyncHelper.ValueCallback<List<DownloadBagModel>>() {

            @Override
            public List<DownloadBagModel> provide() {
                DownloadBagDao dao = new DownloadBagDao(BaseApplication.AppContext);
                return dao.listBagsByType(0);
            }

            @Override
            public void accept(List<DownloadBagModel> bags) {
                // Clearing before adding keeps the instance the adapter holds; a null result
                // leaves the list empty.
                if (bags != null) {
                    bagList.clear();
                    bagList.addAll(bags);
                    view.refreshBags(bagList);
                } else {
                    bagList.clear();
                    view.refreshBags(bagList);
                }
            }
        });
    }

    @Override
    public void onEventComming(EventMessage event) {
        switch (event.getCode()) {
            case 103:

                // The text is expected as two comma-separated integers, state then bag id. Only a
                // bag id of 3 triggers a reload, a non-numeric field makes parseInt throw, and
                // codes other than 103 and 105 do nothing.
                String[] arr = event.getText().split(",");
                Integer downloadState = Integer.parseInt(arr[0]);
                Integer bagId = Integer.parseInt(arr[1]);

                if (bagId == 3)
                    onLoadState(false, false);
                break;

            case 105:
                onLoadState(false, false);
                break;
        }
    }

    @Override
    public void createFolder(final String name) {
        new AsyncHelper<Long>().loadAsync(new AsyncHelper.ValueCallback<Long>() {

            @Override
            public Long provide() {
                DownloadBagModel model = new DownloadBagModel();
                model.setName(name);
                model.setRank(0);
                model.setType(0);
                model.setCreateTime(DateUtils.getTimestamp());
                model.setColor("#" + RandomColors.randomColor());
                model.setUserId("" + AppConfig.getInstance().getValue("clientid", 0));
                DownloadBagDao dao = new DownloadBagDao(BaseApplication.AppContext);
                return dao.insertBag(model);
            }

            @Override
            public void accept(Long bagId) {
                // A positive id reloads the list, and -1 shows a message that a folder with this
                // name already exists; zero and other negatives change nothing.
                if (bagId > 0) {
                    onLoadState(false, false);
                } else if (bagId == -1) {
                    Toast.makeText(BaseApplication.AppContext, "已存在文件夹“" + name + "”", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
