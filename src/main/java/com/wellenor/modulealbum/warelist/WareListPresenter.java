/*
 * Loads the wares of one discover column and passes them to the list view. The constructor reads
 * the column id and title from the launching intent and binds itself to the view. onInitView then
 * shows the title and an empty list, and each onLoadState call sends one column request whose
 * result or error goes back to the view. Every failure path ends in the view's no-network state,
 * and the three error callbacks show a toast before that.
 */
package com.wellenor.modulealbum.warelist;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.DiscoverApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.basemodels.response.DiscoverColumnResponse;
import com.wellenor.modulealbum.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description ：WareListPresenter
 * <br/>
 */
public class WareListPresenter extends BasePresenter<WareListContract.View> implements WareListContract.Presenter {


    /**
     * page and pageSize only take part in the cache key; the request itself sends just column_id.
     */
    private int page = 1;
    private int pageSize = 99 ;
    private List<WareModel> wares ;
    private int columnId;
    private String title ;

    /**
     * Instantiates a new ware list presenter.
     *
     * @param view   the view
     * @param intent the intent
     */
    public WareListPresenter(WareListContract.View view, Intent intent) {
        super(view, intent);
        // A missing id extra leaves columnId at 0.
        this.columnId = intent.getIntExtra("id",0) ;
        this.title = intent.getStringExtra("title");
        this.view.setPresenter(this);
    }

    @Override
    public void onInitView() {
        view.showTitle(title);
        // The list given to showWares starts empty so the adapter exists before the response
        // arrives. The response list later goes straight to appendWares and is not stored in this
        // field.
        wares = new ArrayList<>() ;
        view.showWares(wares);
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onLoadState(boolean show, boolean loadMore) {

        // The loadMore flag is not used; show only decides whether the loading dialog appears
        // first.
        if (show) {
            view.showLoading(null);
        }
        // The cache key joins the column path, column id, page, page size and client id as text
        // with no separators, so cached columns are kept apart per client id. For column 12 on
        // page 1 with size 99, the middle of the key reads 12199.
        HttpManager.newBaseUrlRequest(DiscoverApi.column)
                .cacheKey(DiscoverApi.column  +  columnId +  page + pageSize +
                        AppConfig.getInstance().getValue("clientid", 0))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("column_id", columnId)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String responseString, Call call, Response response) {
                        DiscoverColumnResponse searchResultResponse =JsonUtils.fromJsonBean(responseString, DiscoverColumnResponse.class);
                        // A null parse result is treated as a network failure, with no toast.
                        if (null != searchResultResponse) {
                            view.appendWares(searchResultResponse.getResponse().getWareList());
                            view.showNormal();
                        } else {
                            view.showNoNetWork();
                        }
                    }

                    @Override
                    protected void onResultError(String responseString, Call call, Response response, String friendMessage) {
                        // The server's own message is shown before switching to the no-network
                        // state.
                        view.showToastMsg(friendMessage);
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onParseError(String responseString, Call call, Response response, Exception parseException) {
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.app_parseerror));
                        view.showNoNetWork();

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception error) {
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.app_neterror));
                        view.showNoNetWork();
                    }
                });
    }
}
