/*
 * Loads one material's detail for the detail screen and hands it to the view. The material id
 * comes from the launching intent. onLoadState sends that id and the stored client id, with a
 * cache key built from both. On success it parses the JSON and merges each file item's local
 * download status from the download database. For items whose status is 6 it copies details from
 * the download task, then passes the response to showMaterialDetail. The caller's two flags decide
 * whether a loading view appears and whether failures replace the page with the no-network view.
 */
package com.wellenor.modulealbum.material.detail;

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
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.basemodels.model.MaterialsModel;
import com.wellenor.basemodels.response.MaterialDetailResponse;
import com.wellenor.functiondatabase.dao.MaterialDownloadDao;
import com.wellenor.functiondownload.material.MaterialDownloadUtils;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;
import com.wellenor.modulealbum.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MaterialDetailPresenterImpl extends BasePresenter<MaterialDetailContract.MaterialDetailView> implements MaterialDetailContract.MaterialDetailPresenter {
    /**
     * Material header and file list from the latest parsed reply; both are replaced on every
     * successful parse.
     */
    private MaterialsModel material;
    private List<MaterialGoodsModel> goodsList;
    private int materialId;

    /**
     * Last parsed response, kept so the merged file list can be written back into it before it
     * goes to the view.
     */
    private MaterialDetailResponse detailResponse;

    public MaterialDetailPresenterImpl(MaterialDetailContract.MaterialDetailView view,Intent intent){
        super(view,intent);
        // Falls back to 0 when the intent carries no materialId extra, and that 0 is then sent as
        // material_id.
        materialId=intent.getIntExtra("materialId",0);
    }



    @Override
    public void onInitView() {
        // Starts with an empty list so the field is not null before the first reply arrives.
        goodsList=new ArrayList<>();
    }

    @Override
    public void onLoadState(final boolean showLoading, final boolean refreshing) {
        // The fragment passes true here on its first load and after event 203, and false on silent
        // refreshes.
        if(showLoading){
            view.showLoading(null);
        }
        // The cache key joins the endpoint, material id and client id with spaces, e.g.
        // "<endpoint> 42 7", so cached replies stay apart per material and per user. The client id
        // is 0 when none is stored, and the cache mode asks for a cached copy before the network
        // request.
        HttpManager.newBaseUrlRequest(DiscoverApi.material)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(DiscoverApi.material+" "+materialId+" "+AppConfig.getInstance().getValue("clientid", Integer.valueOf(0)).toString())
                .params("uid", AppConfig.getInstance().getValue("clientid", Integer.valueOf(0)).toString())
                .params("material_id", materialId)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String json, Call call, Response response) {
                        // The loading view is dismissed only if this call showed it.
                        if(showLoading){
                            view.showNormal();
                        }
                        detailResponse= JsonUtils.fromJsonBean(json,MaterialDetailResponse.class);
                        // When parsing yields null, nothing is shown and the view keeps its
                        // current state.
                        if(detailResponse!=null){
                            //将详情资料卡信息存储起来，同时存储当前资料卡所有文件
                            material=detailResponse.getResponse().getMaterial();
                            view.showMessage(material.getName());
                            goodsList=detailResponse.getResponse().getDetaillist();
                            for(int i=0;i<goodsList.size();i++){
                                // Each file's download status is read from the local database by
                                // item id, so the list reflects downloads already recorded on this
                                // device.
                                int status = new MaterialDownloadDao(BaseApplication.AppContext).getDownloadStatus(goodsList.get(i).getId());
                                ( goodsList.get(i)).setAndroidDownloadstatus(status);
                                // Only for status 6 are the item's detail name and avatar taken
                                // from the download service task whose id MaterialDownloadUtils
                                // derives from that item.
                                if(status==6){
                                    DownloadTask task = DownloadService.getInstance().getTask(MaterialDownloadUtils.getTaskId(goodsList.get(i)));
                                    ( goodsList.get(i)).setDetailName(task.getDetailName());
                                    (goodsList.get(i)).setDetailAvatar(task.getDetailAvatar());
                                }
                            }
                            // The loop changed the same list the response holds; setting it back
                            // keeps the response and goodsList pointing at one merged list.
                            detailResponse.getResponse().setDetaillist(goodsList);
                            view.showMaterialDetail(detailResponse);
                        }

                    }

                    @Override
                    protected void onParseError(String json, Call call, Response response, Exception e) {
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.app_parseerror));
                        // On a refresh the existing content stays and only the toast appears;
                        // otherwise the no-network page replaces it.
                        if(!refreshing){
                            view.showNoNetWork();
                        }
                    }
                    @Override
                    protected void onResultError(String json, Call call, Response response, String msg) {
                        view.showToastMsg(msg);
                        if(!refreshing){
                            view.showNoNetWork();
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        // Request failures show no toast; they only swap in the no-network page on
                        // loads that are not refreshes.
                        if(!refreshing){
                            view.showNoNetWork();
                        }
                    }
                });

    }

    /**
     * Events reach this presenter, but it handles none of them.
     */
    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

}
